package com.telterix.nanrenzhuangandroid.preflightview;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.telterix.nanrenzhuangandroid.configuration.SettingsService;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.model.preflight.MasterAccount;
import com.telterix.nanrenzhuangandroid.signal.Signal;
import com.telterix.nanrenzhuangandroid.signal.SignalFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The preflight accounts, each with its projects, as the preflight service lists them.
 */
@Singleton
public class PreflightModel {
    @Inject static OkHttpClient _httpClient;
    @Inject static SettingsService _settingsService;
    @Inject static ScheduledExecutorService _executor;
    @Inject static SignalFactory _signalFactory;

    private final SignalFactory.SignalImpl<List<MasterAccount>> _accountsRefreshedSignal;
    private volatile List<MasterAccount> _accounts = Collections.emptyList();

    @Inject
    public PreflightModel() {
        _accountsRefreshedSignal = _signalFactory.createSignal();
    }

    public List<MasterAccount> getAccounts() {
        return _accounts;
    }

    /**
     * Dispatched with the accounts, on the loading thread, when a refresh ends, whether it
     * succeeded or not.
     */
    public Signal<List<MasterAccount>> getAccountsRefreshedSignal() {
        return _accountsRefreshedSignal;
    }

    /**
     * Loads the accounts and their projects in the background. A failed load keeps the accounts
     * loaded before.
     */
    public void refreshAccounts() {
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Request request = new Request.Builder().url(_settingsService.getPreflightUrl() + "accounts").build();
                    Response response = _httpClient.newCall(request).execute();
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException("Accounts: HTTP " + response.code());
                    }
                    JSONArray list = JSON.parseArray(body);
                    List<MasterAccount> accounts = new ArrayList<MasterAccount>();
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        MasterAccount account = new MasterAccount(item.getString("id"), item.getString("title"));
                        account.refreshPublications();
                        accounts.add(account);
                    }
                    _accounts = accounts;
                } catch (IOException e) {
                    DpsLog.e(DpsLogCategory.PREFLIGHT, "Could not load the accounts: %s", e);
                }
                _accountsRefreshedSignal.dispatch(_accounts);
            }
        });
    }
}
