/*
 * Holds one entry with an id, a not-started boolean, a time, an amount, an image reference and an
 * int status code, all supplied through a single six-argument constructor. Time and amount are
 * Strings, so their format is whatever the producer supplies.
 */
package com.valmevia.pzb.bean;

public class DealingInfo {
    private String billid;
    private boolean isInit;  //是否未开始
    private String voucherTime;  //进项时间
    private String bill_money;  //进项金额
    private String bill_img;
    /**
     * Kept as a plain int. The constructor and the setter accept any value without a range check.
     */
    private int iscolor;  //进项状态
    public DealingInfo(String billid,boolean isInit,String voucherTime, String bill_money, String bill_img, int iscolor) {
        this.billid=billid;
        this.isInit=isInit;
        this.voucherTime = voucherTime;
        this.bill_money = bill_money;
        this.bill_img = bill_img;
        this.iscolor = iscolor;
    }

    public String getVoucherTime() {
        return voucherTime;
    }

    public void setVoucherTime(String voucherTime) {
        this.voucherTime = voucherTime;
    }

    public String getBill_money() {
        return bill_money;
    }

    public void setBill_money(String bill_money) {
        this.bill_money = bill_money;
    }

    public String getBill_img() {
        return bill_img;
    }

    public void setBill_img(String bill_img) {
        this.bill_img = bill_img;
    }

    public int getIscolor() {
        return iscolor;
    }

    public void setIscolor(int iscolor) {
        this.iscolor = iscolor;
    }

    public String getBillid() {
        return billid;
    }

    public void setBillid(String billid) {
        this.billid = billid;
    }

    /**
     * For the boolean field isInit, the getter keeps the field's name and setInit drops the
     * is-prefix. Under the bean convention both therefore describe a property named init.
     */
    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }
}
