/*
 * Hands out new SignalImpl instances. An owner keeps the SignalImpl to dispatch and exposes it
 * typed as Signal, so others can only add or remove handlers. A handler removed during a dispatch
 * may still get that dispatch, since the loop walks a snapshot.
 */
package com.telterix.nanrenzhuangandroid.signal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SignalFactory {

    @Inject
    public SignalFactory() {
    }

    public <T> SignalImpl<T> createSignal() {
        return new SignalImpl<T>();
    }

    /**
     * The owner's side of a signal: dispatch calls every handler, on the calling thread.
     */
    public static class SignalImpl<T> extends Signal<T> {
        public void dispatch(T data) {
            for (Handler<T> handler : _handlers) {
                handler.onDispatch(data);
            }
        }
    }
}
