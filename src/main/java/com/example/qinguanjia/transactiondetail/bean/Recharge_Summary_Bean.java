/*
 * Holds a period summary in three levels: header strings for merchant, store and date, then data2,
 * which holds one totals object and a list of per-channel rows. Totals and rows share the same
 * money and count fields, all kept as strings, and rows also carry a logo and a title. Nothing
 * here sums the rows or checks them against the totals.
 */
package com.example.qinguanjia.transactiondetail.bean;

import java.util.List;

/**
 * Trade summary of a period: totals and one row per payment channel.
 */
public class Recharge_Summary_Bean {
    private String merchant_name;
    private String store_name;
    private String date;
    /**
     * data2 is null until filled, so reach total and list only after a null check.
     */
    private Data2Bean data2;

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getDate() {
        return date;
    }

    public Data2Bean getData2() {
        return data2;
    }

    /**
     * Groups the overall totals with the per-channel rows; either part may be null.
     */
    public static class Data2Bean {
        private TotalBeanX total;
        private List<ListBean> list;

        public TotalBeanX getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * num and refund_num are strings like the money fields, so they must be parsed before any
         * arithmetic.
         */
        public static class TotalBeanX {
            private String pay_money;
            private String money;
            private String num;
            private String discount_money;
            private String refund_money;
            private String refund_num;

            public String getPay_money() {
                return pay_money;
            }

            public String getMoney() {
                return money;
            }

            public String getNum() {
                return num;
            }

            public String getDiscount_money() {
                return discount_money;
            }

            public String getRefund_money() {
                return refund_money;
            }

            public String getRefund_num() {
                return refund_num;
            }
        }

        /**
         * One channel row. logo and title are display strings that sit alongside the same money
         * and count fields as the totals.
         */
        public static class ListBean {
            private String logo;
            private String title;
            private String pay_money;
            private String money;
            private String num;
            private String refund_money;
            private String refund_num;
            private String discount_money;

            public String getLogo() {
                return logo;
            }

            public String getTitle() {
                return title;
            }

            public String getPay_money() {
                return pay_money;
            }

            public String getMoney() {
                return money;
            }

            public String getNum() {
                return num;
            }

            public String getRefund_money() {
                return refund_money;
            }

            public String getRefund_num() {
                return refund_num;
            }

            public String getDiscount_money() {
                return discount_money;
            }
        }
    }
}
