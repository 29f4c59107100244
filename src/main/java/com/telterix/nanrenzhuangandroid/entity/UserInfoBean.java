/*
 * Mapping target for the user-info reply: one data object whose fields match the JSON keys one for
 * one and are filled through the setters. Nothing here checks or converts the values.
 */
package com.telterix.nanrenzhuangandroid.entity;

/**
 * 用户信息: {"data": {user}}
 */
public class UserInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Ints default to 0 and strings to null for any key the reply leaves out.
         */
        private int id;
        private String username;
        /**
         * An int flag rather than a boolean, matching the reply.
         */
        private int is_vip;
        private String secret_key;
        /**
         * The purchase and expiry times stay raw strings; nothing here parses or compares them.
         */
        private String buy_time;
        private String exp_time;
        /**
         * Contact fields are kept as plain strings.
         */
        private String phone;
        private String address;
        private String receiver;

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
}
