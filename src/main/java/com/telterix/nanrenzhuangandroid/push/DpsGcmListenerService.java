/*
 * Receives GCM push messages, logs their sender, text and "adb_m_id" value, and posts a system
 * notification only when the injected PushService reports that the user is opted in. The
 * constructor fills _pushService from the application's object graph before any message arrives,
 * so onMessageReceived can query it. Tapping the notification opens CollectionActivity with the
 * whole message bundle as its extras.
 */
package com.telterix.nanrenzhuangandroid.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.telterix.nanrenzhuangandroid.MainApplication;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.collectionview.CollectionActivity;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;

import javax.inject.Inject;

public class DpsGcmListenerService extends GcmListenerService {
    @Inject
    PushService _pushService;

    public DpsGcmListenerService() {
        super();
        // Injection runs here, so MainApplication's graph must already exist when the system
        // creates this service; it sets _pushService through
        // DpsGcmListenerService$$InjectAdapter.injectMembers.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        final String message = data.getString("message");
        // When the bundle has no "adb_m_id", the literal "NULL" is used, so the log line below
        // always has a value; the id is only logged.
        final String adbId = data.getString("adb_m_id", "NULL");
        DpsLog.d(DpsLogCategory.PUSH, "From: %s", from);
        DpsLog.d(DpsLogCategory.PUSH, "Message: %s", message);
        DpsLog.d(DpsLogCategory.PUSH, "adb_m_id : %s", adbId);

        // On its first call isUserOptedIn reads the stored PUSH_ENABLED_STATUS preference through
        // setUserPushOptIn, which can also start GCM registration.
        if (_pushService.isUserOptedIn()) {
            sendNotification(message, data);
        }
    }

    private void sendNotification(String message, Bundle data) {
        Intent intent = new Intent(this, CollectionActivity.class);
        // If CollectionActivity is already in the task, the activities above it are closed and it
        // is brought forward instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(data);
        // FLAG_ONE_SHOT lets this pending intent be sent only once; FLAG_UPDATE_CURRENT gives it
        // this message's extras, where an earlier notification's pending intent still stands.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_announcement_white)
                .setContentTitle(getString(R.string.homeScreenTitle))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new message replace the previous notification rather than add
        // another.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
