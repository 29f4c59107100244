/*
 * Tests WebViewAuthenticationFragment's sign-in dialog against the stub server's sign-in page,
 * then EntitlementService's refresh. submit() does the browser's part: it posts the form over real
 * HTTP and returns the redirect's Location. reach() then hands that URL to the dialog's
 * WebViewClient as if the page had navigated to it, and idles the main looper so that any
 * dismissal, alert or load the client posts takes effect. Accounts get product ids through
 * server.auth.grant, and refreshIntegrators() pulls the ids for this device's uuid.
 */
package com.telterix.nanrenzhuangandroid.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.webkit.WebView;

import com.telterix.nanrenzhuangandroid.AppTestBase;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.analytics.AnalyticsTracker;
import com.telterix.nanrenzhuangandroid.entitlement.EntitlementService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web sign-in dialog against the stub server's sign-in page, and the entitlement refresh that
 * follows it.
 */
public class WebSignInTest extends AppTestBase {
    /**
     * This is the tag the dialog fragment is added under. It is used to reach the web view and to
     * check that the dialog has closed.
     */
    private static final String TAG = "WebViewAuthenticationFragment";

    private static EntitlementService entitlements() {
        return graph().get(EntitlementService.class);
    }

    private static String deviceId() {
        return graph().get(AnalyticsTracker.class).getDeviceId();
    }

    /** What the web view does with the sign-in form: posts it and follows the answer's redirect. */
    public static String submit(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        // Turning on output makes the request a POST carrying the form.
        connection.setDoOutput(true);
        try (OutputStream stream = connection.getOutputStream()) {
            stream.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Any other answer fails the test here. For example, a page served again with 200 means
        // the form was not accepted.
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }

    private static WebView showDialog(Activity activity) {
        WebViewAuthenticationFragment.showAuthenticationDialog(activity);
        // This expects showAuthenticationDialog to have added the fragment and created its dialog
        // by the time it returns. Otherwise the lookup or getDialog() gives null.
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(TAG);
        return (WebView) fragment.getDialog().findViewById(R.id.authentication_view);
    }

    private static Set<String> set(String... ids) {
        return new HashSet<>(Arrays.asList(ids));
    }

    /** The web view reaches a URL, as when the page redirects to it. */
    private static boolean reach(WebView webView, String url) {
        // The boolean is the client's own answer for this URL: true for a page it loads itself in
        // the web view, false for the callback it acts on.
        boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return handled;
    }

    @Test
    public void signInDialogLoadsTheSignInPageAndEndsOnItsCallback() throws Exception {
        server.auth.grant("reader@example.com", "nrz.issue.1");
        Activity activity = start(Robolectric.buildActivity(Activity.class));
        // The lists are synchronized because the signal could be dispatched from another thread.
        // The dispatch threads are recorded and later compared with the test thread.
        List<List<String>> changes = Collections.synchronizedList(new ArrayList<List<String>>());
        List<Thread> dispatchThreads = Collections.synchronizedList(new ArrayList<Thread>());
        entitlements().getEntitlementsChangedSignal().add(ids -> {
            changes.add(ids);
            dispatchThreads.add(Thread.currentThread());
        });

        WebView webView = showDialog(activity);
        // Asking for the dialog again while it is up must not add a second fragment, so exactly
        // one fragment is expected.
        WebViewAuthenticationFragment.showAuthenticationDialog(activity);
        assertEquals(1, activity.getFragmentManager().getFragments().size());
        String page = BASE + "auth/signin?uuid=" + deviceId() + "&bundleVersion=1.0"
                + "&bundleId=com.telterix.nanrenzhuangandroid"
                + "&redirectUrl=aemm%3A%2F%2Fauth%7B%3FerrorCode%2CerrorMessage%2CrequestId%7D";
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        // a link inside the page loads in the same web view
        assertTrue(reach(webView, BASE + "auth/signin?help"));
        assertEquals(BASE + "auth/signin?help", shadowOf(webView).getLastLoadedUrl());

        // a wrong password: the error alert
        String callback = submit(page, "username=reader%40example.com&password=wrong");
        assertTrue(callback, callback.startsWith("aemm://auth?errorCode=error&"));
        // The error callback is not loaded (false). Instead the dialog is removed and an alert
        // shows the authenticationWebError string.
        assertFalse(reach(webView, callback));
        assertNull(activity.getFragmentManager().findFragmentByTag(TAG));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.authenticationWebError), shadowOf(alert).getMessage().toString());
        // The alert is dismissed but kept. The later assertSame checks show that no new alert
        // appears after a success or a cancel.
        alert.dismiss();

        // signed in: closes quietly, and the refresh brings the account's entitlements
        webView = showDialog(activity);
        callback = submit(page, "username=reader%40example.com&password=read2026");
        // A successful sign-in redirects with a requestId of the form req-<digits> and no
        // errorCode.
        assertTrue(callback, callback.matches("aemm://auth\\?requestId=req-\\d+"));
        reach(webView, callback);
        assertNull(activity.getFragmentManager().findFragmentByTag(TAG));
        assertSame(alert, ShadowAlertDialog.getLatestAlertDialog());
        // The refresh after sign-in is asynchronous, so the test waits until the signal has fired
        // at least once.
        waitFor(() -> !changes.isEmpty());
        assertEquals(Arrays.asList("nrz.issue.1"), changes.get(0));
        // the refresh runs in the background, the signal is dispatched on the UI thread
        assertEquals(Arrays.asList(Thread.currentThread()), dispatchThreads);

        // cancelled: closes without an alert
        webView = showDialog(activity);
        // The form field cancel=1 makes the page answer errorCode=user_cancelled. The dialog then
        // closes with no new alert.
        callback = submit(page, "cancel=1");
        assertTrue(callback, callback.startsWith("aemm://auth?errorCode=user_cancelled&"));
        reach(webView, callback);
        assertNull(activity.getFragmentManager().findFragmentByTag(TAG));
        assertSame(alert, ShadowAlertDialog.getLatestAlertDialog());

        // the close button
        webView = showDialog(activity);
        // The close button is a sibling of the web view, so it is looked up from the web view's
        // parent.
        click(((android.view.View) webView.getParent()).findViewById(R.id.auth_close));
        assertNull(activity.getFragmentManager().findFragmentByTag(TAG));
    }

    @Test
    public void refreshDispatchesOnlyTheEntitlementsGainedOrLost() throws Exception {
        server.auth.grant("reader@example.com", "nrz.issue.1");
        server.auth.grant("subscriber@example.com", "nrz.subscription");
        EntitlementService service = entitlements();
        List<Set<String>> changes = new ArrayList<>();
        service.getEntitlementsChangedSignal().add(ids -> changes.add(new HashSet<>(ids)));
        // The uuid ties the sign-in on the server to this device's id, which is the same id that
        // refreshIntegrators and signOut use.
        String page = BASE + "auth/signin?redirectUrl=app&uuid=" + deviceId();

        service.refreshIntegrators();
        assertTrue(changes.isEmpty());
        submit(page, "username=reader%40example.com&password=read2026");
        service.refreshIntegrators();
        service.clearNonEntitlements();
        service.refreshIntegrators();
        submit(page, "username=subscriber%40example.com&password=sub2026");
        service.refreshIntegrators();
        server.auth.signOut(deviceId());
        service.refreshIntegrators();
        // The recorded changes trace the gained and lost ids at each step. The first refresh, with
        // no one signed in, gives nothing. After the reader signs in, issue.1 is gained. The
        // refresh after clearNonEntitlements gives nothing. Switching to the subscriber gains
        // nrz.subscription and loses nrz.issue.1, so both come in one set. Signing out loses
        // nrz.subscription.
        assertEquals(Arrays.asList(set("nrz.issue.1"), set("nrz.issue.1", "nrz.subscription"), set("nrz.subscription")),
                changes);

        // With the server down, the refresh must throw IOException. The shared server is then
        // started again for whatever runs next.
        server.stop();
        try {
            service.refreshIntegrators();
            fail("refreshed without a server");
        } catch (IOException expected) {
        }
        server.start();
    }
}
