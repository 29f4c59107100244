// Stand-in for the Adobe Creative SDK's AdobeAuthUserProfile (sign-in is not rebuilt here), written
// from this app's calls: the signed-in user's id. No user is signed in (see AdobeUXAuthManager), so
// none is ever made.
package com.adobe.creativesdk.foundation.auth;

public class AdobeAuthUserProfile {

    public String getAdobeID() {
        // This is always null here, unlike the SDK, which gives the signed-in user's Adobe ID.
        return null;
    }
}
