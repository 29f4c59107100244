/*
 * Mapping target for a page of the news list. Each entry is also a MultiItemEntity, so the list
 * adapter picks its row layout from the entry's own image count.
 */
package com.telterix.nanrenzhuangandroid.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 资讯列表: {"data": [{"title", "num_read", "num_like", "num_comment", "pic": […]}]}
 */
public class ConsultListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements MultiItemEntity {
        private String title;
        /**
         * Counts of reads, likes and comments; a key missing from the reply leaves its count at
         * Java's default of 0.
         */
        private int num_read;
        private int num_like;
        private int num_comment;
        private List<String> pic;

        /**
         * 1 for the one-image layout, 2 for the three-image layout.
         */
        @Override
        public int getItemType() {
            // Fewer than three images, or none at all, pick the one-image layout. A null list
            // gives 1, two images give 1, and three or more give 2.
            return pic != null && pic.size() >= 3 ? 2 : 1;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getNum_read() {
            return num_read;
        }

        public void setNum_read(int num_read) {
            this.num_read = num_read;
        }

        public int getNum_like() {
            return num_like;
        }

        public void setNum_like(int num_like) {
            this.num_like = num_like;
        }

        public int getNum_comment() {
            return num_comment;
        }

        public void setNum_comment(int num_comment) {
            this.num_comment = num_comment;
        }

        public List<String> getPic() {
            return pic;
        }

        public void setPic(List<String> pic) {
            this.pic = pic;
        }
    }
}
