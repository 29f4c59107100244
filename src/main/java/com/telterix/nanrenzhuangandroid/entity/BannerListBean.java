/*
 * Mapping target for the home-screen banner reply; MainFragment passes the parsed data list to a
 * new BannerAdapter on each banner reply.
 */
package com.telterix.nanrenzhuangandroid.entity;

import java.util.List;

/**
 * 首页banner: {"data": [{"cover": "…"}]}
 */
public class BannerListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String cover;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
