/*
 * An immutable value that pairs a property name with its old and new values, typed as Object so
 * any property fits. T is used by no field and only tags the type whose property changed.
 */
package com.telterix.nanrenzhuangandroid.signal;

/**
 * The name, old and new value of a property of a T.
 */
public class PropertyChange<T> {
    private final String _propertyName;
    private final Object _oldValue;
    private final Object _newValue;

    public PropertyChange(String propertyName, Object oldValue, Object newValue) {
        _propertyName = propertyName;
        _oldValue = oldValue;
        _newValue = newValue;
    }

    public String getPropertyName() {
        return _propertyName;
    }

    public Object getOldValue() {
        return _oldValue;
    }

    public Object getNewValue() {
        return _newValue;
    }
}
