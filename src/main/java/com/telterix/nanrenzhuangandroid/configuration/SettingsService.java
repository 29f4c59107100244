package com.telterix.nanrenzhuangandroid.configuration;

import android.content.res.Resources;

import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.model.enums.Marketplace;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's settings, read from res/values/settings.xml.
 */
@Singleton
public class SettingsService {
    private final boolean _preview;
    private final boolean _pushEnabled;
    private final Marketplace _marketplace;

    @Inject
    public SettingsService(Resources resources) {
        _preview = resources.getBoolean(R.bool.settings_preview);
        _pushEnabled = resources.getBoolean(R.bool.settings_push_enabled);
        _marketplace = Marketplace.valueOf(resources.getString(R.string.settings_marketplace));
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
}
