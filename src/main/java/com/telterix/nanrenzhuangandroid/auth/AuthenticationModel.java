package com.telterix.nanrenzhuangandroid.auth;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The user's sign-in state.
 */
@Singleton
public class AuthenticationModel {

    @Inject
    public AuthenticationModel() {
    }
}
