package com.telterix.nanrenzhuangandroid.signal;

/**
 * The old and new value of a property of a T.
 */
public class PropertyChange<T> {
    private final Object _oldValue;
    private final Object _newValue;

    public PropertyChange(Object oldValue, Object newValue) {
        _oldValue = oldValue;
        _newValue = newValue;
    }

    public Object getOldValue() {
        return _oldValue;
    }

    public Object getNewValue() {
        return _newValue;
    }
}
