/*
 * Keeps one ongoing notification in step with pinning. It reads the top collection from the
 * statically injected PinManager, cancels the notification when there is no unfinished operation,
 * and otherwise rebuilds it with the collection's title, determinate or indeterminate progress and
 * a count of the collections waiting. Both public methods rebuild the whole notification.
 */
package com.telterix.nanrenzhuangandroid.collectionview.pinning;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.operation.OperationProgress;
import com.telterix.nanrenzhuangandroid.operation.pinning.PinCollectionOperationList;

import javax.inject.Inject;

/**
 * The ongoing notification of pinning: the collection on top of PinManager's stack, how far its
 * download has got and how many collections wait behind it. It is shown while that download runs
 * or waits, and removed otherwise.
 */
public class PinNotificationService {
    /**
     * A fixed id, so each update replaces the same notification.
     */
    static final int PROGRESS_NOTIFICATION_ID = 2;

    /**
     * Static fields are filled by injectStatics in MainApplication; calling the methods earlier
     * throws NullPointerException.
     */
    @Inject
    static PinManager _pinManager;
    @Inject
    static Context _context;

    public static void updateNotificationDisplay() {
        PinManager.CollectionToPin top = _pinManager.getTopPinCollection();
        NotificationManager notificationManager = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
        PinCollectionOperationList operation = top == null ? null : top.getOperation();

        // The notification is cancelled both when there is nothing on top and when the top
        // operation has finished.
        if (operation == null || operation.isFinished()) {
            notificationManager.cancel(PROGRESS_NOTIFICATION_ID);
            return;
        }

        OperationProgress progress = operation.getProgress();
        // Subtracts one for the collection on top: 3 pending give "2 waiting", and 1 pending gives
        // 0, so no text is set.
        int waiting = _pinManager.getPendingCollectionsClone().size() - 1;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(_context)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(_context.getString(R.string.pin_downloading, top.collection.getTitle()))
                .setOngoing(true);
        if (progress != null) {
            // Progress values are cast to int; with no progress object the bar runs indeterminate
            // instead.
            builder.setProgress((int) progress.getMaxProgress(), (int) progress.getCurrentProgress(), false);
        } else {
            builder.setProgress(0, 0, true);
        }
        if (waiting > 0) {
            builder.setContentText(_context.getString(R.string.pin_waiting, waiting));
        }
        notificationManager.notify(PROGRESS_NOTIFICATION_ID, builder.build());
    }

    public static void updateNotificationProgress() {
        // Rebuilds the full notification, the same as updateNotificationDisplay.
        updateNotificationDisplay();
    }
}
