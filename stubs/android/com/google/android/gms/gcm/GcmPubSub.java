// Stand-in for Google Play services' GcmPubSub (the device's push service is not rebuilt here),
// written from this app's calls: it keeps the topics each token is subscribed to in the
// "com.google.android.gms.gcm.pubsub" preferences, one string set per token.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GcmPubSub {
    private final SharedPreferences _topics;

    private GcmPubSub(Context context) {
        _topics = context.getSharedPreferences("com.google.android.gms.gcm.pubsub", Context.MODE_PRIVATE);
    }

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub(context);
    }

    /**
     * Only stored on the device, with no server call and no IOException, unlike GcmPubSub.
     */
    public void subscribe(String registrationToken, String topic, Bundle extras) {
        Set<String> topics = new HashSet<String>(_topics.getStringSet(registrationToken, Collections.<String>emptySet()));
        topics.add(topic);
        _topics.edit().putStringSet(registrationToken, topics).apply();
    }
}
