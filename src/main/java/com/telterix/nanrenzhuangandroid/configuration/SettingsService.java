/*
 * Reads the app's settings once, from resources, when the Dagger singleton is built, and hands out
 * the stored values. A wrong marketplace string fails at construction rather than at first use,
 * and delivery URLs are built by plain string joining, with no I/O.
 */
package com.telterix.nanrenzhuangandroid.configuration;

import android.content.res.Resources;

import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.model.enums.Marketplace;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's settings, read from res/values/settings.xml (the preflight servers from
 * res/values/strings_preflight.xml).
 */
@Singleton
public class SettingsService {
    /**
     * Values are read once, so a later change to the resources does not reach this singleton.
     */
    private final boolean _preview;
    private final boolean _pushEnabled;
    private final Marketplace _marketplace;
    private final String _preflightUrl;
    private final String _deliveryUrl;

    @Inject
    public SettingsService(Resources resources) {
        _preview = resources.getBoolean(R.bool.settings_preview);
        _pushEnabled = resources.getBoolean(R.bool.settings_push_enabled);
        // valueOf throws IllegalArgumentException when the string is not exactly a Marketplace
        // constant name, case included.
        _marketplace = Marketplace.valueOf(resources.getString(R.string.settings_marketplace));
        _preflightUrl = resources.getString(R.string.settings_preflight_url);
        _deliveryUrl = resources.getString(R.string.settings_delivery_url);
    }

    public boolean isPreview() {
        return _preview;
    }

    public boolean isPushEnabled() {
        return _pushEnabled;
    }

    public Marketplace getMarketplace() {
        return _marketplace;
    }

    /**
     * @return the base URL of the service that lists the preflight accounts and their projects
     */
    public String getPreflightUrl() {
        return _preflightUrl;
    }

    /**
     * @return the URL of an href of the delivery service; builds it from the setting alone, so
     * it may be called on the UI thread
     */
    public String createDeliveryUrlOnUiThread(String href) {
        // Joins the strings with no separator added: a base ending in "/" and href "a" give base +
        // "a", and if neither has a slash, the two run together.
        return _deliveryUrl + href;
    }
}
