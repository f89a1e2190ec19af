/*
 * Holds one page of restaurant orders: a page_sign string and a list of orders, each with its
 * goods lines. An order and its goods lines can be written to and rebuilt from a Parcel, so they
 * can travel in an Intent or Bundle. Writing and reading walk the same fields in the same order,
 * and the expanded flag travels with them.
 */
package com.example.qinguanjia.restaurant.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of restaurant orders.
 */
public class RestaurantListBean {
    private String page_sign;
    /**
     * Only DataBean is parcelable and the page wrapper is not, so pass orders rather than the
     * page.
     */
    private List<DataBean> data;

    public String getPage_sign() {
        return page_sign;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A restaurant order. open is local state: the row is expanded.
     */
    public static class DataBean implements Parcelable {
        private String order_no;
        private String voucher_no;
        private String store_name;
        private String create_time;
        private String pay_time;
        private String order_status;
        private String order_status_text;
        private String time_text;
        private String order_type;
        private String type;
        private String time_type;
        private String appointed_time;
        private String table_name;
        private String region_name;
        private String customer_name;
        private String customer_mobile;
        private String customer_address;
        private String member_name;
        private String member_nickname;
        private String member_account;
        /**
         * Goods lines are parcelled as a typed list, so SkuBean must implement Parcelable too.
         */
        private List<SkuBean> sku;
        private String sku_num;
        private String lunch_box_money;
        private String deliver_money;
        private String coupon_discount_money;
        private String order_money;
        private String pay_money;
        private String pay_channel;
        private String remark;
        private String admin_remark;
        /**
         * Written into the parcel as well, so an order passed to another screen keeps its expanded
         * state.
         */
        private boolean open;

        /**
         * Declaring the Parcel constructor removes Java's implicit no-arg one; this keeps empty
         * instances possible.
         */
        public DataBean() {
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getVoucher_no() {
            return voucher_no;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getOrder_status_text() {
            return order_status_text;
        }

        public String getTime_text() {
            return time_text;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getType() {
            return type;
        }

        public String getTime_type() {
            return time_type;
        }

        public String getAppointed_time() {
            return appointed_time;
        }

        public String getTable_name() {
            return table_name;
        }

        public String getRegion_name() {
            return region_name;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getCustomer_mobile() {
            return customer_mobile;
        }

        public String getCustomer_address() {
            return customer_address;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public String getMember_account() {
            return member_account;
        }

        public List<SkuBean> getSku() {
            return sku;
        }

        public String getSku_num() {
            return sku_num;
        }

        public String getLunch_box_money() {
            return lunch_box_money;
        }

        public String getDeliver_money() {
            return deliver_money;
        }

        public String getCoupon_discount_money() {
            return coupon_discount_money;
        }

        public String getOrder_money() {
            return order_money;
        }

        public String getPay_money() {
            return pay_money;
        }

        public String getPay_channel() {
            return pay_channel;
        }

        public String getRemark() {
            return remark;
        }

        public String getAdmin_remark() {
            return admin_remark;
        }

        public boolean isOpen() {
            return open;
        }

        /**
         * The only field with a setter; all other values are read-only once filled.
         */
        public void setOpen(boolean open) {
            this.open = open;
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors, which matches what is written:
            // strings, a typed list and one byte.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is a contract with DataBean(Parcel). A Parcel carries no field
            // names, so reordering, adding or removing a write without the same change in the
            // reader shifts every later value.
            dest.writeString(this.order_no);
            dest.writeString(this.voucher_no);
            dest.writeString(this.store_name);
            dest.writeString(this.create_time);
            dest.writeString(this.pay_time);
            dest.writeString(this.order_status);
            dest.writeString(this.order_status_text);
            dest.writeString(this.time_text);
            dest.writeString(this.order_type);
            dest.writeString(this.type);
            dest.writeString(this.time_type);
            dest.writeString(this.appointed_time);
            dest.writeString(this.table_name);
            dest.writeString(this.region_name);
            dest.writeString(this.customer_name);
            dest.writeString(this.customer_mobile);
            dest.writeString(this.customer_address);
            dest.writeString(this.member_name);
            dest.writeString(this.member_nickname);
            dest.writeString(this.member_account);
            // writeTypedList writes a -1 count for a null list, so a null sku list comes back as
            // null rather than empty.
            dest.writeTypedList(this.sku);
            dest.writeString(this.sku_num);
            dest.writeString(this.lunch_box_money);
            dest.writeString(this.deliver_money);
            dest.writeString(this.coupon_discount_money);
            dest.writeString(this.order_money);
            dest.writeString(this.pay_money);
            dest.writeString(this.pay_channel);
            dest.writeString(this.remark);
            dest.writeString(this.admin_remark);
            // The flag is sent as a byte: 1 for true, 0 for false.
            dest.writeByte(this.open ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads fields back in exactly the order writeToParcel wrote them. It is protected, so
         * outside code builds instances through CREATOR.
         */
        protected DataBean(Parcel in) {
            this.order_no = in.readString();
            this.voucher_no = in.readString();
            this.store_name = in.readString();
            this.create_time = in.readString();
            this.pay_time = in.readString();
            this.order_status = in.readString();
            this.order_status_text = in.readString();
            this.time_text = in.readString();
            this.order_type = in.readString();
            this.type = in.readString();
            this.time_type = in.readString();
            this.appointed_time = in.readString();
            this.table_name = in.readString();
            this.region_name = in.readString();
            this.customer_name = in.readString();
            this.customer_mobile = in.readString();
            this.customer_address = in.readString();
            this.member_name = in.readString();
            this.member_nickname = in.readString();
            this.member_account = in.readString();
            // Rebuilds each line through SkuBean.CREATOR; the -1 count written for a null list
            // gives null here.
            this.sku = in.createTypedArrayList(SkuBean.CREATOR);
            this.sku_num = in.readString();
            this.lunch_box_money = in.readString();
            this.deliver_money = in.readString();
            this.coupon_discount_money = in.readString();
            this.order_money = in.readString();
            this.pay_money = in.readString();
            this.pay_channel = in.readString();
            this.remark = in.readString();
            this.admin_remark = in.readString();
            // Any non-zero byte reads as true, which matches the 1 written for an open row.
            this.open = in.readByte() != 0;
        }

        /**
         * The platform looks up this static field by name when unparcelling, so it must stay
         * public, static and named CREATOR.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Supplies an empty array of the requested size when a parcel holds an array of
                // orders.
                return new DataBean[size];
            }
        };

        /**
         * One goods line of an order: name, money, num and property as strings, parcelled in that
         * order.
         */
        public static class SkuBean implements Parcelable {
            private String name;
            private String money;
            private String num;
            private String property;

            /**
             * Kept so a line can still be built without a Parcel, since the Parcel constructor
             * removes the implicit no-arg one.
             */
            public SkuBean() {
            }

            public String getName() {
                return name;
            }

            public String getMoney() {
                return money;
            }

            public String getNum() {
                return num;
            }

            public String getProperty() {
                return property;
            }

            @Override
            public int describeContents() {
                // Only four strings are written, so there are no file descriptors to report.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Same order as SkuBean(Parcel) reads; a change on one side must be mirrored on
                // the other, or every later field shifts.
                dest.writeString(this.name);
                dest.writeString(this.money);
                dest.writeString(this.num);
                dest.writeString(this.property);
            }

            protected SkuBean(Parcel in) {
                this.name = in.readString();
                this.money = in.readString();
                this.num = in.readString();
                this.property = in.readString();
            }

            /**
             * Passed to createTypedArrayList when an order is read, so each goods line is rebuilt
             * through here.
             */
            public static final Creator<SkuBean> CREATOR = new Creator<SkuBean>() {
                @Override
                public SkuBean createFromParcel(Parcel source) {
                    return new SkuBean(source);
                }

                @Override
                public SkuBean[] newArray(int size) {
                    return new SkuBean[size];
                }
            };
        }
    }
}
