/*
 * Holds one bank: id, name, bank code and a numeric code, plus a mutable group letter. Lists set
 * the letter after construction, and the hot-bank group uses "热".
 */
package com.valmevia.pzb.bean;

/**
 * 银行（bank_list 的一行），sortLetters 为列表分组的首字母，热门银行为 "热"
 */
public class BankInfo {
    private int id;
    private String bank_name;
    private String bank_code;
    private int code;
    /**
     * The constructors never set this field; it stays null until setSortLetters is called.
     */
    private String sortLetters;

    public BankInfo(int id, String bank_name, String bank_code, int code) {
        this.id = id;
        this.bank_name = bank_name;
        this.bank_code = bank_code;
        this.code = code;
    }

    /**
     * 支行列表（BankBranchActivity）只用名称和代码
     */
    public BankInfo(String bank_name, String bank_code) {
        // This constructor leaves id and code at 0, so branch entries cannot be told apart by
        // those fields.
        this.bank_name = bank_name;
        this.bank_code = bank_code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns null for any bank whose letter has not been set yet.
     */
    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
