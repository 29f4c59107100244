/*
 * Holds the signed-in flag as a Dagger singleton and announces changes through a signal made by
 * SignalFactory. Writers go through the synchronized setSignedIn, which stores the new value and,
 * only when it differs, posts a single PropertyChange naming "isSignedIn" to the UI thread.
 * Readers may call isSignedIn from any thread.
 */
package com.telterix.nanrenzhuangandroid.auth;

import com.telterix.nanrenzhuangandroid.signal.PropertyChange;
import com.telterix.nanrenzhuangandroid.signal.Signal;
import com.telterix.nanrenzhuangandroid.signal.SignalFactory;
import com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Whether a user is signed in. The changed signal tells of each change, by the property's name, on
 * the UI thread.
 */
@Singleton
public class AuthenticationModel {
    private final ThreadUtils _threadUtils;
    private final SignalFactory.SignalImpl<List<PropertyChange<AuthenticationModel>>> _changedSignal;
    /**
     * volatile lets isSignedIn read the latest value without taking the lock that setSignedIn
     * holds.
     */
    private volatile boolean _isSignedIn = false;

    @Inject
    public AuthenticationModel(SignalFactory signalFactory, ThreadUtils threadUtils) {
        _threadUtils = threadUtils;
        _changedSignal = signalFactory.createSignal();
    }

    public Signal<List<PropertyChange<AuthenticationModel>>> getChangedSignal() {
        return _changedSignal;
    }

    public boolean isSignedIn() {
        return _isSignedIn;
    }

    public synchronized void setSignedIn(final boolean isSignedIn) {
        // A call that does not change the value dispatches nothing: setSignedIn(true) twice in a
        // row gives one event.
        if (_isSignedIn != isSignedIn) {
            _isSignedIn = isSignedIn;
            // The value is stored at once, but listeners hear about it later on the UI thread, so
            // a read made right after this call may come before the event arrives.
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A boolean that changed can only have held the opposite value, so the old
                    // value is given as !isSignedIn.
                    _changedSignal.dispatch(Collections.singletonList(
                            new PropertyChange<AuthenticationModel>("isSignedIn", !isSignedIn, isSignedIn)));
                }
            });
        }
    }
}
