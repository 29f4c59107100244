/*
 * Loads a publication's JSON from the delivery service by id and keeps only its "logo" string. The
 * HTTP and settings helpers are static injected fields, so injection must have run before fetch is
 * called.
 */
package com.telterix.nanrenzhuangandroid.model;

import com.alibaba.fastjson.JSON;
import com.telterix.nanrenzhuangandroid.configuration.SettingsService;
import com.telterix.nanrenzhuangandroid.utils.HttpUtils;

import java.io.IOException;

import javax.inject.Inject;

/**
 * A publication as the delivery service describes it. Only its logo is read here.
 */
public class Publication {
    @Inject static HttpUtils _httpUtils;
    @Inject static SettingsService _settingsService;

    private final String _logoHref;

    private Publication(String logoHref) {
        _logoHref = logoHref;
    }

    /**
     * Fetches the publication of the given id from the delivery service. It blocks, so it is
     * called off the UI thread.
     */
    public static Publication fetch(String id) throws IOException {
        // The settings service builds the URL from the path "publication/<id>", and the response
        // bytes are decoded as UTF-8.
        String body = new String(_httpUtils.get(_settingsService.createDeliveryUrlOnUiThread("publication/" + id)), "UTF-8");
        // fastjson's getString gives null when the body has no "logo" key, and getLogoHref then
        // returns null.
        return new Publication(JSON.parseObject(body).getString("logo"));
    }

    /**
     * @return the href of the logo on the delivery service, or null if the publication has none
     */
    public String getLogoHref() {
        return _logoHref;
    }
}
