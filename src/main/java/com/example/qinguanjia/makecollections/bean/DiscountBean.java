/*
 * Holds the result of looking up a code: an optional member, a list of coupons, and the code as
 * entered with its type. The outer bean and both nested beans implement Parcelable so they can
 * travel in an Intent or Bundle. Each writeToParcel writes its fields in the same order that the
 * matching Parcel constructor reads them back, so a new field must be added to both at the same
 * position. CouponListBean also implements Serializable and has setters for selection flags and
 * colour; everything else is read-only.
 */
package com.example.qinguanjia.makecollections.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Member and coupons found for a code; input_type tells whether the code was a coupon code.
 */
public class DiscountBean implements Parcelable {
    private MemberInfoBean member_info;
    private List<CouponListBean> coupon_list;
    private String input_code;
    private String input_type;

    /**
     * Leaves every field null.
     */
    public DiscountBean() {
    }

    public MemberInfoBean getMember_info() {
        return member_info;
    }

    public List<CouponListBean> getCoupon_list() {
        return coupon_list;
    }

    public String getInput_code() {
        return input_code;
    }

    public String getInput_type() {
        return input_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name and then the contents. A null member is written
        // as null and read back as null.
        dest.writeParcelable(this.member_info, flags);
        // writeTypedList writes the size and then each coupon. A null list is written as -1, and
        // createTypedArrayList reads that back as null.
        dest.writeTypedList(this.coupon_list);
        dest.writeString(this.input_code);
        dest.writeString(this.input_type);
    }

    protected DiscountBean(Parcel in) {
        // The class loader is needed so the nested type's CREATOR can be found by name while
        // reading.
        this.member_info = in.readParcelable(MemberInfoBean.class.getClassLoader());
        this.coupon_list = in.createTypedArrayList(CouponListBean.CREATOR);
        this.input_code = in.readString();
        this.input_type = in.readString();
    }

    /**
     * Android finds this by the field name CREATOR; it rebuilds a bean through the Parcel
     * constructor.
     */
    public static final Creator<DiscountBean> CREATOR = new Creator<DiscountBean>() {
        @Override
        public DiscountBean createFromParcel(Parcel source) {
            return new DiscountBean(source);
        }

        @Override
        public DiscountBean[] newArray(int size) {
            return new DiscountBean[size];
        }
    };

    /**
     * Twelve String fields. Amounts such as balance and member_discount stay as text and are not
     * parsed as numbers here.
     */
    public static class MemberInfoBean implements Parcelable {
        private String avatar;
        private String user_name;
        private String account;
        private String balance;
        private String member_code;
        private String member_name;
        private String member_level;
        private String member_discount;
        private String card_background;
        private String card_logo;
        private String card_color;
        private String tips;

        public MemberInfoBean() {
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getAccount() {
            return account;
        }

        public String getBalance() {
            return balance;
        }

        public String getMember_code() {
            return member_code;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getMember_level() {
            return member_level;
        }

        public String getMember_discount() {
            return member_discount;
        }

        public String getCard_background() {
            return card_background;
        }

        public String getCard_logo() {
            return card_logo;
        }

        public String getCard_color() {
            return card_color;
        }

        public String getTips() {
            return tips;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in declaration order. The Parcel constructor reads these twelve strings in
            // the same order; writeString and readString carry null values through.
            dest.writeString(this.avatar);
            dest.writeString(this.user_name);
            dest.writeString(this.account);
            dest.writeString(this.balance);
            dest.writeString(this.member_code);
            dest.writeString(this.member_name);
            dest.writeString(this.member_level);
            dest.writeString(this.member_discount);
            dest.writeString(this.card_background);
            dest.writeString(this.card_logo);
            dest.writeString(this.card_color);
            dest.writeString(this.tips);
        }

        /**
         * Reads the twelve strings back in write order. Swapping two lines would silently swap
         * their values, because every field is a String.
         */
        protected MemberInfoBean(Parcel in) {
            this.avatar = in.readString();
            this.user_name = in.readString();
            this.account = in.readString();
            this.balance = in.readString();
            this.member_code = in.readString();
            this.member_name = in.readString();
            this.member_level = in.readString();
            this.member_discount = in.readString();
            this.card_background = in.readString();
            this.card_logo = in.readString();
            this.card_color = in.readString();
            this.tips = in.readString();
        }

        /**
         * Rebuilds a member through the Parcel constructor.
         */
        public static final Creator<MemberInfoBean> CREATOR = new Creator<MemberInfoBean>() {
            @Override
            public MemberInfoBean createFromParcel(Parcel source) {
                return new MemberInfoBean(source);
            }

            @Override
            public MemberInfoBean[] newArray(int size) {
                return new MemberInfoBean[size];
            }
        };
    }

    /**
     * A coupon from the server (nativeType 0), or a row built by code: -1 the member, -2 the member card.
     */
    public static class CouponListBean implements Parcelable, Serializable {
        /**
         * Stays 0 when a coupon comes through the no-argument constructor or from a parcel written
         * with 0; only the eleven-argument constructor sets other values.
         */
        private int nativeType;
        private String id;
        private String coupon_id;
        private String code;
        private String type;
        private String color;
        private String title;
        private String sub_title;
        private String discount;
        private String reduce_cost;
        private String least_cost_title;
        private String start_time;
        private String end_time;
        private String use_time_info;
        private String description;
        private String tips;
        /**
         * UI state, false by default, changed through the setters and kept through parcelling.
         */
        private boolean selecttrue;
        private boolean have_No_Choice;

        public CouponListBean() {
        }

        /**
         * Sets eleven fields. type, discount, reduce_cost, least_cost_title, use_time_info and
         * description stay null, and have_No_Choice stays false. coupon_id comes before id, and
         * both are Strings, so swapping the arguments still compiles.
         */
        public CouponListBean(int nativeType, String coupon_id, String id, String code, String start_time, String end_time, String title, String color, String tips, boolean selecttrue, String sub_title) {
            this.nativeType = nativeType;
            this.coupon_id = coupon_id;
            this.id = id;
            this.code = code;
            this.start_time = start_time;
            this.end_time = end_time;
            this.title = title;
            this.color = color;
            this.tips = tips;
            this.selecttrue = selecttrue;
            this.sub_title = sub_title;
        }

        public int getNativeType() {
            return nativeType;
        }

        public String getId() {
            return id;
        }

        public String getCoupon_id() {
            return coupon_id;
        }

        public String getCode() {
            return code;
        }

        public String getType() {
            return type;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getTitle() {
            return title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getDiscount() {
            return discount;
        }

        public String getReduce_cost() {
            return reduce_cost;
        }

        public String getLeast_cost_title() {
            return least_cost_title;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getUse_time_info() {
            return use_time_info;
        }

        public String getDescription() {
            return description;
        }

        public String getTips() {
            return tips;
        }

        public boolean isSelecttrue() {
            return selecttrue;
        }

        public void setSelecttrue(boolean selecttrue) {
            this.selecttrue = selecttrue;
        }

        public boolean isHave_No_Choice() {
            return have_No_Choice;
        }

        public void setHave_No_Choice(boolean have_No_Choice) {
            this.have_No_Choice = have_No_Choice;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Layout: one int, then fifteen strings, then the two booleans. The Parcel constructor
            // must read in exactly this sequence.
            dest.writeInt(this.nativeType);
            dest.writeString(this.id);
            dest.writeString(this.coupon_id);
            dest.writeString(this.code);
            dest.writeString(this.type);
            dest.writeString(this.color);
            dest.writeString(this.title);
            dest.writeString(this.sub_title);
            dest.writeString(this.discount);
            dest.writeString(this.reduce_cost);
            dest.writeString(this.least_cost_title);
            dest.writeString(this.start_time);
            dest.writeString(this.end_time);
            dest.writeString(this.use_time_info);
            dest.writeString(this.description);
            dest.writeString(this.tips);
            // Booleans are written as one byte each, 1 or 0, and read back as != 0.
            dest.writeByte(this.selecttrue ? (byte) 1 : (byte) 0);
            dest.writeByte(this.have_No_Choice ? (byte) 1 : (byte) 0);
        }

        /**
         * Mirrors writeToParcel field for field; any mismatch in order shifts every later value.
         */
        protected CouponListBean(Parcel in) {
            this.nativeType = in.readInt();
            this.id = in.readString();
            this.coupon_id = in.readString();
            this.code = in.readString();
            this.type = in.readString();
            this.color = in.readString();
            this.title = in.readString();
            this.sub_title = in.readString();
            this.discount = in.readString();
            this.reduce_cost = in.readString();
            this.least_cost_title = in.readString();
            this.start_time = in.readString();
            this.end_time = in.readString();
            this.use_time_info = in.readString();
            this.description = in.readString();
            this.tips = in.readString();
            this.selecttrue = in.readByte() != 0;
            this.have_No_Choice = in.readByte() != 0;
        }

        /**
         * Rebuilds a coupon through the Parcel constructor. The Serializable path does not use it
         * and works on the fields directly.
         */
        public static final Creator<CouponListBean> CREATOR = new Creator<CouponListBean>() {
            @Override
            public CouponListBean createFromParcel(Parcel source) {
                return new CouponListBean(source);
            }

            @Override
            public CouponListBean[] newArray(int size) {
                return new CouponListBean[size];
            }
        };
    }
}
