/*
 * Carries one entry's id, image reference, status, log id, rejection reason and amount, and
 * implements Android's Parcelable so an instance can be written into a Parcel and rebuilt from it.
 * writeToParcel and the CREATOR's createFromParcel form a pair. The first writes the six Strings;
 * the second builds an object from empty strings and overwrites each field from the Parcel in the
 * same order. Five fields are public and can be changed directly as well as through setters, while
 * bill_money is private and reachable only through its accessors.
 */
package com.valmevia.pzb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageInfo implements Parcelable {
    /**
     * Leaves bill_money null. Use the six-argument form or setBill_money when an amount is needed.
     */
    public ImageInfo(String bid, String imageInfo, String status, String log_id, String reject_reason) {
        this.bid = bid;
        this.imageInfo = imageInfo;
        this.status = status;
        this.log_id = log_id;
        this.reject_reason = reject_reason;
    }

    public ImageInfo(String bid, String imageInfo, String status, String log_id, String reject_reason, String bill_money) {
        this.bid = bid;
        this.imageInfo = imageInfo;
        this.status = status;
        this.log_id = log_id;
        this.reject_reason = reject_reason;
        this.bill_money = bill_money;
    }

    private String bill_money; //进项金额
    public String bid; //进项ID
    public String imageInfo; //地址信息
    public String status; //状态
    public String log_id;
    public String reject_reason; //原因

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(String imageInfo) {
        this.imageInfo = imageInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }

    public String getBill_money() {
        return bill_money;
    }

    public void setBill_money(String bill_money) {
        this.bill_money = bill_money;
    }

    @Override
    public int describeContents() {
        // Returning zero declares that the flattened data contains no file descriptors needing
        // special handling.
        return 0;
    }

    /**
     * Writes six Strings in a fixed order. createFromParcel must read them back in the same
     * order, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bid);
        dest.writeString(this.imageInfo);
        dest.writeString(this.status);
        dest.writeString(this.log_id);
        dest.writeString(this.reject_reason);
        dest.writeString(this.bill_money);
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel source) {

            // The five empty strings are overwritten at once by the reads below. bill_money stays
            // null until its own read.
            ImageInfo p = new ImageInfo("","","","","");
            p.setBid(source.readString());
            p.setImageInfo(source.readString());
            p.setStatus(source.readString());
            p.setLog_id(source.readString());
            p.setReject_reason(source.readString());
            // Read last because writeToParcel writes it last. A null written with writeString
            // comes back as null.
            p.setBill_money(source.readString());
            return p;
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
