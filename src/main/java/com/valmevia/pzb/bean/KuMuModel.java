/*
 * Holds a subject name with debit and credit amounts as strings, plus a list of KuMuInfo rows that
 * carry the same name and amount fields.
 */
package com.valmevia.pzb.bean;

import java.util.List;

public class KuMuModel {
    private String subject_name;
    private String debitprice;
    private String creditprice;
    /**
     * The list is stored and returned by reference, not copied, so changes made through getList or
     * through the caller's own reference show here; it can be null if null was passed to the
     * constructor or to setList.
     */
    private List<KuMuInfo> list;

    public KuMuModel(String subject_name, String debitprice, String creditprice, List<KuMuInfo> list) {
        this.subject_name = subject_name;
        this.debitprice = debitprice;
        this.creditprice = creditprice;
        this.list = list;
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

    public List<KuMuInfo> getList() {
        return list;
    }

    public void setList(List<KuMuInfo> list) {
        this.list = list;
    }
}
