/*
 * A one-field bean whose setter lets JSON mapping fill data from the server's reply.
 */
package com.telterix.nanrenzhuangandroid.entity;

/**
 * 支付订单: {"data": "<order string for PayTask>"}
 */
public class AlpayInfo {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
