package com.telterix.nanrenzhuangandroid;

/**
 * Why content could not be had from the server.
 */
public enum ViewerExceptionCode {
    /** The server could not be reached. */
    NETWORK_UNAVAILABLE,
    /** The server answered with an error instead of the content. */
    CONTENT_UNAVAILABLE
}
