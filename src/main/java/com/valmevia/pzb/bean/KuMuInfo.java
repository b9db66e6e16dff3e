/*
 * Holds one row of a subject name, a debit amount, a credit amount and a fourth string named kong,
 * all kept as strings and set through the single four-argument constructor or the setters.
 */
package com.valmevia.pzb.bean;

public class KuMuInfo {
    private String subject_name;
    /**
     * Amounts are strings, so any sum or comparison has to parse them at the caller.
     */
    private String debitprice;
    private String creditprice;
    private String kong;
    public KuMuInfo(String subject_name, String debitprice, String creditprice, String kong) {
        this.subject_name = subject_name;
        this.debitprice = debitprice;
        this.creditprice = creditprice;
        this.kong = kong;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getDebitprice() {
        return debitprice;
    }

    public void setDebitprice(String debitprice) {
        this.debitprice = debitprice;
    }

    public String getCreditprice() {
        return creditprice;
    }

    public void setCreditprice(String creditprice) {
        this.creditprice = creditprice;
    }

    public String getKong() {
        return kong;
    }

    public void setKong(String kong) {
        this.kong = kong;
    }
}
