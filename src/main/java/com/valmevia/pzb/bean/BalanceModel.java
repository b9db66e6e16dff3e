package com.valmevia.pzb.bean;

import java.util.ArrayList;

/**
 * One group of the balance sheet (assets, liabilities, equity, liabilities plus equity) with its
 * opening and closing totals and its rows.
 */
public class BalanceModel {
    private String name;
    private String init_current_balance;
    private String current_balance;
    private ArrayList<BalanceInfo> list;

    public BalanceModel(String name, String init_current_balance, String current_balance, ArrayList<BalanceInfo> list) {
        this.name = name;
        this.init_current_balance = init_current_balance;
        this.current_balance = current_balance;
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public String getInit_current_balance() {
        return init_current_balance;
    }

    public String getCurrent_balance() {
        return current_balance;
    }

    public ArrayList<BalanceInfo> getList() {
        return list;
    }
}
