// Stand-in for the Adobe Creative SDK's AdobeAuthUserProfile (sign-in is not rebuilt here), written
// from this app's calls: the signed-in user's id.
package com.adobe.creativesdk.foundation.auth;

public class AdobeAuthUserProfile {
    private final String _adobeId;

    AdobeAuthUserProfile(String adobeId) {
        _adobeId = adobeId;
    }

    public String getAdobeID() {
        return _adobeId;
    }
}
