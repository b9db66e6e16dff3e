package com.valmevia.pzb.bean;

import java.util.ArrayList;

/**
 * One section of the profit statement: title, name, the section's balance and its rows.
 */
public class ProfitModel {
    private String title;
    private String name;
    private String balance;
    private ArrayList<ProfitInfo> list;

    public ProfitModel(String title, String name, String balance, ArrayList<ProfitInfo> list) {
        this.title = title;
        this.name = name;
        this.balance = balance;
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getBalance() {
        return balance;
    }

    public ArrayList<ProfitInfo> getList() {
        return list;
    }
}
