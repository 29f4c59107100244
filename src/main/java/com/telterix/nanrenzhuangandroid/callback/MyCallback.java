/*
 * Passes a click, identified by an int id, back to whoever set the callback.
 */
package com.telterix.nanrenzhuangandroid.callback;

/**
 * 自定义的回调接口,用于数据的回调
 */

public interface MyCallback {
    void click(int id);
}
