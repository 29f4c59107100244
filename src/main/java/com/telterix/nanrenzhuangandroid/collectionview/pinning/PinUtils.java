/*
 * Posts and clears the notifications that report how the download of a pinned collection ended.
 * Each is tagged with the collection's id under one shared id, so every collection has its own
 * slot and a new result replaces the old one. It also tells whether a DistributionException is
 * worth retrying.
 */
package com.telterix.nanrenzhuangandroid.collectionview.pinning;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.ViewerExceptionCode;
import com.telterix.nanrenzhuangandroid.model.FilteredCollection;
import com.telterix.nanrenzhuangandroid.operation.exceptions.DistributionException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The notifications that tell how the download of a pinned collection ended, one a collection
 * (tagged with its id), which the user can swipe away.
 */
@Singleton
public class PinUtils {
    /**
     * Shared by every collection; the id tag keeps each collection's notifications apart.
     */
    static final int DOWNLOAD_NOTIFICATION_ID = 1;

    private final Context _context;

    @Inject
    public PinUtils(Context context) {
        _context = context;
    }

    /**
     * @return whether pinning again may succeed later: when the server could not be reached
     */
    public boolean isRecoverableException(DistributionException exception) {
        // Only NETWORK_UNAVAILABLE counts; CONTENT_UNAVAILABLE is treated as final.
        return exception.getErrorCode() == ViewerExceptionCode.NETWORK_UNAVAILABLE;
    }

    public void showDownloadCompletedNotification(FilteredCollection collection) {
        showDownloadNotification(collection, R.string.pin_download_completed, android.R.drawable.stat_sys_download_done);
    }

    public void showDownloadFailedNoInternetNotification(FilteredCollection collection) {
        showDownloadNotification(collection, R.string.pin_download_failed_no_internet, android.R.drawable.stat_notify_error);
    }

    public void showDownloadFailedContentNotFoundNotification(FilteredCollection collection) {
        showDownloadNotification(collection, R.string.pin_download_failed_content_not_found, android.R.drawable.stat_notify_error);
    }

    public void dismissSwipeableDownloadNotification(FilteredCollection collection) {
        // Cancels with the same tag and id that notify used, so only this collection's
        // notification goes.
        getNotificationManager().cancel(collection.getId(), DOWNLOAD_NOTIFICATION_ID);
    }

    /**
     * The title appears both as the notification title and as the format argument of the text
     * resource; setAutoCancel removes the notification when the user taps it.
     */
    private void showDownloadNotification(FilteredCollection collection, int textResourceId, int iconResourceId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(_context)
                .setSmallIcon(iconResourceId)
                .setContentTitle(collection.getTitle())
                .setContentText(_context.getString(textResourceId, collection.getTitle()))
                .setAutoCancel(true);
        getNotificationManager().notify(collection.getId(), DOWNLOAD_NOTIFICATION_ID, builder.build());
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
