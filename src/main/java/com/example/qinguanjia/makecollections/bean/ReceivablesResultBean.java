/*
 * Holds the many string fields of an order response, plus a list of refund entries and a nested
 * Unionpay block, and moves the whole tree between components through Parcelable. Two constructors
 * fill small subsets: either the third_code/third_msg pair or five payment fields. Everything else
 * stays null until setters fill it. writeToParcel writes 39 strings, one typed list and one nested
 * Parcelable, and the protected Parcel constructor reads them back in the same positions. The
 * nested RefundListBean and Unionpay classes each have their own Parcelable code and CREATOR,
 * which the outer class uses when it reads the list and the nested object.
 */
package com.example.qinguanjia.makecollections.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReceivablesResultBean implements Parcelable {
    /**
     * Every scalar field is a String, including amounts, statuses, flags and times. Any numeric
     * parsing or comparison is left to callers, and a missing value is null rather than 0.
     */
    private String order_type;
    private String if_user_show;
    private String avatar;
    private String user_name;
    private String code;
    private String member_level;
    private String activity_name;
    private String tips;

    private String third_code;
    private String third_msg;

    private String merchant_name;
    private String store_name;
    private String employee_name;
    private String order_no;

    private String total_money;
    private String undiscount_money;
    private String order_status;
    private String pay_type;
    private String create_time;

    private String coupon_money;
    private String member_discount_money;
    private String alipay_merchant_discount;
    private String alipay_discount_money;
    private String wechat_discount_money;

    private String pay_time;
    private String trade_no;
    private String pay_account;
    private String pay_money;
    private String receipt_fee;


    private String terminal_sn;
    private String refund_status;
    private String receipt_pay_money;
    private String verify_result;
    private String refund_money;
    private String refund_time;

    /**
     * The if_ fields are strings rather than booleans, so callers compare their text and must
     * handle null.
     */
    private String if_all_refund;
    private String if_refund_warning;

    private String if_unionpay;
    /**
     * Parceled with writeTypedList and rebuilt through RefundListBean.CREATOR. A null list is
     * written as a null marker and read back as null rather than as an empty list.
     */
    private List<RefundListBean> refund_list;

    private String order_pay_type;
    /**
     * Parceled through its own writeToParcel as a nested object, and a null value is kept as null.
     */
    private Unionpay unionpay;

    public String getOrder_pay_type() {
        return order_pay_type;
    }

    public void setOrder_pay_type(String order_pay_type) {
        this.order_pay_type = order_pay_type;
    }

    public String getIf_unionpay() {
        return if_unionpay;
    }

    public void setIf_unionpay(String if_unionpay) {
        this.if_unionpay = if_unionpay;
    }

    public Unionpay getUnionpay() {
        return unionpay;
    }

    public void setUnionpay(Unionpay unionpay) {
        this.unionpay = unionpay;
    }

    public String getIf_all_refund() {
        return if_all_refund;
    }

    public void setIf_all_refund(String if_all_refund) {
        this.if_all_refund = if_all_refund;
    }

    public String getIf_refund_warning() {
        return if_refund_warning;
    }

    public void setIf_refund_warning(String if_refund_warning) {
        this.if_refund_warning = if_refund_warning;
    }

    /**
     * Fills only third_code and third_msg. Every other field, including refund_list and unionpay,
     * stays null.
     */
    public ReceivablesResultBean(String third_code, String third_msg) {
        this.third_code = third_code;
        this.third_msg = third_msg;
    }


    /**
     * Fills five payment fields. The user, refund, discount and Unionpay fields stay null until
     * set.
     */
    public ReceivablesResultBean(String pay_money, String order_no, String total_money, String pay_type, String create_time) {
        this.pay_money = pay_money;
        this.order_no = order_no;
        this.total_money = total_money;
        this.pay_type = pay_type;
        this.create_time = create_time;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getIf_user_show() {
        return if_user_show;
    }

    public void setIf_user_show(String if_user_show) {
        this.if_user_show = if_user_show;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMember_level() {
        return member_level;
    }

    public void setMember_level(String member_level) {
        this.member_level = member_level;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }


    public String getRefund_money() {
        return refund_money;
    }

    public void setRefund_money(String refund_money) {
        this.refund_money = refund_money;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public void setRefund_time(String refund_time) {
        this.refund_time = refund_time;
    }

    public String getVerify_result() {
        return verify_result;
    }

    public void setVerify_result(String verify_result) {
        this.verify_result = verify_result;
    }

    public String getReceipt_pay_money() {
        return receipt_pay_money;
    }

    public void setReceipt_pay_money(String receipt_pay_money) {
        this.receipt_pay_money = receipt_pay_money;
    }

    public String getTerminal_sn() {
        return terminal_sn;
    }

    public void setTerminal_sn(String terminal_sn) {
        this.terminal_sn = terminal_sn;
    }

    public String getRefund_status() {
        return refund_status;
    }

    public void setRefund_status(String refund_status) {
        this.refund_status = refund_status;
    }

    public String getThird_code() {
        return third_code;
    }

    public void setThird_code(String third_code) {
        this.third_code = third_code;
    }

    public String getThird_msg() {
        return third_msg;
    }

    public void setThird_msg(String third_msg) {
        this.third_msg = third_msg;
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

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getUndiscount_money() {
        return undiscount_money;
    }

    public void setUndiscount_money(String undiscount_money) {
        this.undiscount_money = undiscount_money;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }

    public String getMember_discount_money() {
        return member_discount_money;
    }

    public void setMember_discount_money(String member_discount_money) {
        this.member_discount_money = member_discount_money;
    }

    public String getAlipay_merchant_discount() {
        return alipay_merchant_discount;
    }

    public void setAlipay_merchant_discount(String alipay_merchant_discount) {
        this.alipay_merchant_discount = alipay_merchant_discount;
    }

    public String getAlipay_discount_money() {
        return alipay_discount_money;
    }

    public void setAlipay_discount_money(String alipay_discount_money) {
        this.alipay_discount_money = alipay_discount_money;
    }

    public String getWechat_discount_money() {
        return wechat_discount_money;
    }

    public void setWechat_discount_money(String wechat_discount_money) {
        this.wechat_discount_money = wechat_discount_money;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getPay_account() {
        return pay_account;
    }

    public void setPay_account(String pay_account) {
        this.pay_account = pay_account;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getReceipt_fee() {
        return receipt_fee;
    }

    public void setReceipt_fee(String receipt_fee) {
        this.receipt_fee = receipt_fee;
    }

    public List<RefundListBean> getRefund_list() {
        return refund_list;
    }

    public void setRefund_list(List<RefundListBean> refund_list) {
        this.refund_list = refund_list;
    }

    /**
     * Returns 0 because no field in this class or its nested classes holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence differs from declaration order, because store_name and employee_name
        // are written before third_msg and merchant_name. The Parcel constructor follows this
        // exact sequence, so any added, removed or moved write must be matched there, or later
        // values land in the wrong fields.
        dest.writeString(this.order_type);
        dest.writeString(this.if_user_show);
        dest.writeString(this.avatar);
        dest.writeString(this.user_name);
        dest.writeString(this.code);
        dest.writeString(this.member_level);
        dest.writeString(this.activity_name);
        dest.writeString(this.tips);
        dest.writeString(this.third_code);
        dest.writeString(this.store_name);
        dest.writeString(this.employee_name);
        dest.writeString(this.third_msg);
        dest.writeString(this.merchant_name);
        dest.writeString(this.order_no);
        dest.writeString(this.total_money);
        dest.writeString(this.undiscount_money);
        dest.writeString(this.order_status);
        dest.writeString(this.pay_type);
        dest.writeString(this.create_time);
        dest.writeString(this.coupon_money);
        dest.writeString(this.member_discount_money);
        dest.writeString(this.alipay_merchant_discount);
        dest.writeString(this.alipay_discount_money);
        dest.writeString(this.wechat_discount_money);
        dest.writeString(this.pay_time);
        dest.writeString(this.trade_no);
        dest.writeString(this.pay_account);
        dest.writeString(this.pay_money);
        dest.writeString(this.receipt_fee);
        dest.writeString(this.refund_status);
        dest.writeString(this.terminal_sn);
        dest.writeString(this.receipt_pay_money);
        dest.writeString(this.verify_result);
        dest.writeString(this.refund_money);
        dest.writeString(this.refund_time);

        dest.writeString(this.if_all_refund);
        dest.writeString(this.if_refund_warning);
        dest.writeString(this.if_unionpay);
        // Writes a count and then each RefundListBean through its own writeToParcel, with no class
        // names. The reader must therefore supply RefundListBean.CREATOR.
        dest.writeTypedList(this.refund_list);
        dest.writeString(this.order_pay_type);
        // writeParcelable records the class name along with the data, which lets readParcelable
        // use the class loader below to find Unionpay.
        dest.writeParcelable(this.unionpay, flags);

    }

    /**
     * Mirrors writeToParcel one for one. For example, the ninth read is third_code and the tenth
     * is store_name, matching the ninth and tenth writes.
     */
    protected ReceivablesResultBean(Parcel in) {
        this.order_type = in.readString();
        this.if_user_show = in.readString();
        this.avatar = in.readString();
        this.user_name = in.readString();
        this.code = in.readString();
        this.member_level = in.readString();
        this.activity_name = in.readString();
        this.tips = in.readString();
        this.third_code = in.readString();
        this.store_name = in.readString();
        this.employee_name = in.readString();
        this.third_msg = in.readString();
        this.merchant_name = in.readString();
        this.order_no = in.readString();
        this.total_money = in.readString();
        this.undiscount_money = in.readString();
        this.order_status = in.readString();
        this.pay_type = in.readString();
        this.create_time = in.readString();
        this.coupon_money = in.readString();
        this.member_discount_money = in.readString();
        this.alipay_merchant_discount = in.readString();
        this.alipay_discount_money = in.readString();
        this.wechat_discount_money = in.readString();
        this.pay_time = in.readString();
        this.trade_no = in.readString();
        this.pay_account = in.readString();
        this.pay_money = in.readString();
        this.receipt_fee = in.readString();
        this.refund_status = in.readString();
        this.terminal_sn = in.readString();
        this.receipt_pay_money = in.readString();
        this.verify_result = in.readString();
        this.refund_money = in.readString();
        this.refund_time = in.readString();


        this.if_all_refund = in.readString();
        this.if_refund_warning = in.readString();
        this.if_unionpay = in.readString();
        // Reads the count written by writeTypedList and calls RefundListBean.CREATOR once per
        // entry. It returns an ArrayList, or null if a null list was written.
        this.refund_list = in.createTypedArrayList(RefundListBean.CREATOR);
        this.order_pay_type = in.readString();
        // Unionpay's class loader lets readParcelable instantiate the nested class from the name
        // recorded at write time.
        this.unionpay = in.readParcelable(Unionpay.class.getClassLoader());
    }

    /**
     * The framework's entry point for rebuilding instances. createFromParcel delegates to the
     * protected constructor, and newArray allocates typed arrays.
     */
    public static final Creator<ReceivablesResultBean> CREATOR = new Creator<ReceivablesResultBean>() {
        @Override
        public ReceivablesResultBean createFromParcel(Parcel source) {
            return new ReceivablesResultBean(source);
        }

        @Override
        public ReceivablesResultBean[] newArray(int size) {
            return new ReceivablesResultBean[size];
        }
    };

    /**
     * One refund entry holding money, employee and time as strings. It is parceled as an element
     * of refund_list and rebuilt through its CREATOR, writing and reading the same three fields in
     * the same order.
     */
    public static class RefundListBean implements Parcelable {
        private String refund_money;
        private String employee_name;
        private String refund_time;

        public String getRefund_money() {
            return refund_money;
        }

        public void setRefund_money(String refund_money) {
            this.refund_money = refund_money;
        }

        public String getEmployee_name() {
            return employee_name;
        }

        public void setEmployee_name(String employee_name) {
            this.employee_name = employee_name;
        }

        public String getRefund_time() {
            return refund_time;
        }

        public void setRefund_time(String refund_time) {
            this.refund_time = refund_time;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.refund_money);
            dest.writeString(this.employee_name);
            dest.writeString(this.refund_time);
        }

        /**
         * Declaring the Parcel constructor removes the implicit no-arg one, so this explicit
         * constructor lets callers create an empty entry and fill it with setters.
         */
        public RefundListBean() {
        }

        /**
         * Reads the three strings in the order writeToParcel wrote them: money, then employee,
         * then time.
         */
        protected RefundListBean(Parcel in) {
            this.refund_money = in.readString();
            this.employee_name = in.readString();
            this.refund_time = in.readString();
        }

        /**
         * The outer class passes this to createTypedArrayList, so it must remain a public static
         * field named CREATOR.
         */
        public static final Parcelable.Creator<RefundListBean> CREATOR = new Parcelable.Creator<RefundListBean>() {
            @Override
            public RefundListBean createFromParcel(Parcel source) {
                return new RefundListBean(source);
            }

            @Override
            public RefundListBean[] newArray(int size) {
                return new RefundListBean[size];
            }
        };
    }

    /**
     * A nested block of five string fields, parceled as one Parcelable inside the outer bean.
     * Because it is written as its own object, a null block stays null after the round trip.
     */
    public static class Unionpay implements Parcelable {
        private String notify_url;

        private String cashier_trade_no;
        private String bp_id;
        private String action;
        /**
         * The field name starts with an upper-case letter, so its setter assigns it without this,
         * since the parameter name differs only in case.
         */
        private String SecretKey;

        public String getNotify_url() {
            return notify_url;
        }

        public void setNotify_url(String notify_url) {
            this.notify_url = notify_url;
        }

        public String getCashier_trade_no() {
            return cashier_trade_no;
        }

        public void setCashier_trade_no(String cashier_trade_no) {
            this.cashier_trade_no = cashier_trade_no;
        }

        public String getBp_id() {
            return bp_id;
        }

        public void setBp_id(String bp_id) {
            this.bp_id = bp_id;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getSecretKey() {
            return SecretKey;
        }

        public void setSecretKey(String secretKey) {
            SecretKey = secretKey;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes in an order that differs from declaration, with notify_url last. The Parcel
            // constructor reads in this same order, which is what keeps the round trip correct.
            dest.writeString(this.cashier_trade_no);
            dest.writeString(this.bp_id);
            dest.writeString(this.action);
            dest.writeString(this.SecretKey);
            dest.writeString(this.notify_url);
        }

        public Unionpay() {
        }

        /**
         * Mirrors writeToParcel, reading cashier_trade_no first and notify_url fifth.
         */
        protected Unionpay(Parcel in) {
            this.cashier_trade_no = in.readString();
            this.bp_id = in.readString();
            this.action = in.readString();
            this.SecretKey = in.readString();
            this.notify_url = in.readString();
        }

        /**
         * readParcelable finds this through the recorded class name, so it must remain a public
         * static field called CREATOR.
         */
        public static final Parcelable.Creator<Unionpay> CREATOR = new Parcelable.Creator<Unionpay>() {
            @Override
            public Unionpay createFromParcel(Parcel source) {
                return new Unionpay(source);
            }

            @Override
            public Unionpay[] newArray(int size) {
                return new Unionpay[size];
            }
        };
    }
}
