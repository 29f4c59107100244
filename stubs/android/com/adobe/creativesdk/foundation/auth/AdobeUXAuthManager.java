// Stand-in for the Adobe Creative SDK's AdobeUXAuthManager (sign-in is not rebuilt here), written
// from this app's calls: no user is signed in.
package com.adobe.creativesdk.foundation.auth;

public class AdobeUXAuthManager {
    private static final AdobeUXAuthManager SHARED_AUTH_MANAGER = new AdobeUXAuthManager();

    private AdobeUXAuthManager() {
    }

    public static AdobeUXAuthManager getSharedAuthManager() {
        return SHARED_AUTH_MANAGER;
    }

    /**
     * @return the signed-in user, null when none is
     */
    public AdobeAuthUserProfile getUserProfile() {
        return null;
    }
}
