/*
 * Read-only pair of month and net pay, both kept as text exactly as passed to the constructor.
 */
package com.valmevia.pzb.bean;

/**
 * 工资条列表的一行：月份和实发金额
 */
public class SalaxyListInfo {
    private String date;
    private String money;

    public SalaxyListInfo(String date, String money) {
        this.date = date;
        this.money = money;
    }

    public String getDate() {
        return date;
    }

    public String getMoney() {
        return money;
    }
}
