/*
 * Holds a flow summary: merchant and store names, a date, and a DataBean with an overall total
 * plus one breakdown for each of five payment channels. All six breakdown classes have the same
 * members: two int counts and four money amounts kept as strings. The only logic is in each
 * getPay_money, which parses the stored text and reports a negative amount as "0.00". Everything
 * else is plain storage and returns exactly what was set.
 */
package com.example.qinguanjia.transactiondetail.bean;

/**
 * describe：流水合计
 */

public class FlowSummaryTotalBean {

    private String merchant_name;
    private String store_name;
    /**
     * The date is kept as plain text and never parsed here.
     */
    private String date;
    /**
     * Stays null until setData runs, so a chain like getData().getTotal() depends on it having
     * been set.
     */
    private DataBean data;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the overall total with the per-channel breakdowns; because each is a separate class
     * with identical members, a change to one breakdown's shape has to be repeated in the other
     * five.
     */
    public static class DataBean {

        /**
         * The overall figures, kept in their own class with the same members as each channel.
         */
        private TotalBean total;
        private AlipayBean alipay;
        private WechatBean wechat;
        private UnionpayBean unionpay;
        private CashBean cash;
        private BalanceBean balance;

        public TotalBean getTotal() {
            return total;
        }

        public void setTotal(TotalBean total) {
            this.total = total;
        }

        public AlipayBean getAlipay() {
            return alipay;
        }

        public void setAlipay(AlipayBean alipay) {
            this.alipay = alipay;
        }

        public WechatBean getWechat() {
            return wechat;
        }

        public void setWechat(WechatBean wechat) {
            this.wechat = wechat;
        }

        public UnionpayBean getUnionpay() {
            return unionpay;
        }

        public void setUnionpay(UnionpayBean unionpay) {
            this.unionpay = unionpay;
        }

        public CashBean getCash() {
            return cash;
        }

        public void setCash(CashBean cash) {
            this.cash = cash;
        }

        public BalanceBean getBalance() {
            return balance;
        }

        public void setBalance(BalanceBean balance) {
            this.balance = balance;
        }

        /**
         * Overall counts and amounts, with the pay amount clamped on read.
         */
        public static class TotalBean {

            /**
             * Counts are ints that default to 0 when never set, while the amounts are strings that
             * stay null, so a missing count looks the same as a zero count.
             */
            private int num;
            /**
             * Amounts are kept as text exactly as given; only pay_money is ever parsed.
             */
            private String money;
            private String discount_money;
            private String refund_money;
            private int refund_num;
            private String pay_money;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getDiscount_money() {
                return discount_money;
            }

            public void setDiscount_money(String discount_money) {
                this.discount_money = discount_money;
            }

            public String getRefund_money() {
                return refund_money;
            }

            public void setRefund_money(String refund_money) {
                this.refund_money = refund_money;
            }

            public int getRefund_num() {
                return refund_num;
            }

            public void setRefund_num(int refund_num) {
                this.refund_num = refund_num;
            }

            public String getPay_money() {
                // Parses with Double.valueOf and returns "0.00" for any negative value, e.g.
                // "-3.50" gives "0.00" and "12.00" stays "12.00". A null value throws
                // NullPointerException, and non-numeric text throws NumberFormatException.
                if (Double.valueOf(pay_money) < 0.0)
                    return "0.00";
                // Returned as stored, not reformatted: "5" stays "5", and "-0.0" passes too,
                // because -0.0 is not less than 0.0.
                return pay_money;
            }

            /**
             * Stores the raw text; clamping happens only on read, so the field can still hold a
             * negative amount.
             */
            public void setPay_money(String pay_money) {
                this.pay_money = pay_money;
            }
        }

        /**
         * Alipay figures, member for member the same as TotalBean.
         */
        public static class AlipayBean {

            private int num;
            private String money;
            private String discount_money;
            private String refund_money;
            /**
             * Refund count is an int like num, so it reads 0 when absent.
             */
            private int refund_num;
            private String pay_money;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getDiscount_money() {
                return discount_money;
            }

            public void setDiscount_money(String discount_money) {
                this.discount_money = discount_money;
            }

            public String getRefund_money() {
                return refund_money;
            }

            public void setRefund_money(String refund_money) {
                this.refund_money = refund_money;
            }

            public int getRefund_num() {
                return refund_num;
            }

            public void setRefund_num(int refund_num) {
                this.refund_num = refund_num;
            }

            public String getPay_money() {
                // Same clamp as TotalBean: a negative parsed value gives "0.00", anything else the
                // stored text. A null or non-numeric value makes the parse throw.
                if (Double.valueOf(pay_money) < 0.0)
                    return "0.00";
                return pay_money;
            }

            public void setPay_money(String pay_money) {
                this.pay_money = pay_money;
            }
        }

        /**
         * WeChat figures, with the same members as TotalBean.
         */
        public static class WechatBean {

            private int num;
            private String money;
            private String discount_money;
            private String refund_money;
            private int refund_num;
            private String pay_money;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getDiscount_money() {
                return discount_money;
            }

            public void setDiscount_money(String discount_money) {
                this.discount_money = discount_money;
            }

            public String getRefund_money() {
                return refund_money;
            }

            public void setRefund_money(String refund_money) {
                this.refund_money = refund_money;
            }

            public int getRefund_num() {
                return refund_num;
            }

            public void setRefund_num(int refund_num) {
                this.refund_num = refund_num;
            }

            public String getPay_money() {
                // Negative amounts read as "0.00"; for example "-1" yields "0.00" while "0" is
                // returned as "0".
                if (Double.valueOf(pay_money) < 0.0)
                    return "0.00";
                return pay_money;
            }

            public void setPay_money(String pay_money) {
                this.pay_money = pay_money;
            }
        }

        /**
         * UnionPay figures, with the same members as TotalBean.
         */
        public static class UnionpayBean {

            private int num;
            private String money;
            private String discount_money;
            private String refund_money;
            private int refund_num;
            private String pay_money;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getDiscount_money() {
                return discount_money;
            }

            public void setDiscount_money(String discount_money) {
                this.discount_money = discount_money;
            }

            public String getRefund_money() {
                return refund_money;
            }

            public void setRefund_money(String refund_money) {
                this.refund_money = refund_money;
            }

            public int getRefund_num() {
                return refund_num;
            }

            public void setRefund_num(int refund_num) {
                this.refund_num = refund_num;
            }

            public String getPay_money() {
                // Parses the text before comparing, so an unset pay_money throws here, while the
                // other getters return null.
                if (Double.valueOf(pay_money) < 0.0)
                    return "0.00";
                return pay_money;
            }

            public void setPay_money(String pay_money) {
                this.pay_money = pay_money;
            }
        }

        /**
         * Cash figures, with the same members as TotalBean.
         */
        public static class CashBean {

            private int num;
            private String money;
            private String discount_money;
            private String refund_money;
            private int refund_num;
            private String pay_money;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getDiscount_money() {
                return discount_money;
            }

            public void setDiscount_money(String discount_money) {
                this.discount_money = discount_money;
            }

            public String getRefund_money() {
                return refund_money;
            }

            public void setRefund_money(String refund_money) {
                this.refund_money = refund_money;
            }

            public int getRefund_num() {
                return refund_num;
            }

            public void setRefund_num(int refund_num) {
                this.refund_num = refund_num;
            }

            public String getPay_money() {
                // Only values strictly below zero are replaced; zero and positive amounts keep
                // their original formatting.
                if (Double.valueOf(pay_money) < 0.0)
                    return "0.00";
                return pay_money;
            }

            public void setPay_money(String pay_money) {
                this.pay_money = pay_money;
            }
        }

        /**
         * Balance figures, with the same members as TotalBean.
         */
        public static class BalanceBean {

            private int num;
            private String money;
            private String discount_money;
            private String refund_money;
            private int refund_num;
            private String pay_money;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getDiscount_money() {
                return discount_money;
            }

            public void setDiscount_money(String discount_money) {
                this.discount_money = discount_money;
            }

            public String getRefund_money() {
                return refund_money;
            }

            public void setRefund_money(String refund_money) {
                this.refund_money = refund_money;
            }

            public int getRefund_num() {
                return refund_num;
            }

            public void setRefund_num(int refund_num) {
                this.refund_num = refund_num;
            }

            public String getPay_money() {
                // Same rule as the other breakdowns: text parsing to a negative number reads as
                // "0.00", anything else comes back unchanged.
                if (Double.valueOf(pay_money) < 0.0)
                    return "0.00";
                return pay_money;
            }

            /**
             * No check on write; invalid text is only detected when getPay_money parses it.
             */
            public void setPay_money(String pay_money) {
                this.pay_money = pay_money;
            }
        }
    }
}
