/*
 * fastjson fills this gift-list model through its setters, matching the JSON keys to the property
 * names: one data list of DataBean, each with title, count and cover as strings.
 */
package com.telterix.nanrenzhuang.entity;

import java.util.List;

/**
 * 礼品列表: {"data": [{"title", "count", "cover"}]}
 */
public class GiftListBean {
    /**
     * Stays null when the JSON has no "data" key, since nothing here gives it a default.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        /**
         * Kept as text as it arrives; nothing here turns it into a number.
         */
        private String count;
        private String cover;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
