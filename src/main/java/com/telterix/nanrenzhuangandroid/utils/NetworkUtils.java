/*
 * Counts interest in the network with a set of monitor objects and keeps one connectivity receiver
 * registered only while that set is non-empty; the receiver refreshes the cached NetworkInfo and
 * fires the signal. Activity lifecycle signals feed the set from the constructor. Both set methods
 * are synchronized, so register and unregister calls stay paired across threads.
 */
package com.telterix.nanrenzhuangandroid.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telterix.nanrenzhuangandroid.signal.PropertyChange;
import com.telterix.nanrenzhuangandroid.signal.Signal;
import com.telterix.nanrenzhuangandroid.signal.SignalFactory;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Follows the active network while anything monitors it: every activity in front does, and so does
 * each object that calls monitorNetworkState until it calls stopMonitoringNetworkState. Each
 * connectivity broadcast dispatches the network changed signal with the old and new NetworkInfo.
 */
@Singleton
public class NetworkUtils {
    private final Context _context;
    private final ConnectivityManager _connectivityManager;
    private final SignalFactory.SignalImpl<PropertyChange<NetworkUtils>> _networkChangedSignal;
    private final Set<Object> _monitors = new HashSet<Object>();
    /**
     * Only the receiver refreshes this, so it can be stale after a stretch with no monitors.
     */
    private NetworkInfo _networkInfo;

    private final BroadcastReceiver _connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo oldInfo = _networkInfo;
            // The old value is kept before reading the new one so handlers get both; the broadcast
            // arrives on the main thread.
            _networkInfo = _connectivityManager.getActiveNetworkInfo();
            _networkChangedSignal.dispatch(new PropertyChange<NetworkUtils>("networkInfo", oldInfo, _networkInfo));
        }
    };

    @Inject
    public NetworkUtils(Context context, ConnectivityManager connectivityManager, SignalFactory signalFactory,
                        ActivityLifecycleService activityLifecycleService) {
        _context = context;
        _connectivityManager = connectivityManager;
        // Read up front, so the first change reports the network that was active at start-up as
        // its old value.
        _networkInfo = connectivityManager.getActiveNetworkInfo();
        _networkChangedSignal = signalFactory.createSignal();

        activityLifecycleService.getActivityResumedSignal().add(new Signal.Handler<Activity>() {
            @Override
            public void onDispatch(Activity activity) {
                monitorNetworkState(activity);
            }
        });
        activityLifecycleService.getActivityPausedSignal().add(new Signal.Handler<Activity>() {
            @Override
            public void onDispatch(Activity activity) {
                stopMonitoringNetworkState(activity);
            }
        });
    }

    public Signal<PropertyChange<NetworkUtils>> getNetworkChangedSignal() {
        return _networkChangedSignal;
    }

    public synchronized void monitorNetworkState(Object monitor) {
        // HashSet.add returns false for a monitor already present, so the same object added twice
        // neither registers again nor needs two stop calls.
        if (_monitors.add(monitor) && _monitors.size() == 1) {
            _context.registerReceiver(_connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public synchronized void stopMonitoringNetworkState(Object monitor) {
        // Removing an object that never monitored changes nothing, so unregisterReceiver runs only
        // after a matching registration.
        if (_monitors.remove(monitor) && _monitors.isEmpty()) {
            _context.unregisterReceiver(_connectivityReceiver);
        }
    }
}
