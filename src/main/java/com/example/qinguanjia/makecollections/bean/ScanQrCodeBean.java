/*
 * Holds twelve string fields, covering codes, names, amounts, QR content, time and terminal, and
 * moves them between components through Parcelable. The no-arg constructor leaves every field null
 * for setters to fill. writeToParcel and the protected Parcel constructor handle the twelve fields
 * in the same fixed order, and CREATOR calls that constructor to rebuild instances.
 */
package com.example.qinguanjia.makecollections.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanQrCodeBean implements Parcelable {
    /**
     * Fields are declared several to a line, and some appear further down between accessors. Only
     * the sequence in writeToParcel and the Parcel constructor matters for parceling.
     */
    private String third_code, third_msg;
    private String merchant_name, store_name, employee_name;
    private String order_no, total_money, undiscountable_money, qr_code;

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    /**
     * Declared after its own accessors. Field position in the class has no effect on parceling,
     * because the parcel order is set explicitly below.
     */
    private String pay_money;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    private String create_time;

    public String getTerminal_sn() {
        return terminal_sn;
    }

    public void setTerminal_sn(String terminal_sn) {
        this.terminal_sn = terminal_sn;
    }

    private String terminal_sn;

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

    public String getUndiscountable_money() {
        return undiscountable_money;
    }

    public void setUndiscountable_money(String undiscountable_money) {
        this.undiscountable_money = undiscountable_money;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reader relies purely on position, so these twelve writes must stay in the exact
        // sequence the Parcel constructor reads. If one moved, for example qr_code before
        // undiscountable_money, each value would land in the other's field.
        dest.writeString(this.third_code);
        dest.writeString(this.third_msg);
        dest.writeString(this.merchant_name);
        dest.writeString(this.store_name);
        dest.writeString(this.employee_name);
        dest.writeString(this.order_no);
        dest.writeString(this.total_money);
        dest.writeString(this.undiscountable_money);
        dest.writeString(this.qr_code);
        dest.writeString(this.pay_money);
        dest.writeString(this.create_time);
        dest.writeString(this.terminal_sn);
    }

    /**
     * Declaring the Parcel constructor removes the implicit default one, so this explicit
     * constructor keeps plain creation possible.
     */
    public ScanQrCodeBean() {
    }

    protected ScanQrCodeBean(Parcel in) {
        this.third_code = in.readString();
        this.third_msg = in.readString();
        this.merchant_name = in.readString();
        this.store_name = in.readString();
        this.employee_name = in.readString();
        this.order_no = in.readString();
        this.total_money = in.readString();
        this.undiscountable_money = in.readString();
        this.qr_code = in.readString();
        this.pay_money = in.readString();
        this.create_time = in.readString();
        this.terminal_sn = in.readString();
    }

    /**
     * createFromParcel delegates to the positional constructor above, and newArray supports typed
     * arrays of this class.
     */
    public static final Creator<ScanQrCodeBean> CREATOR = new Creator<ScanQrCodeBean>() {
        @Override
        public ScanQrCodeBean createFromParcel(Parcel source) {
            return new ScanQrCodeBean(source);
        }

        @Override
        public ScanQrCodeBean[] newArray(int size) {
            return new ScanQrCodeBean[size];
        }
    };
}
