/*
 * Holds one summary row of date, empNum and totalHumanCost, all as Strings. Counts and costs are
 * therefore stored as given, and any code that sums or compares them must parse them first.
 */
package com.valmevia.pzb.bean;

public class SalaManage {
    private String date;
    private String empNum;
    private String totalHumanCost;

    public SalaManage(String date, String empNum, String totalHumanCost) {
        this.date = date;
        this.empNum = empNum;
        this.totalHumanCost = totalHumanCost;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEmpNum() {
        return empNum;
    }

    public void setEmpNum(String empNum) {
        this.empNum = empNum;
    }

    public String getTotalHumanCost() {
        return totalHumanCost;
    }

    public void setTotalHumanCost(String totalHumanCost) {
        this.totalHumanCost = totalHumanCost;
    }
}
