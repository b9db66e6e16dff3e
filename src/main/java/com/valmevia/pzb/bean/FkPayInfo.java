/*
 * Groups the workflow entries paid to one payee bank account, together with the payee's name,
 * count, bank name, account number and total.
 */
package com.valmevia.pzb.bean;

import java.util.ArrayList;

/**
 * One payee bank account with its total and the workflow entries paid to it.
 */
public class FkPayInfo {
    private String name;
    private String num;
    /**
     * Unlike the other fields, the total is a double, so callers can add to it or compare it
     * without parsing text.
     */
    private double money;
    private String bankname;
    private String banknum;
    private ArrayList<WorkflowInfo> list;

    public FkPayInfo(String name, String num, double money, String bankname, String banknum, ArrayList<WorkflowInfo> list) {
        this.name = name;
        this.num = num;
        this.money = money;
        this.bankname = bankname;
        this.banknum = banknum;
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public double getMoney() {
        return money;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBanknum() {
        return banknum;
    }

    public ArrayList<WorkflowInfo> getList() {
        return list;
    }
}
