// Stand-in for Google Play services' ConnectionResult (the device's push service is not rebuilt
// here), written from this app's calls: only the members the app calls.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
