/*
 * Holds the logged-in user as one shared instance and mirrors its fields to SharedPreferences
 * through SPUtils. getCache loads the fields and writeToCache saves them. clearCache replaces the
 * instance with a blank one and saves that, which stores id 0 and so logs out. The string fields
 * start empty rather than null.
 */
package com.telterix.nanrenzhuangandroid.utils;

import android.content.Context;

import com.telterix.nanrenzhuangandroid.entity.UserInfoBean;

/**
 * The logged-in user, cached in SharedPreferences. An id greater than 0 means logged in.
 */
public class MyInfo extends UserInfoBean.DataBean {
    private static MyInfo instance;

    private MyInfo() {
        setUsername("");
        setSecret_key("");
        setBuy_time("");
        setExp_time("");
        setPhone("");
        setAddress("");
        setReceiver("");
    }

    public static synchronized MyInfo getInstance() {
        if (instance == null) {
            instance = new MyInfo();
        }
        return instance;
    }

    public void getCache(Context context) {
        // Each key, and the type of its default, must match writeToCache: the Integer defaults
        // make SPUtils read with getInt, and the String ones with getString.
        setId((Integer) SPUtils.get(context, "id", 0));
        setUsername((String) SPUtils.get(context, "username", ""));
        setIs_vip((Integer) SPUtils.get(context, "is_vip", 0));
        setSecret_key((String) SPUtils.get(context, "secret_key", ""));
        setBuy_time((String) SPUtils.get(context, "buy_time", ""));
        setExp_time((String) SPUtils.get(context, "exp_time", ""));
        setPhone((String) SPUtils.get(context, "phone", ""));
        setAddress((String) SPUtils.get(context, "address", ""));
        setReceiver((String) SPUtils.get(context, "receiver", ""));
    }

    public void writeToCache(Context context) {
        SPUtils.put(context, "id", getId());
        SPUtils.put(context, "username", getUsername());
        SPUtils.put(context, "is_vip", getIs_vip());
        SPUtils.put(context, "secret_key", getSecret_key());
        SPUtils.put(context, "buy_time", getBuy_time());
        SPUtils.put(context, "exp_time", getExp_time());
        SPUtils.put(context, "phone", getPhone());
        SPUtils.put(context, "address", getAddress());
        SPUtils.put(context, "receiver", getReceiver());
    }

    public void clearCache(Context context) {
        // A reference taken from getInstance before this call keeps the old values, so read the
        // user through getInstance afterwards.
        instance = new MyInfo();
        instance.writeToCache(context);
    }
}
