package com.telterix.nanrenzhuangandroid.auth;

/**
 * What signs the user in; ApplicationModule binds it to the EntitlementService.
 */
public interface AuthenticationProvider {
}
