/*
 * A filter option with an id, a name and a selection flag that can be passed through a Parcel.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, or
 * values land in the wrong fields.
 */
package com.example.qinguanjia.transactiondetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One filter option; select is the local choice and travels with it.
 */
public class ElectBean implements Parcelable {
    private String id;
    private String name;
    private boolean select;

    public ElectBean() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, then name, then select as one byte; the constructor below reads them back in
        // this order.
        dest.writeString(this.id);
        dest.writeString(this.name);
        // The flag is written as byte 1 or 0 and read back with != 0, so any non-zero byte counts
        // as selected.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    protected ElectBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.select = in.readByte() != 0;
    }

    /**
     * CREATOR is the static field Parcelable needs to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<ElectBean> CREATOR = new Creator<ElectBean>() {
        @Override
        public ElectBean createFromParcel(Parcel source) {
            return new ElectBean(source);
        }

        @Override
        public ElectBean[] newArray(int size) {
            return new ElectBean[size];
        }
    };
}
