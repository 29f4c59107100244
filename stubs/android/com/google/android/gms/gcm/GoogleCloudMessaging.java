// Stand-in for Google Play services' GoogleCloudMessaging (the device's push service is not rebuilt
// here), written from this app's calls: only the members the app calls.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
