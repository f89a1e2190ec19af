/*
 * One page of coupon uses: pageSign goes back to the server to fetch the next page, and
 * consumeList holds the rows. Both stay null until set by reflection.
 */
package com.example.qinguanjia.certificate.bean;

import java.util.List;

/**
 * One page of consumed coupons; pageSign is passed back to load the next page.
 */
public class CertificateDetailsListBean {
    private String pageSign;
    /**
     * May be null or empty; the list itself is returned, so a caller's changes show in this
     * object.
     */
    private List<ConsumeListBean> consumeList;

    public String getPageSign() {
        return pageSign;
    }

    public List<ConsumeListBean> getConsumeList() {
        return consumeList;
    }

    public static class ConsumeListBean {
        private String code;
        private String date;
        private String member_avatar;
        private String title;
        private String use_channel;
        private String money;
        private String use_time;

        /**
         * Leaves every field null, to be filled by reflection.
         */
        public ConsumeListBean() {
        }

        /**
         * A "-1" code marks the search row at the top of the list.
         */
        public ConsumeListBean(String code) {
            // Only code is set and every other field stays null, so rows built this way must be
            // told apart by code before their other fields are read.
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public String getDate() {
            return date;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getTitle() {
            return title;
        }

        public String getUse_channel() {
            return use_channel;
        }

        public String getMoney() {
            return money;
        }

        public String getUse_time() {
            return use_time;
        }
    }
}
