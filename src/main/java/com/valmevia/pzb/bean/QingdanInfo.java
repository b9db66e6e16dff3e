/*
 * Holds one asset row: assetsId, name, code and cateId as text, the doubles totalvalue, totalfade
 * and remainsvalue, two int month counts and a handletype String. Every value comes in through the
 * ten-argument constructor or the setters, and the class computes nothing from them.
 */
package com.valmevia.pzb.bean;

public class QingdanInfo {
    private String assetsId;
    private String name;
    private String code;
    private String cateId;
    /**
     * Nothing here ties totalvalue, totalfade and remainsvalue together, since each setter changes
     * only its own field. A caller that changes one of them must update the others itself if they
     * need to agree.
     */
    private double totalvalue;
    private double totalfade;
    /**
     * Whole months are held as int. passedmonth is not checked against depreciationmonth, so it
     * may exceed it or be negative.
     */
    private int depreciationmonth;
    private int passedmonth;
    private double remainsvalue;
    private String handletype;

    /**
     * Arguments are positional: four Strings, then two doubles, two ints, a double and a String.
     * Swapping two values of the same type compiles and goes unnoticed.
     */
    public QingdanInfo(String assetsId, String name, String code, String cateId,
                       double totalvalue, double totalfade, int depreciationmonth,
                       int passedmonth, double remainsvalue, String handletype) {
        this.assetsId = assetsId;
        this.name = name;
        this.code = code;
        this.cateId = cateId;
        this.totalvalue = totalvalue;
        this.totalfade = totalfade;
        this.depreciationmonth = depreciationmonth;
        this.passedmonth = passedmonth;
        this.remainsvalue = remainsvalue;
        this.handletype = handletype;
    }

    public String getAssetsId() {
        return assetsId;
    }

    public void setAssetsId(String assetsId) {
        this.assetsId = assetsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public double getTotalvalue() {
        return totalvalue;
    }

    public void setTotalvalue(double totalvalue) {
        this.totalvalue = totalvalue;
    }

    public double getTotalfade() {
        return totalfade;
    }

    public void setTotalfade(double totalfade) {
        this.totalfade = totalfade;
    }

    public int getDepreciationmonth() {
        return depreciationmonth;
    }

    public void setDepreciationmonth(int depreciationmonth) {
        this.depreciationmonth = depreciationmonth;
    }

    public int getPassedmonth() {
        return passedmonth;
    }

    public void setPassedmonth(int passedmonth) {
        this.passedmonth = passedmonth;
    }

    public double getRemainsvalue() {
        return remainsvalue;
    }

    public void setRemainsvalue(double remainsvalue) {
        this.remainsvalue = remainsvalue;
    }

    public String getHandletype() {
        return handletype;
    }

    public void setHandletype(String handletype) {
        this.handletype = handletype;
    }
}
