package com.telterix.nanrenzhuangandroid.model.preflight;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.telterix.nanrenzhuangandroid.configuration.SettingsService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * A preflight account and the projects the preflight service lists for it.
 */
public class MasterAccount {
    @Inject static OkHttpClient _httpClient;
    @Inject static SettingsService _settingsService;

    private final String _id;
    private final String _title;
    private List<PreflightPublication> _publications = Collections.emptyList();

    public MasterAccount(String id, String title) {
        _id = id;
        _title = title;
    }

    public String getTitle() {
        return _title;
    }

    public List<PreflightPublication> getPublications() {
        return _publications;
    }

    /**
     * Loads the account's projects from the preflight service. It blocks, so it is called off the
     * UI thread.
     */
    public void refreshPublications() throws IOException {
        Request request = new Request.Builder()
                .url(_settingsService.getPreflightUrl() + "accounts/" + _id + "/projects").build();
        Response response = _httpClient.newCall(request).execute();
        String body = response.body().string();
        if (!response.isSuccessful()) {
            throw new IOException("Projects of " + _id + ": HTTP " + response.code());
        }
        JSONArray projects = JSON.parseArray(body);
        List<PreflightPublication> publications = new ArrayList<PreflightPublication>();
        for (int i = 0; i < projects.size(); i++) {
            JSONObject project = projects.getJSONObject(i);
            publications.add(new PreflightPublication(project.getString("id"), project.getString("title")));
        }
        _publications = publications;
    }
}
