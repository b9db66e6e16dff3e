/*
 * Groups PurposeInfo entries under one bigname. The list given to the constructor or to setList is
 * stored as it is, so callers share that same list instance.
 */
package com.valmevia.pzb.bean;

import java.util.ArrayList;

public class PurposeModel {
    private String bigname;
    private ArrayList<PurposeInfo> list;

    public PurposeModel(String bigname, ArrayList<PurposeInfo> list) {
        this.bigname = bigname;
        this.list = list;
    }

    public String getBigname() {
        return bigname;
    }

    public void setBigname(String bigname) {
        this.bigname = bigname;
    }

    public ArrayList<PurposeInfo> getList() {
        return list;
    }

    public void setList(ArrayList<PurposeInfo> list) {
        this.list = list;
    }
}
