/*
 * Holds one payment record: a numeric Amount, plus RecordType, CreateTime and IncomeType kept as
 * text. The constructor sets all four together, and each setter replaces one field.
 */
package com.valmevia.pzb.bean;

public class PayRecordInfo {
    private double Amount;
    private String RecordType;
    private String CreateTime;
    private String IncomeType;

    /**
     * The fields are capitalized and the parameters are lowercase, so the assignments need no this
     * prefix to tell them apart.
     */
    public PayRecordInfo(double amount, String recordType, String createTime, String incomeType) {
        Amount = amount;
        RecordType = recordType;
        CreateTime = createTime;
        IncomeType = incomeType;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public String getRecordType() {
        return RecordType;
    }

    public void setRecordType(String recordType) {
        RecordType = recordType;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getIncomeType() {
        return IncomeType;
    }

    public void setIncomeType(String incomeType) {
        IncomeType = incomeType;
    }
}
