/*
 * Holds a preflight account's id and title, and the list of its projects. The list is empty until
 * refreshPublications fetches "<preflightUrl>accounts/<id>/projects", parses the body as a JSON
 * array of objects with "id" and "title", and wraps each one in a new PreflightPublication. The
 * new list replaces the old one in a single assignment.
 */
package com.telterix.nanrenzhuangandroid.model.preflight;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telterix.nanrenzhuangandroid.configuration.SettingsService;
import com.telterix.nanrenzhuangandroid.utils.HttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * A preflight account and the projects the preflight service lists for it.
 */
public class MasterAccount {
    @Inject static HttpUtils _httpUtils;
    @Inject static SettingsService _settingsService;

    private final String _id;
    private final String _title;
    /**
     * Starts as the shared immutable empty list, so callers iterate nothing before the first
     * refresh and must not add to it.
     */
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
        // A body that is not a JSON array, or a failed request, throws before the list is touched.
        JSONArray projects = JSON.parseArray(new String(_httpUtils.get(_settingsService.getPreflightUrl() + "accounts/" + _id + "/projects"), "UTF-8"));
        List<PreflightPublication> publications = new ArrayList<PreflightPublication>();
        for (int i = 0; i < projects.size(); i++) {
            JSONObject project = projects.getJSONObject(i);
            publications.add(new PreflightPublication(project.getString("id"), project.getString("title")));
        }
        // Assigned only after every project is built, so a failure partway leaves the previous
        // list in place.
        _publications = publications;
    }
}
