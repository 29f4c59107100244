/*
 * Paywall view inflated from a layout and set up afterwards by postConstruct. That call keeps the
 * AuthenticationModel and writes the header content's title into paywall_title.
 * updateAuthenticationState then sets the signed-in or signed-out text from the model's current
 * value.
 */
package com.telterix.nanrenzhuangandroid.collectionview.paywall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.auth.AuthenticationModel;
import com.telterix.nanrenzhuangandroid.configuration.SettingsService;
import com.telterix.nanrenzhuangandroid.entitlement.EntitlementService;
import com.telterix.nanrenzhuangandroid.model.Collection;
import com.telterix.nanrenzhuangandroid.model.ContentElement;
import com.telterix.nanrenzhuangandroid.purchasing.PurchasingService;
import com.telterix.nanrenzhuangandroid.utils.DeviceUtils;
import com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor;
import com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils;

/**
 * The paywall of a collection (view_paywall), given the collection and its services by
 * ViewFactory: the title of its header content, and whether the user is signed in.
 */
public class PaywallView extends FrameLayout {
    /**
     * Set only in postConstruct, so updateAuthenticationState must not run before it.
     */
    private AuthenticationModel _authenticationModel;

    public PaywallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void postConstruct(Collection collection, ContentElement headerContent, EntitlementService entitlementService,
                              AuthenticationModel authenticationModel, ThreadUtils threadUtils, BackgroundExecutor executor,
                              SettingsService settingsService, PurchasingService purchasingService, DeviceUtils deviceUtils) {
        _authenticationModel = authenticationModel;
        // PaywallDialogFragment passes the collection it found stored, or null
        if (headerContent != null) {
            ((TextView) findViewById(R.id.paywall_title)).setText(headerContent.getTitle());
        }
    }

    /**
     * Reads the flag once; the text does not follow the model's changed signal, so it must be
     * called again after a sign-in change.
     */
    public void updateAuthenticationState() {
        ((TextView) findViewById(R.id.paywall_sign_in_state)).setText(
                _authenticationModel.isSignedIn() ? R.string.paywall_signed_in : R.string.paywall_signed_out);
    }
}
