/*
 * Drives the application's shared services under Robolectric and checks what they record. The
 * activity lifecycle service fires its signals in the order the controller calls are made and
 * tracks the resumed activity. The storage service persists its chosen volume and reacts to media
 * broadcasts only while an activity is resumed. The alert builder needs a resumed activity. For
 * push, each test takes the registration service the application queued and runs it through
 * runRegistration. It then waits for the local PushRegistrationComplete broadcast caught by
 * listenForRegistrations before reading the token and the preferences the service wrote.
 */
package com.telterix.nanrenzhuangandroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.telterix.nanrenzhuangandroid.act.LoginActivity;
import com.telterix.nanrenzhuangandroid.act.SearchConsultActivity;
import com.telterix.nanrenzhuangandroid.configuration.SettingsService;
import com.telterix.nanrenzhuangandroid.push.PushService;
import com.telterix.nanrenzhuangandroid.push.RegistrationIntentService;
import com.telterix.nanrenzhuangandroid.utils.ActivityLifecycleService;
import com.telterix.nanrenzhuangandroid.utils.AlertUtils;
import com.telterix.nanrenzhuangandroid.utils.StorageLocation;
import com.telterix.nanrenzhuangandroid.utils.StorageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The publishing part's core as the application starts it: the object graph, the activity
 * lifecycle, storage, alerts and push registration.
 */
public class PublishingCoreTest extends AppTestBase {
    /**
     * The Robolectric application for the running test; every preference file, service start and
     * broadcast below goes through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartSignalsTheActivityLifecycleAndTracksTheActivityInFront() {
        ActivityLifecycleService lifecycle = graph().get(ActivityLifecycleService.class);
        List<String> events = new ArrayList<>();
        // Listeners are added before any activity exists, so the list captures every transition
        // from the first start on.
        lifecycle.getActivityStartedSignal().add(a -> events.add("started " + a.getClass().getSimpleName()));
        lifecycle.getActivityResumedSignal().add(a -> events.add("resumed " + a.getClass().getSimpleName()));
        lifecycle.getActivityPausedSignal().add(a -> events.add("paused " + a.getClass().getSimpleName()));
        lifecycle.getActivityStoppedSignal().add(a -> events.add("stopped " + a.getClass().getSimpleName()));
        // Nothing has been resumed yet, so no activity is current.
        assertNull(MainApplication.getCurrentActivity());

        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class);
        start(login);
        assertSame(login.get(), MainApplication.getCurrentActivity());
        login.pause();
        // Pausing alone clears the current activity, before any other activity resumes.
        assertNull(MainApplication.getCurrentActivity());
        Activity search = start(SearchConsultActivity.class);
        // Stopping the login after the search activity has resumed leaves the search screen
        // current, so a stop of an activity that is no longer in front does not reset the tracked
        // one.
        login.stop();
        assertSame(search, MainApplication.getCurrentActivity());

        // The login's pause comes before the search activity starts, and its stop comes only after
        // the search activity resumed, matching the order of the controller calls above.
        assertEquals(Arrays.asList("started LoginActivity", "resumed LoginActivity", "paused LoginActivity",
                "started SearchConsultActivity", "resumed SearchConsultActivity", "stopped LoginActivity"), events);
    }

    @Test
    public void storageListsLocationsKeepsTheSelectionAndSignalsChanges() {
        StorageUtils storage = graph().get(StorageUtils.class);
        AtomicInteger changes = new AtomicInteger();
        storage.getStorageChangedSignal().add(nothing -> changes.incrementAndGet());

        // The listener is added before these first reads, and one of them fires the signal once,
        // so the later counts start from 1.
        List<StorageLocation> locations = storage.getLocations();
        assertEquals(1, locations.size());
        assertTrue(locations.get(0).isInternal());
        assertEquals("internal", storage.getSelectedLocationVolumeId());
        assertEquals(1, changes.get());

        // Choosing a volume signals and is kept; its capacity alone does not signal.
        storage.setSelectedLocationVolumeId("card-1");
        storage.setSelectedLocationCapacity(5000L);
        assertEquals(2, changes.get());
        // The selection and its capacity are persisted in the StoragePrefs file under these two
        // keys.
        SharedPreferences prefs = app.getSharedPreferences("StoragePrefs", Context.MODE_PRIVATE);
        assertEquals("card-1", prefs.getString("selectedStorageId", null));
        assertEquals(5000L, prefs.getLong("selectedStorageCapacity", 0));

        // Media broadcasts count only while an activity is in front; resuming rebuilds the list,
        // which keeps the selected volume though it has no directory here.
        Intent mounted = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///storage/card-1"));
        // No activity is resumed yet, so this mount is ignored and the count stays at 2.
        app.sendBroadcast(mounted);
        // Idling the main looper delivers the queued broadcast before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, changes.get());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class);
        start(login);
        // Resuming the login activity rebuilds the locations, which is the third change.
        assertEquals(3, changes.get());
        // A list handed out before the rebuild stays as it was.
        assertEquals(1, locations.size());
        // A fresh read lists the internal location first and the selected card-1 second, with the
        // 5000 bytes stored as its capacity reported as its total.
        locations = storage.getLocations();
        assertEquals(2, locations.size());
        assertEquals("card-1", locations.get(1).getVolumeId());
        assertEquals(5000L, locations.get(1).getTotalBytes());
        // With the login resumed, the same mount broadcast now counts, taking the total to 4.
        app.sendBroadcast(mounted);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, changes.get());
        login.pause();
        // After the pause the removal is ignored again, so the count stays at 4.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_REMOVED, Uri.parse("file:///storage/card-1")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, changes.get());
    }

    @Test
    public void alertsOpenOnTheActivityInFrontAndNotWithout() {
        AlertUtils alerts = graph().get(AlertUtils.class);
        // With no activity in front there is nothing to build on, so the builder is null.
        assertNull(alerts.createAlertBuilder());

        LoginActivity login = start(LoginActivity.class);
        AlertDialog dialog = alerts.createAlertBuilder().setMessage("m").show();
        assertTrue(dialog.isShowing());
        // The dialog's context wraps the activity, so unwrapping it once shows the dialog was
        // built on the login screen.
        assertSame(login, ((ContextWrapper) dialog.getContext()).getBaseContext());
    }

    @Test
    public void anOptedInUserIsRegisteredAndOptingOutStopsAndClears() {
        // Obtaining the service queues a registration start for an opted-in user; runRegistration
        // below picks that start up.
        PushService push = graph().get(PushService.class);
        List<Intent> completions = listenForRegistrations();
        runRegistration();
        waitFor(() -> completions.size() == 1);

        // The token is read back from InstanceID to compare it with what the service stored.
        String token = token();
        assertEquals(token, analytics().getString("pushIdentifier", null));
        // The token is subscribed to the global topic, recorded in the GCM pub-sub preference file
        // with the token as its key.
        assertEquals(Collections.singleton("/topics/global"), app.getSharedPreferences(
                "com.google.android.gms.gcm.pubsub", Context.MODE_PRIVATE).getStringSet(token, null));
        assertTrue(defaultPrefs().getBoolean("pushTokenSentToServer", false));

        // Opting out stops the registration service and removes the stored push identifier from
        // AnalyticsPrefs.
        push.setUserPushOptIn(false);
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(analytics().getString("pushIdentifier", null));

        // Opting out cleared the state, so opting in again registers again.
        push.setUserPushOptIn(true);
        // Opting in queued a new start, which runRegistration consumes; the second completion
        // brings back the same token.
        runRegistration();
        waitFor(() -> completions.size() == 2);
        assertEquals(token, analytics().getString("pushIdentifier", null));
    }

    @Test
    public void aRegistrationThatFailedOfflineIsRetriedBackOnline() {
        // The service is fetched only to queue the first registration; its value is not used.
        graph().get(PushService.class);
        List<Intent> completions = listenForRegistrations();
        start(LoginActivity.class);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network present at start is kept so that it can be restored later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();

        setNetwork(null);
        runRegistration();
        waitFor(() -> completions.size() == 1);
        // The read defaults to true, so this passes only if the service explicitly stored false
        // for the failed offline send.
        assertFalse(defaultPrefs().getBoolean("pushTokenSentToServer", true));
        assertNull(analytics().getString("pushIdentifier", null));
        // A second offline change queues no new registration; only a return online does.
        setNetwork(null);
        assertNull(shadowOf(app).getNextStartedService());

        // Coming back online queues the retried registration, which runRegistration then runs to
        // success.
        setNetwork(online);
        runRegistration();
        waitFor(() -> completions.size() == 2);
        assertTrue(defaultPrefs().getBoolean("pushTokenSentToServer", false));
        assertEquals(token(), analytics().getString("pushIdentifier", null));
    }

    @Test
    public void withPushDisabledNothingIsRegistered() throws Exception {
        // The push switch on the graph's SettingsService instance is turned off by reflection, and
        // earlier service starts are cleared so that only later starts are seen.
        Field pushEnabled = SettingsService.class.getDeclaredField("_pushEnabled");
        pushEnabled.setAccessible(true);
        pushEnabled.set(graph().get(SettingsService.class), false);
        shadowOf(app).clearStartedServices();

        // A new PushService reports no opt-in and queues no registration while push is disabled.
        assertFalse(new PushService().isUserOptedIn());
        assertNull(shadowOf(app).getNextStartedService());

        // The registration service itself does nothing either.
        List<Intent> completions = listenForRegistrations();
        // Started directly without an intent, the service stops itself without broadcasting or
        // writing pushTokenSentToServer.
        RegistrationIntentService service = Robolectric.buildService(RegistrationIntentService.class).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertTrue(completions.isEmpty());
        assertFalse(defaultPrefs().contains("pushTokenSentToServer"));
    }

    /** Runs the registration service that the app started, as the system would. */
    private void runRegistration() {
        // Takes the oldest queued start, so each call consumes exactly one registration request; a
        // call with none queued fails here.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("no registration started", started);
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        RegistrationIntentService service = Robolectric.buildService(RegistrationIntentService.class, started)
                .create().startCommand(0, 1).get();
        // Waiting for the service to stop itself means its work and its completion broadcast are
        // done before the caller checks.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
    }

    private List<Intent> listenForRegistrations() {
        // The returned list is live: the receiver keeps appending to it, so callers wait on its
        // size to count completions.
        List<Intent> completions = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completions.add(intent);
            }
        }, new IntentFilter("PushRegistrationComplete"));
        return completions;
    }

    private String token() {
        try {
            // Asks InstanceID for the token under the app's sender id and the GCM scope; any
            // failure becomes an AssertionError so the test fails with its cause.
            return InstanceID.getInstance(app).getToken(app.getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * AnalyticsPrefs holds the pushIdentifier that registration writes and opting out removes.
     */
    private SharedPreferences analytics() {
        return app.getSharedPreferences("AnalyticsPrefs", Context.MODE_PRIVATE);
    }

    private SharedPreferences defaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }
}
