/*
 * Fetches entitlement state in one blocking call. refreshIntegrators fills the URL template with
 * the device id and package name, parses the JSON reply and records each product's answer in a
 * map. It then sets the shared AuthenticationModel's signed-in flag and posts the changed product
 * ids to the UI thread through a signal. Both methods that touch the map are synchronized, so a
 * refresh and a clear never interleave.
 */
package com.telterix.nanrenzhuangandroid.entitlement;

import android.content.Context;
import android.content.res.Resources;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.analytics.AnalyticsTracker;
import com.telterix.nanrenzhuangandroid.auth.AuthenticationModel;
import com.telterix.nanrenzhuangandroid.auth.AuthenticationProvider;
import com.telterix.nanrenzhuangandroid.signal.Signal;
import com.telterix.nanrenzhuangandroid.signal.SignalFactory;
import com.telterix.nanrenzhuangandroid.utils.HttpUtils;
import com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The user's entitlements; ApplicationModule hands it out as the AuthenticationProvider. The
 * entitlement server (settings_entitlements_url) tells who is signed in on this device and, for
 * each product id, whether that account is entitled to it.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider {
    private final String _bundleId;
    private final String _webAuthenticationBaseURL;
    private final String _entitlementsURL;
    private final AnalyticsTracker _analyticsTracker;
    private final HttpUtils _httpUtils;
    private final ThreadUtils _threadUtils;
    private final AuthenticationModel _authenticationModel;
    private final SignalFactory.SignalImpl<List<String>> _entitlementsChangedSignal;
    // The server's last answer for each product id: entitled (true) or not (a non-entitlement).
    private final Map<String, Boolean> _entitlements = new HashMap<String, Boolean>();

    @Inject
    public EntitlementService(Context context, Resources resources, AnalyticsTracker analyticsTracker, HttpUtils httpUtils,
                              ThreadUtils threadUtils, AuthenticationModel authenticationModel, SignalFactory signalFactory) {
        // The package name doubles as the bundleId template variable sent to the server.
        _bundleId = context.getPackageName();
        _webAuthenticationBaseURL = resources.getString(R.string.settings_web_authentication_url);
        _entitlementsURL = resources.getString(R.string.settings_entitlements_url);
        _analyticsTracker = analyticsTracker;
        _httpUtils = httpUtils;
        _threadUtils = threadUtils;
        _authenticationModel = authenticationModel;
        _entitlementsChangedSignal = signalFactory.createSignal();
    }

    public String getBundleId() {
        return _bundleId;
    }

    /**
     * @return the URI template of the web sign-in page
     */
    public String getWebAuthenticationBaseURL() {
        return _webAuthenticationBaseURL;
    }

    /**
     * Dispatches, on the UI thread, the product ids whose entitlement changed.
     */
    public Signal<List<String>> getEntitlementsChangedSignal() {
        return _entitlementsChangedSignal;
    }

    /**
     * Forgets the product ids the user was found not entitled to; a sign-in may have changed them.
     */
    public synchronized void clearNonEntitlements() {
        // Removing the false entries through the values view drops those keys entirely. A later
        // refresh then treats those products as new. A missing entry and false both read as not
        // entitled, so only a true answer is reported as a change.
        _entitlements.values().removeAll(Collections.singleton(Boolean.FALSE));
    }

    /**
     * Asks the entitlement server who is signed in on this device and what that account is
     * entitled to, and dispatches the product ids whose answer changed from the last one kept (a
     * product id that the answer leaves out keeps its last answer).
     */
    public synchronized void refreshIntegrators() throws IOException {
        Map<String, String> vars = new HashMap<String, String>();
        vars.put("uuid", _analyticsTracker.getDeviceId());
        vars.put("bundleId", _bundleId);
        // The request runs on the calling thread. An IOException from it reaches the caller before
        // the map or the signed-in flag is touched.
        JSONObject answer = JSON.parseObject(new String(_httpUtils.get(_httpUtils.expandTemplates(_entitlementsURL, vars)), "UTF-8"));

        final List<String> changed = new ArrayList<String>();
        JSONObject entitlements = answer.getJSONObject("entitlements");
        for (String productId : entitlements.keySet()) {
            boolean entitled = entitlements.getBooleanValue(productId);
            // put returns the previous answer, or null for a product not seen before, and null and
            // false both count as not entitled. A first answer of true gives false != true and is
            // reported. A first answer of false gives false != false and is not, and true after
            // true is not reported either.
            if (Boolean.TRUE.equals(_entitlements.put(productId, entitled)) != entitled) {
                changed.add(productId);
            }
        }
        // The signed-in flag is set on every successful refresh, whether or not any entitlement
        // changed, and before the change list is posted.
        _authenticationModel.setSignedIn(answer.getBooleanValue("signedIn"));
        if (!changed.isEmpty()) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _entitlementsChangedSignal.dispatch(changed);
                }
            });
        }
    }
}
