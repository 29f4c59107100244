package com.telterix.nanrenzhuangandroid.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.telterix.nanrenzhuangandroid.MainApplication;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.analytics.AnalyticsTracker;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.entitlement.EntitlementService;
import com.telterix.nanrenzhuangandroid.utils.DeviceUtils;
import com.telterix.nanrenzhuangandroid.utils.HttpUtils;
import com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor;
import com.telterix.nanrenzhuangandroid.web.WebViewUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class WebViewAuthenticationFragment extends DialogFragment {
    protected WebView _webViewAuth = null;
    private TextView _closeButton = null;
    private LinearLayout _view = null;

    @Inject
    EntitlementService _entitlementService;
    @Inject
    DeviceUtils _deviceUtils;
    @Inject
    AnalyticsTracker _analyticsTracker;
    @Inject
    WebViewUtils _webViewUtils;
    @Inject
    BackgroundExecutor _executor;
    @Inject
    HttpUtils _httpUtils;


    /**
     * Injection runs here, before any lifecycle call, so all six services are set by the time
     * onCreateView and buildAuthenticationUrl use them; MainApplication must already exist.
     */
    public WebViewAuthenticationFragment() {
        MainApplication.getApplication().getApplicationGraph().inject(this );
        setStyle(STYLE_NO_TITLE, R.style.WebAuthenticationDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The returned view is cast to LinearLayout, so the root of this layout must be a
        // LinearLayout.
        _view = (LinearLayout)inflater.inflate(R.layout.view_authentication_web_view, container);

        setStyle(STYLE_NO_TITLE, R.style.WebAuthenticationDialog);

        _webViewAuth = (WebView)_view.findViewById(R.id.authentication_view);

        // The viewer config is applied before the client is set and before any URL is loaded, so
        // the first page already loads with it.
        _webViewUtils.applyViewerConfig(_webViewAuth);
        _webViewAuth.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matches the prefix placed in redirectUrl by buildAuthenticationUrl; any other
                // URL is loaded in this same WebView and reported as handled.
                if (url.contains("aemm://auth")) {
                    finishAuthentication(url);
                    return false;

                } else {
                    view.loadUrl(url);
                    return true;
                }
            }

            // This overload and the two after it only call super, so load and HTTP errors get no
            // special handling here.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }
        });

        // Loads the page only after the client is installed, so the first redirect is caught as
        // well.
        _webViewAuth.loadUrl(buildAuthenticationUrl());

        _closeButton = (TextView) _view.findViewById(R.id.auth_close);
        _closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Allows closing after the activity has saved its state without throwing
                // IllegalStateException.
                dismissAllowingStateLoss();
            }
        });

        return _view;
    }

    private void finishAuthentication(String callbackUrl) {
        _webViewAuth.setVisibility(View.INVISIBLE);
        Uri uri = Uri.parse(callbackUrl);

        String errorCode = uri.getQueryParameter("errorCode");
        String requestId = uri.getQueryParameter("requestId");

        // A missing or empty errorCode counts as success.
        if (!Strings.isNullOrEmpty(errorCode)) {
            String errorMessage = uri.getQueryParameter("errorMessage");

            if ("user_cancelled".equals(errorCode)) {
                // no need to alert anything. User explicitly pressed close.
                DpsLog.i(DpsLogCategory.AUTHENTICATION,
                         "Web auth cancelled by user. %s: %s. RequestId: %s)",
                         errorCode,
                         errorMessage,
                         requestId);
            } else {
                // The alert is attached to the hosting activity rather than to this dialog, so it
                // stays up after dismissAllowingStateLoss below.
                new AlertDialog.Builder(getActivity()).setMessage(R.string.authenticationWebError)
                                                      .setPositiveButton(R.string.alert_ok, null)
                                                      .create()
                                                      .show();
                // Only the log wording differs between "error" and any other code; the user sees
                // the same alert in both cases.
                if ("error".equals(errorCode)) {
                    DpsLog.e(DpsLogCategory.AUTHENTICATION,
                             "Web auth error. %s: %s. RequestId: %s)",
                             errorCode,
                             errorMessage,
                             requestId);
                } else {
                    DpsLog.e(DpsLogCategory.AUTHENTICATION,
                             "Unknown web auth error. %s: %s. RequestId: %s)",
                             errorCode,
                             errorMessage,
                             requestId);
                }
            }
        } else {
            DpsLog.i(DpsLogCategory.AUTHENTICATION,
                     "Web auth success. RequestId: %s)",
                     requestId);
        }

        // Reached on success, on cancel and on error alike.
        dismissAllowingStateLoss();

        // entitlement may have changed, so refresh
        // the integrators associated with this account
        // in the background
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                // Clears first so the refresh starts from an empty set of non-entitlements.
                _entitlementService.clearNonEntitlements();

                try {
                    _entitlementService.refreshIntegrators();
                } catch (IOException e) {
                    DpsLog.e(DpsLogCategory.ENTITLEMENT, e, "Integrators refresh failed");
                }
            }
        });
    }


    /**
     * The four values go to HttpUtils.expandTemplates along with the base URL from
     * EntitlementService to form the start URL.
     */
    protected String buildAuthenticationUrl() {
        Map<String, String> vars = new HashMap<>();
        vars.put("uuid", _analyticsTracker.getDeviceId());
        vars.put("bundleVersion",_deviceUtils.getMarketingVersion());
        vars.put("bundleId",_entitlementService.getBundleId());
        vars.put("redirectUrl", "aemm://auth{?errorCode,errorMessage,requestId}");
        return _httpUtils.expandTemplates(_entitlementService.getWebAuthenticationBaseURL(), vars);
    }


    /**
     * Does nothing if activity is null or if a dialog with this tag is already attached.
     */
    public static void showAuthenticationDialog(Activity activity) {
        FragmentManager fragmentManager = activity == null ? null : activity.getFragmentManager();
        if (fragmentManager != null && fragmentManager.findFragmentByTag("WebViewAuthenticationFragment") == null) {

            DialogFragment authFragment = new WebViewAuthenticationFragment();
            authFragment.show(fragmentManager, "WebViewAuthenticationFragment");

            // Runs the show transaction right away, so a second call made straight after this one
            // finds the tag and does not open a second dialog.
            fragmentManager.executePendingTransactions();
        }
    }
}
