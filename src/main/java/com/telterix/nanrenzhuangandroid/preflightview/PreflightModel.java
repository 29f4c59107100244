/*
 * Holds the preflight account list and reloads it off the calling thread. refreshAccounts queues a
 * job on the injected executor that fetches the accounts JSON and builds a MasterAccount for each
 * item. Each account then loads its own publications, after which the job publishes the new list
 * and dispatches the refreshed signal. Handlers receive the list on the executor's thread.
 */
package com.telterix.nanrenzhuangandroid.preflightview;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telterix.nanrenzhuangandroid.configuration.SettingsService;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.model.preflight.MasterAccount;
import com.telterix.nanrenzhuangandroid.signal.Signal;
import com.telterix.nanrenzhuangandroid.signal.SignalFactory;
import com.telterix.nanrenzhuangandroid.utils.HttpUtils;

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
    /**
     * These static fields are injected into the class. The constructor reads _signalFactory, so
     * static injection must be done before the model is created.
     */
    @Inject static HttpUtils _httpUtils;
    @Inject static SettingsService _settingsService;
    @Inject static ScheduledExecutorService _executor;
    @Inject static SignalFactory _signalFactory;

    private final SignalFactory.SignalImpl<List<MasterAccount>> _accountsRefreshedSignal;
    /**
     * The executor job writes this and other threads read it, hence volatile. It starts as an
     * empty list, so getAccounts never returns null.
     */
    private volatile List<MasterAccount> _accounts = Collections.emptyList();

    @Inject
    public PreflightModel() {
        _accountsRefreshedSignal = _signalFactory.createSignal();
    }

    public List<MasterAccount> getAccounts() {
        return _accounts;
    }

    /**
     * Dispatched with the accounts, on the loading thread, when a refresh ends, whether the server
     * answered or could not be reached.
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
                    // The preflight URL setting and "accounts" are joined as they are, with no
                    // separator added.
                    JSONArray list = JSON.parseArray(new String(_httpUtils.get(_settingsService.getPreflightUrl() + "accounts"), "UTF-8"));
                    List<MasterAccount> accounts = new ArrayList<MasterAccount>();
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        MasterAccount account = new MasterAccount(item.getString("id"), item.getString("title"));
                        // Publications load one account after another on this same job, all before
                        // the new list is published.
                        account.refreshPublications();
                        accounts.add(account);
                    }
                    // The list is replaced only after every account is built, so readers see
                    // either the old list or the whole new one, never a partial one.
                    _accounts = accounts;
                } catch (IOException e) {
                    DpsLog.e(DpsLogCategory.PREFLIGHT, e, "Could not load the accounts");
                }
                // This also runs after an IOException, dispatching whatever list is current, so a
                // waiting screen still gets its answer.
                _accountsRefreshedSignal.dispatch(_accounts);
            }
        });
    }
}
