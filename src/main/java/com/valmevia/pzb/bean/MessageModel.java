/*
 * Holds only bill_newtype, workflow_num and already_pay, the same three string fields that close
 * MessageInfo, set through the three-argument constructor and read or replaced through getters and
 * setters; there is no no-argument constructor and no conversion between the two classes here.
 */
package com.valmevia.pzb.bean;

public class MessageModel {
    private String bill_newtype;
    private String workflow_num;
    private String already_pay;

    public MessageModel(String bill_newtype, String workflow_num, String already_pay) {
        this.bill_newtype = bill_newtype;
        this.workflow_num = workflow_num;
        this.already_pay = already_pay;
    }
    public String getBill_newtype() {
        return bill_newtype;
    }

    public void setBill_newtype(String bill_newtype) {
        this.bill_newtype = bill_newtype;
    }

    public String getWorkflow_num() {
        return workflow_num;
    }

    public void setWorkflow_num(String workflow_num) {
        this.workflow_num = workflow_num;
    }

    public String getAlready_pay() {
        return already_pay;
    }

    public void setAlready_pay(String already_pay) {
        this.already_pay = already_pay;
    }
}
