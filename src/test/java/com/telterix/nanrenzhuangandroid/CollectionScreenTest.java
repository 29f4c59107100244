/*
 * Checks two paths into the collection screen. The first builds CollectionActivity and inspects
 * its content view and its tagged CollectionFragment, then recreates the activity to make sure the
 * fragment is restored rather than added twice. The second feeds push intents to
 * DpsGcmListenerService and reads what NotificationManager holds afterwards. Two messages in turn
 * update the notification that opens the screen. After the user's push opt-in is switched off
 * through PushService from the object graph, no notification is posted at all.
 */
package com.telterix.nanrenzhuangandroid;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.telterix.nanrenzhuangandroid.collectionview.CollectionActivity;
import com.telterix.nanrenzhuangandroid.collectionview.view.CollectionDrawerLayout;
import com.telterix.nanrenzhuangandroid.collectionview.view.CollectionView;
import com.telterix.nanrenzhuangandroid.push.DpsGcmListenerService;
import com.telterix.nanrenzhuangandroid.push.PushService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The collection screen, and the push messages whose notification opens it.
 */
public class CollectionScreenTest extends AppTestBase {

    @Test
    public void theCollectionScreenShowsItsDrawerContainerWithItsCollectionFragment_keptWhenRecreated() {
        ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class);
        CollectionActivity activity = start(controller);
        // The first child of android.R.id.content is the root the activity set, so the check is on
        // the layout class itself and not on some inner view.
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof CollectionDrawerLayout);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("CollectionFragment");
        assertTrue(fragment.getView() instanceof CollectionView);
        // The fragment's view must sit directly in collection_container, not merely somewhere in
        // the hierarchy.
        assertSame(activity.findViewById(R.id.collection_container), fragment.getView().getParent());

        controller.recreate();
        // After recreation the manager holds exactly one fragment. A second CollectionFragment
        // added on restore would make this 2.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("CollectionFragment").getView() instanceof CollectionView);
    }

    @Test
    public void aPushMessageNotifiesAnOptedInUserAndOpensTheCollectionScreen_notAnOptedOutOne() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The intent carries the sender, the text shown, and an id that must reach the opened
        // screen unchanged.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "000000000000").putExtra("message", "The new issue is out").putExtra("adb_m_id", "m1");
        Robolectric.buildService(DpsGcmListenerService.class, message).create().startCommand(0, 1);

        // The posted notification is read back by id 0; its title comes from app_name and its text
        // from the message extra.
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The new issue is out", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CollectionActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("The new issue is out", opens.getStringExtra("message"));
        assertEquals("m1", opens.getStringExtra("adb_m_id"));

        // A second message is sent with a new start id. Notification 0 is then read again, so its
        // content intent must now carry the second message and id, replacing the first.
        Intent second = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "000000000000").putExtra("message", "A second issue").putExtra("adb_m_id", "m2");
        Robolectric.buildService(DpsGcmListenerService.class, second).create().startCommand(0, 2);
        opens = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent();
        assertEquals("A second issue", opens.getStringExtra("message"));
        assertEquals("m2", opens.getStringExtra("adb_m_id"));

        graph().get(PushService.class).setUserPushOptIn(false);
        // Existing notifications are cleared first, so a size of 0 afterwards proves nothing new
        // was posted for the opted-out user.
        notifications.cancelAll();
        Robolectric.buildService(DpsGcmListenerService.class, message).create().startCommand(0, 1);
        assertEquals(0, shadowOf(notifications).size());
    }
}
