/*
 * Keeps the handlers for one kind of event, in the order they were added; SignalImpl calls them in
 * that order.
 */
package com.telterix.nanrenzhuangandroid.signal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Something that happens, with the handlers that are told of it. SignalFactory.SignalImpl
 * dispatches it.
 */
public abstract class Signal<T> {
    /**
     * The list is copy-on-write, so a handler can add or remove itself during a dispatch. Adding a
     * handler twice makes it run twice, and remove drops one entry.
     */
    protected final List<Handler<T>> _handlers = new CopyOnWriteArrayList<Handler<T>>();

    public void add(Handler<T> handler) {
        _handlers.add(handler);
    }

    public void remove(Handler<T> handler) {
        _handlers.remove(handler);
    }

    public interface Handler<T> {
        void onDispatch(T data);
    }
}
