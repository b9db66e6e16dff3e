package com.valmevia.pzb.bean;

import java.util.ArrayList;

/**
 * One section of the cash-flow statement: its name and its rows.
 */
public class CashModel {
    private String name;
    private ArrayList<CashInfo> list;

    public CashModel(String name, ArrayList<CashInfo> list) {
        this.name = name;
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CashInfo> getList() {
        return list;
    }
}
