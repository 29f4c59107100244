/*
 * An exception that carries a ViewerExceptionCode along with its message and cause, so a caller
 * can branch on the code; download raises it with CONTENT_UNAVAILABLE or NETWORK_UNAVAILABLE.
 */
package com.telterix.nanrenzhuangandroid.operation.exceptions;

import com.telterix.nanrenzhuangandroid.ViewerExceptionCode;

/**
 * Content of the publication could not be fetched from the server.
 */
public class DistributionException extends Exception {
    private final ViewerExceptionCode _errorCode;

    public DistributionException(ViewerExceptionCode errorCode, String message, Throwable cause) {
        super(message, cause);
        _errorCode = errorCode;
    }

    public ViewerExceptionCode getErrorCode() {
        return _errorCode;
    }
}
