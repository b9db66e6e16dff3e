/*
 * Read-only group holding one commodity's totals and the dated StockInfo rows that belong to it.
 */
package com.valmevia.pzb.bean;

import java.util.ArrayList;

/**
 * One commodity of the stock list with its quantity, amount and dated entries.
 */
public class StockModel {
    private String name;
    private String count;
    private String amount;
    private ArrayList<StockInfo> list;

    public StockModel(String name, String count, String amount, ArrayList<StockInfo> list) {
        this.name = name;
        this.count = count;
        this.amount = amount;
        // Stored as passed, not copied, so later changes to that list, whether made by the caller
        // or through getList(), show in this model.
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public String getAmount() {
        return amount;
    }

    public ArrayList<StockInfo> getList() {
        return list;
    }
}
