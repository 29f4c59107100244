/*
 * Gives Robolectric tests a shared lifecycle and helpers. Set-up reads the backend URL and logs
 * the user out. Teardown undoes the static state a test leaves behind: activities,
 * LocalBroadcastManager, the database helper and the queued payment result. The helpers drive the
 * UI as a user would and then idle the main looper, since clicks, broadcasts and server replies
 * all finish their work there. Activities must be started through start so that teardown can reach
 * them.
 */
package com.telterix.nanrenzhuangandroid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.telterix.nanrenzhuangandroid.model.FilteredCollection;
import com.telterix.nanrenzhuangandroid.model.joins.CollectionElement;
import com.telterix.nanrenzhuangandroid.signal.collection.ISignalingPagedChunk;
import com.telterix.nanrenzhuangandroid.utils.MyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import dagger.ObjectGraph;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stub server on the port that res/values/config.xml names, and
 * destroys the activities a test built, so that none stays registered on EventBus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The app's backend URL, from the setting in res/values/config.xml. */
    protected static String BASE;
    protected StubServer server;
    /**
     * Every controller a test started through start, in start order, kept for teardown.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() {
        // Reread for each test because each test gets a new application; the stub server listens
        // on the URL's port, so app requests reach it unchanged.
        BASE = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        server = new StubServer(URI.create(BASE).getPort());
        server.start();
        // Storing a blank user (id 0) means every test begins logged out, whatever the previous
        // test cached.
        MyInfo.getInstance().clearCache(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the test's own flow
            }
        }
        server.stop();
        resetLocalBroadcastManager();
        // The database helper is kept statically; each test's application opens its own.
        OpenHelperManager.releaseHelper();
        // Clears any payment result a test queued, so it cannot reach the next test.
        PayTask.setNextResultForTest(null);
    }

    /**
     * LocalBroadcastManager keeps its instance, and with it the first test's application and every
     * receiver, in a static field that Robolectric does not reset; each test's application gets a
     * new one.
     */
    private static void resetLocalBroadcastManager() {
        try {
            // The field is found by name; if the library renames it, the reflection fails and the
            // AssertionError stops the run rather than leaking the instance.
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            // Setting the static field to null makes the next getInstance build a fresh manager
            // for the new application.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static ObjectGraph graph() {
        return MainApplication.getApplication().getApplicationGraph();
    }

    /**
     * Stores the library collection, as the publication's refresh (not in the build) would, and
     * loads its elements from the server.
     */
    protected static List<CollectionElement> loadLibrary() throws Exception {
        FilteredCollection library = new FilteredCollection("library", "library", "Library", new ArrayList<String>(), true);
        library.persist();
        ISignalingPagedChunk chunk = library.getLeadingChunk();
        // Each call fetches the next page into the leading chunk, and waitForCompletion blocks
        // until it is in, so the loop ends with every element loaded.
        while (!chunk.isComplete()) {
            library.loadMoreElements(chunk, ISignalingPagedChunk.LoadMoreOption.NEXT).waitForCompletion();
        }
        return chunk.getElements();
    }

    /** Makes the network the given one (null: offline) and sends the connectivity broadcast. */
    protected static void setNetwork(NetworkInfo network) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow changes what getActiveNetworkInfo returns; the broadcast then makes receivers
        // such as NetworkUtils' read it again.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Registered receivers run on the main looper, so idling delivers the broadcast before the
        // method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Caches a user of the stub server's users.json as a log-in would. */
    protected static void cacheUser(int id, String username, int isVip, String secretKey) {
        // Only these four fields change; anything else already on the singleton is written to the
        // cache along with them.
        MyInfo.getInstance().setId(id);
        MyInfo.getInstance().setUsername(username);
        MyInfo.getInstance().setIs_vip(isVip);
        MyInfo.getInstance().setSecret_key(secretKey);
        MyInfo.getInstance().writeToCache(RuntimeEnvironment.getApplication());
    }

    protected <T extends Activity> T start(ActivityController<T> controller) {
        controllers.add(controller);
        // setup drives the activity through create, start, post-create, resume and visible, so the
        // returned activity is on screen.
        return controller.setup().get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(Robolectric.buildActivity(type));
    }

    /**
     * Clicks as a user would and lets the main looper run what the click posted (ButterKnife's
     * click debounce is lifted by a posted runnable).
     */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (server replies arrive on it). */
    protected static void waitFor(Callable<Boolean> condition) {
        // The deadline is 15 seconds of wall time, since replies come from the server on other
        // threads.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // The short sleep lets those threads make progress between idles instead of
                // spinning.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition fails the test as an AssertionError.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /**
     * Waits for the activity to start target for a result, passing over the permission requests
     * that Robolectric records the same way.
     */
    protected static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> target) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            // Each call consumes the oldest recorded intent, so unwanted ones, such as permission
            // requests with no component, are dropped and the next poll sees the one after.
            ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null
                    && target.getName().equals(next.intent.getComponent().getClassName())) {
                // A one-element array, because the lambda cannot assign a local variable.
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Every text shown in the activity's window, snackbars included, one per line. */
    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is GONE or INVISIBLE hides its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add no blank lines, so contains checks see only texts actually shown.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A form post straight to the stub server, to read or set its state outside the app. */
    protected static String post(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE + path).openConnection();
        // setDoOutput makes HttpURLConnection send a POST carrying the body.
        connection.setDoOutput(true);
        try (OutputStream stream = connection.getOutputStream()) {
            stream.write(body.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // getInputStream throws an IOException for a 4xx or 5xx reply, which fails the calling
        // test.
        try (InputStream in = connection.getInputStream()) {
            // read returns -1 at the end of the body, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
        }
        return new String(reply.toByteArray(), StandardCharsets.UTF_8);
    }
}
