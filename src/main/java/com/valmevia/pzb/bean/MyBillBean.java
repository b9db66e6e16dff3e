/*
 * Holds one of the user's submitted documents: its time, type code, number, workflow state, amount
 * and workflow ids. getType turns the type code into a display label.
 */
package com.valmevia.pzb.bean;

/**
 * One of my submitted documents. creaet_time holds the server's update_time.
 */
public class MyBillBean {
    /**
     * The misspelled name is used as it stands; the getter below follows it.
     */
    private String creaet_time;
    private String bill_newtype;
    private String billnum;
    private String workflow_state;
    private String true_money;
    private String workflow_id;
    private String workflow_num;

    public MyBillBean(String creaet_time, String bill_newtype, String billnum, String workflow_state, String true_money, String workflow_id, String workflow_num) {
        this.creaet_time = creaet_time;
        this.bill_newtype = bill_newtype;
        this.billnum = billnum;
        this.workflow_state = workflow_state;
        this.true_money = true_money;
        this.workflow_id = workflow_id;
        this.workflow_num = workflow_num;
    }

    public String getCreaet_time() {
        return creaet_time;
    }

    public String getBill_newtype() {
        return bill_newtype;
    }

    public String getBillnum() {
        return billnum;
    }

    public String getWorkflow_state() {
        return workflow_state;
    }

    public String getTrue_money() {
        return true_money;
    }

    public String getWorkflow_id() {
        return workflow_id;
    }

    public String getWorkflow_num() {
        return workflow_num;
    }

    /**
     * The document kind named from bill_newtype: "1" 报销, "2" 付款, anything else 记账.
     */
    public String getType() {
        // Example: "2" gives 付款. Null, "3" or any other value falls through to 记账, and equals is
        // called on the literal so a null type never throws.
        if ("1".equals(bill_newtype)) {
            return "报销";
        } else if ("2".equals(bill_newtype)) {
            return "付款";
        }
        return "记账";
    }
}
