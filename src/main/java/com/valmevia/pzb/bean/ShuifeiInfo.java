package com.valmevia.pzb.bean;

/**
 * One tax row of the monthly taxes: tax type, amount and result, as the server sends them.
 */
public class ShuifeiInfo {
    private String taxType;
    private String money;
    private String result;

    public ShuifeiInfo(String taxType, String money, String result) {
        this.taxType = taxType;
        this.money = money;
        this.result = result;
    }

    public String getTaxType() {
        return taxType;
    }

    public String getMoney() {
        return money;
    }

    public String getResult() {
        return result;
    }
}
