package com.telterix.nanrenzhuangandroid.model;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.telterix.nanrenzhuangandroid.configuration.SettingsService;

import java.io.IOException;

import javax.inject.Inject;

/**
 * A publication as the delivery service describes it. Only its logo is read here.
 */
public class Publication {
    @Inject static OkHttpClient _httpClient;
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
        Request request = new Request.Builder()
                .url(_settingsService.createDeliveryUrlOnUiThread("publication/" + id)).build();
        Response response = _httpClient.newCall(request).execute();
        String body = response.body().string();
        if (!response.isSuccessful()) {
            throw new IOException("Publication " + id + ": HTTP " + response.code());
        }
        return new Publication(JSON.parseObject(body).getString("logo"));
    }

    /**
     * @return the href of the logo on the delivery service, or null if the publication has none
     */
    public String getLogoHref() {
        return _logoHref;
    }
}
