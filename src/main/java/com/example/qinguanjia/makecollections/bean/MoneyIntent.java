/*
 * Carries a set of money values, all as strings, between Android components by implementing
 * Parcelable. The two public constructors each fill a different subset of fields and leave the
 * rest null, or leave type at 0. writeToParcel and the protected Parcel constructor handle all ten
 * fields in one fixed order, so an object built either way survives the round trip. CREATOR
 * rebuilds an instance through that Parcel constructor, which must stay in step with
 * writeToParcel.
 */
package com.example.qinguanjia.makecollections.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MoneyIntent implements Parcelable {
    private String total_amount;
    private String undiscount_amount;
    private String yingshouMoney;
    private String coupon_id_list;
    private String if_member_discount;

    /**
     * Nested as a Parcelable, so DiscountBean's own parcel methods decide how it is stored. It may
     * be null, and writeParcelable and readParcelable carry a null through as null.
     */
    private DiscountBean discountBean;

    /**
     * A primitive, so the first constructor leaves it at 0, and it is parceled with writeInt
     * rather than writeString.
     */
    private int type;
    private String account;

    private String activity_id;
    private String recharge_money;


    /**
     * Fills only the amount, coupon and discount fields. type stays 0, and account, activity_id
     * and recharge_money stay null.
     */
    public MoneyIntent(String yingshouMoney, String total_amount, String undiscount_amount, String coupon_id_list, String if_member_discount, DiscountBean discountBean) {
        this.yingshouMoney = yingshouMoney;
        this.total_amount = total_amount;
        this.undiscount_amount = undiscount_amount;
        this.coupon_id_list = coupon_id_list;
        this.if_member_discount = if_member_discount;
        this.discountBean = discountBean;
    }

    /**
     * Fills type, account and the recharge fields. undiscount_amount, coupon_id_list,
     * if_member_discount and discountBean stay null.
     */
    public MoneyIntent(int type, String yingshouMoney, String total_amount, String account, String activity_id, String recharge_money) {
        this.type = type;
        this.yingshouMoney = yingshouMoney;
        this.total_amount = total_amount;
        this.account = account;
        this.activity_id = activity_id;
        this.recharge_money = recharge_money;
    }

    public String getIf_member_discount() {
        return if_member_discount;
    }

    public void setIf_member_discount(String if_member_discount) {
        this.if_member_discount = if_member_discount;
    }

    public String getYingshouMoney() {
        return yingshouMoney;
    }

    public void setYingshouMoney(String yingshouMoney) {
        this.yingshouMoney = yingshouMoney;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getRecharge_money() {
        return recharge_money;
    }

    public void setRecharge_money(String recharge_money) {
        this.recharge_money = recharge_money;
    }

    public DiscountBean getDiscountBean() {
        return discountBean;
    }

    public void setDiscountBean(DiscountBean discountBean) {
        this.discountBean = discountBean;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getUndiscount_amount() {
        return undiscount_amount;
    }

    public void setUndiscount_amount(String undiscount_amount) {
        this.undiscount_amount = undiscount_amount;
    }

    public String getCoupon_id_list() {
        return coupon_id_list;
    }

    public void setCoupon_id_list(String coupon_id_list) {
        this.coupon_id_list = coupon_id_list;
    }

    public static final Creator<MoneyIntent> CREATOR = new Creator<MoneyIntent>() {
        @Override
        public MoneyIntent createFromParcel(Parcel in) {
            return new MoneyIntent(in);
        }

        @Override
        public MoneyIntent[] newArray(int size) {
            return new MoneyIntent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format, because the Parcel constructor reads values back
        // purely by position. Adding, removing or reordering a write needs the same change there,
        // or later values shift into the wrong fields.
        dest.writeString(total_amount);
        dest.writeString(undiscount_amount);
        dest.writeString(yingshouMoney);
        dest.writeString(coupon_id_list);
        dest.writeString(if_member_discount);
        dest.writeParcelable(discountBean, flags);

        dest.writeInt(type);
        dest.writeString(account);

        dest.writeString(activity_id);
        dest.writeString(recharge_money);
    }

    protected MoneyIntent(Parcel in) {
        total_amount = in.readString();
        undiscount_amount = in.readString();
        yingshouMoney = in.readString();
        coupon_id_list = in.readString();
        if_member_discount = in.readString();
        // Passes DiscountBean's class loader so that readParcelable can find and instantiate the
        // class named in the parcel.
        discountBean = in.readParcelable(DiscountBean.class.getClassLoader());


        type = in.readInt();
        account = in.readString();

        activity_id = in.readString();
        recharge_money = in.readString();
    }
}
