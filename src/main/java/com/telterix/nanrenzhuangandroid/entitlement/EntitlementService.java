package com.telterix.nanrenzhuangandroid.entitlement;

import com.telterix.nanrenzhuangandroid.auth.AuthenticationProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The user's entitlements; ApplicationModule hands it out as the AuthenticationProvider.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider {

    @Inject
    public EntitlementService() {
    }
}
