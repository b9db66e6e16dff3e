package com.valmevia.pzb.bean;

import java.util.ArrayList;

/**
 * A date group of pending entries: the date, its total amount and count, and one ApproveInfo per
 * submitter.
 */
public class ApproveModel {
    private String date;
    private String allmoney;
    private String allnum;
    private ArrayList<ApproveInfo> list;

    public ApproveModel(String date, String allmoney, String allnum, ArrayList<ApproveInfo> list) {
        this.date = date;
        this.allmoney = allmoney;
        this.allnum = allnum;
        this.list = list;
    }

    public String getDate() {
        return date;
    }

    public String getAllmoney() {
        return allmoney;
    }

    public String getAllnum() {
        return allnum;
    }

    public ArrayList<ApproveInfo> getList() {
        return list;
    }
}
