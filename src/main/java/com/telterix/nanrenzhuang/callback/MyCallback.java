/*
 * Single-method callback that passes on the id of a clicked element.
 */
package com.telterix.nanrenzhuang.callback;

public interface MyCallback {
    void click(int id);
}
