package com.valmevia.pzb.bean;

import java.util.ArrayList;

/**
 * One counterparty of the dealings list: its name, its total and its rows (row 0 is the header
 * row the fragments add).
 */
public class DealingModel {
    private String name;
    private String money;
    private ArrayList<DealingInfo> list;

    public DealingModel(String name, String money, ArrayList<DealingInfo> list) {
        this.name = name;
        this.money = money;
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public ArrayList<DealingInfo> getList() {
        return list;
    }
}
