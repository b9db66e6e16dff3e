/*
 * Holds one editable invoice line: contents, amount, model, unit price and quantity, all as
 * strings with setters. As a Parcelable, it is written by writeToParcel and rebuilt through
 * CREATOR and the Parcel constructor, which must read the five fields in the same order.
 */
package com.valmevia.pzb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One invoice line of an invoice-hosting request: contents, amount, model, unit price and
 * quantity. Parcelable, so it travels back from the line editors under the extra "zhi".
 */
public class InvoiceBean implements Parcelable {
    private String content;
    private String money;
    private String model;
    private String price;
    private String account;

    /**
     * Leaves every field null; the line editors fill them in through the setters.
     */
    public InvoiceBean() {
    }

    public InvoiceBean(String content, String money, String model, String price, String account) {
        this.content = content;
        this.money = money;
        this.model = model;
        this.price = price;
        this.account = account;
    }

    /**
     * The read order must match writeToParcel exactly (content, money, model, price, account);
     * swapping two reads would silently swap their values.
     */
    protected InvoiceBean(Parcel in) {
        this.content = in.readString();
        this.money = in.readString();
        this.model = in.readString();
        this.price = in.readString();
        this.account = in.readString();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a partly filled line still survives the round trip with its
        // null fields intact.
        dest.writeString(this.content);
        dest.writeString(this.money);
        dest.writeString(this.model);
        dest.writeString(this.price);
        dest.writeString(this.account);
    }

    /**
     * Android requires this static CREATOR field to rebuild the object on the receiving side.
     */
    public static final Creator<InvoiceBean> CREATOR = new Creator<InvoiceBean>() {
        @Override
        public InvoiceBean createFromParcel(Parcel source) {
            return new InvoiceBean(source);
        }

        @Override
        public InvoiceBean[] newArray(int size) {
            return new InvoiceBean[size];
        }
    };
}
