/*
 * Holds one payee of the reimbursement payment list with name, count, amount, user id and a tick
 * state. Only the tick state can change after construction.
 */
package com.valmevia.pzb.bean;

/**
 * One payee of the reimbursement payment list. type "1" marks the row as ticked, "0" as not.
 */
public class BaoXiaoInfo {
    private String name;
    private String num;
    private String money;
    private String user_id;
    private String type;

    public BaoXiaoInfo(String name, String num, String money, String user_id, String type) {
        this.name = name;
        this.num = num;
        this.money = money;
        this.user_id = user_id;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getMoney() {
        return money;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getType() {
        return type;
    }

    /**
     * Callers toggle a row by setting "1" or "0"; no other value is checked here.
     */
    public void setType(String type) {
        this.type = type;
    }
}
