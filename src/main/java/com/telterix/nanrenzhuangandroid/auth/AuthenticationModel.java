package com.telterix.nanrenzhuangandroid.auth;

import com.telterix.nanrenzhuangandroid.signal.PropertyChange;
import com.telterix.nanrenzhuangandroid.signal.Signal;
import com.telterix.nanrenzhuangandroid.signal.SignalFactory;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Whether a user is signed in. The changed signal tells of each change, by the property's name.
 */
@Singleton
public class AuthenticationModel {
    private final SignalFactory.SignalImpl<List<PropertyChange<AuthenticationModel>>> _changedSignal;
    private volatile boolean _isSignedIn = false;

    @Inject
    public AuthenticationModel(SignalFactory signalFactory) {
        _changedSignal = signalFactory.createSignal();
    }

    public Signal<List<PropertyChange<AuthenticationModel>>> getChangedSignal() {
        return _changedSignal;
    }

    public boolean isSignedIn() {
        return _isSignedIn;
    }

    public synchronized void setSignedIn(boolean isSignedIn) {
        if (_isSignedIn != isSignedIn) {
            _isSignedIn = isSignedIn;
            _changedSignal.dispatch(Collections.singletonList(
                    new PropertyChange<AuthenticationModel>("isSignedIn", !isSignedIn, isSignedIn)));
        }
    }
}
