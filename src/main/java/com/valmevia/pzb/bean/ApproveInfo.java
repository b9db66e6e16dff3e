/*
 * Holds one submitter's pending entry under a date group: name, bill count, amount, date and user
 * id. The values are kept as the strings received and cannot change after construction.
 */
package com.valmevia.pzb.bean;

/**
 * One submitter's entry under a date group: name, bill count, amount, date and user id.
 */
public class ApproveInfo {
    private String username;
    private String num;
    private String money;
    private String date;
    private String user_id;

    /**
     * All values are Strings, so any sums must be computed by parsing them.
     */
    public ApproveInfo(String username, String num, String money, String date, String user_id) {
        this.username = username;
        this.num = num;
        this.money = money;
        this.date = date;
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getNum() {
        return num;
    }

    public String getMoney() {
        return money;
    }

    public String getDate() {
        return date;
    }

    public String getUser_id() {
        return user_id;
    }
}
