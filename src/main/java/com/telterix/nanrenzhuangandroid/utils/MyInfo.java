package com.telterix.nanrenzhuangandroid.utils;

import android.content.Context;

/**
 * The logged-in user, cached in SharedPreferences. An id greater than 0 means logged in.
 */
public class MyInfo {
    private static MyInfo instance;

    private int id;
    private String username = "";
    private int is_vip;
    private String secret_key = "";
    private String buy_time = "";
    private String exp_time = "";
    private String phone = "";
    private String address = "";
    private String receiver = "";

    public static synchronized MyInfo getInstance() {
        if (instance == null) {
            instance = new MyInfo();
        }
        return instance;
    }

    public void getCache(Context context) {
        id = (Integer) SPUtils.get(context, "id", 0);
        username = (String) SPUtils.get(context, "username", "");
        is_vip = (Integer) SPUtils.get(context, "is_vip", 0);
        secret_key = (String) SPUtils.get(context, "secret_key", "");
        buy_time = (String) SPUtils.get(context, "buy_time", "");
        exp_time = (String) SPUtils.get(context, "exp_time", "");
        phone = (String) SPUtils.get(context, "phone", "");
        address = (String) SPUtils.get(context, "address", "");
        receiver = (String) SPUtils.get(context, "receiver", "");
    }

    public void writeToCache(Context context) {
        SPUtils.put(context, "id", id);
        SPUtils.put(context, "username", username);
        SPUtils.put(context, "is_vip", is_vip);
        SPUtils.put(context, "secret_key", secret_key);
        SPUtils.put(context, "buy_time", buy_time);
        SPUtils.put(context, "exp_time", exp_time);
        SPUtils.put(context, "phone", phone);
        SPUtils.put(context, "address", address);
        SPUtils.put(context, "receiver", receiver);
    }

    public void clearCache(Context context) {
        instance = new MyInfo();
        instance.writeToCache(context);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getSecret_key() {
        return secret_key;
    }

    public void setSecret_key(String secret_key) {
        this.secret_key = secret_key;
    }

    public String getBuy_time() {
        return buy_time;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public String getExp_time() {
        return exp_time;
    }

    public void setExp_time(String exp_time) {
        this.exp_time = exp_time;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }
}
