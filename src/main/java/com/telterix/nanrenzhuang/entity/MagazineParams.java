/*
 * Plain holder of an id and a secretkey with getters and setters; fields left unset stay 0 and
 * null.
 */
package com.telterix.nanrenzhuang.entity;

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
