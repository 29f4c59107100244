/*
 * Turns on the two WebView settings the viewer's pages use; both are off by default in a new
 * WebView.
 */
package com.telterix.nanrenzhuangandroid.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WebViewUtils {

    @Inject
    public WebViewUtils() {
    }

    /**
     * Lets the web view run the pages the viewer shows: their scripts and their DOM storage.
     */
    public void applyViewerConfig(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
