/*
 * Mapping target for the price reply; the upper-case field and accessor names match the PRICE key,
 * and the price stays a String.
 */
package com.telterix.nanrenzhuangandroid.entity;

/**
 * 会员价格: {"data": {"PRICE": "…"}}
 */
public class PriceBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String PRICE;

        public String getPRICE() {
            return PRICE;
        }

        public void setPRICE(String PRICE) {
            this.PRICE = PRICE;
        }
    }
}
