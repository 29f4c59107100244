/*
 * Bean for health magazine request parameters: an int id and a secretkey string with plain getters
 * and setters.
 */
package com.telterix.nanrenzhuangandroid.entity;

/**
 * 健康期刊请求接口的数据实体类
 */

public class MagazineParams {
    private int id;
    private String secretkey;

    public int getId() {
        return id;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public void setId(int id) {
        this.id = id;
    }
}
