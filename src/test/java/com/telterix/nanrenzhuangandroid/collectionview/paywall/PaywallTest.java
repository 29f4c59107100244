/*
 * Tests PaywallDialogFragment for the issue-3 collection loaded from the stub server. The dialog
 * shows once however often it is asked for, and it states whether the device is signed in. It
 * closes when the device signs in from the signed-out state, or when a refresh brings one of its
 * products, but not when the device signs out. signIn() changes this device's sign-in on
 * server.auth, reusing WebSignInTest.submit, and then runs refreshIntegrators. shown() reports the
 * dialog's title and sign-in text after each step, or null once the paywall fragment is gone.
 */
package com.telterix.nanrenzhuangandroid.collectionview.paywall;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.widget.TextView;

import com.telterix.nanrenzhuangandroid.AppTestBase;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.analytics.AnalyticsTracker;
import com.telterix.nanrenzhuangandroid.auth.WebSignInTest;
import com.telterix.nanrenzhuangandroid.collectionview.CollectionActivity;
import com.telterix.nanrenzhuangandroid.entitlement.EntitlementService;
import com.telterix.nanrenzhuangandroid.model.FilteredCollection;
import com.telterix.nanrenzhuangandroid.utils.DatabaseUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The paywall of issue-3 (product ids nrz.issue.3 and nrz.subscription) from the stub server's
 * collections, while the stub sign-in service signs this device in and out.
 */
public class PaywallTest extends AppTestBase {

    private String shown(Activity activity) {
        // Shows and dismissals can be posted to the main looper, so they are run before the
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment paywall = (DialogFragment) activity.getFragmentManager().findFragmentByTag("PaywallDialog");
        if (paywall == null) {
            return null;
        }
        // A paywall fragment whose dialog is not showing fails here instead of reading as shown.
        assertTrue(paywall.getDialog().isShowing());
        return ((TextView) paywall.getDialog().findViewById(R.id.paywall_title)).getText() + " "
                + ((TextView) paywall.getDialog().findViewById(R.id.paywall_sign_in_state)).getText();
    }

    /** Signs this device in on the sign-in service (null: out) and refreshes the entitlements. */
    private void signIn(String form) throws Exception {
        String device = graph().get(AnalyticsTracker.class).getDeviceId();
        if (form == null) {
            server.auth.signOut(device);
        } else {
            WebSignInTest.submit(BASE + "auth/signin?redirectUrl=app&uuid=" + device, form);
        }
        graph().get(EntitlementService.class).refreshIntegrators();
    }

    @Test
    public void thePaywallClosesOnSigningInOrGettingOneOfItsProducts() throws Exception {
        server.auth.grant("reader@example.com", "nrz.issue.1");
        loadLibrary();
        FilteredCollection issue3 = graph().get(DatabaseUtils.class).getFilteredCollection("issue-3");
        Activity activity = start(CollectionActivity.class);

        PaywallDialogFragment.showDialog(activity, issue3);
        PaywallDialogFragment.showDialog(activity, issue3);
        // Two calls to showDialog must leave exactly one paywall fragment.
        assertEquals(1, activity.getFragmentManager().getFragments().stream().filter(f -> f instanceof PaywallDialogFragment).count());
        assertEquals("Issue 3 未登录", shown(activity));
        signIn("username=reader%40example.com&password=read2026");
        // The reader's only product is nrz.issue.1, which is not one of issue-3's, yet the dialog
        // closes. Signing in alone is enough to close it.
        assertNull(shown(activity));

        PaywallDialogFragment.showDialog(activity, issue3);
        assertEquals("Issue 3 已登录", shown(activity));
        // signing out, and losing nrz.issue.1, leave it
        signIn(null);
        assertEquals("Issue 3 已登录", shown(activity));
        // Signing out did not close it, so it is dismissed explicitly before the next step.
        PaywallDialogFragment.dismissDialog(activity);
        assertNull(shown(activity));

        // signed in again, getting nrz.subscription closes it
        signIn("username=reader%40example.com&password=read2026");
        PaywallDialogFragment.showDialog(activity, issue3);
        assertEquals("Issue 3 已登录", shown(activity));
        // A grant on the server has no effect on the device until the next refresh, which follows.
        server.auth.grant("reader@example.com", "nrz.subscription");
        graph().get(EntitlementService.class).refreshIntegrators();
        assertNull(shown(activity));
    }
}
