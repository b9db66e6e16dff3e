/*
 * Holds one workflow record: eight String fields and a double amount. The single nine-argument
 * constructor sets all of them, setters can replace them, and values are stored as given with no
 * parsing or checks.
 */
package com.valmevia.pzb.bean;

/*
 * 功能描述：工作流Bean
 */

public class WorkflowInfo {
    private String user_head;
    private String name;
    private String creaet_time;
    /**
     * The only numeric field. As a primitive double it cannot be null, so a caller has to supply a
     * number even when none is known.
     */
    private double true_money;
    private String bill_purpose;
    private String workflow_state;
    private String workflow_id;
    private String bill_newtype;
    private String billnum;

    /**
     * Argument order must match the field order exactly. true_money is the fourth argument and the
     * only non-String, so swapping any two String arguments, such as workflow_id and billnum,
     * still compiles and stores them swapped.
     */
    public WorkflowInfo(String user_head, String name, String creaet_time, double true_money, String bill_purpose, String workflow_state, String workflow_id, String bill_newtype, String billnum) {
        this.user_head = user_head;
        this.name = name;
        this.creaet_time = creaet_time;
        this.true_money = true_money;
        this.bill_purpose = bill_purpose;
        this.workflow_state = workflow_state;
        this.workflow_id = workflow_id;
        this.bill_newtype = bill_newtype;
        this.billnum = billnum;
    }

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreaet_time() {
        return creaet_time;
    }

    public void setCreaet_time(String creaet_time) {
        this.creaet_time = creaet_time;
    }

    /**
     * Returns the raw double with no rounding; any formatting happens in the caller.
     */
    public double getTrue_money() {
        return true_money;
    }

    public void setTrue_money(double true_money) {
        this.true_money = true_money;
    }

    public String getBill_purpose() {
        return bill_purpose;
    }

    public void setBill_purpose(String bill_purpose) {
        this.bill_purpose = bill_purpose;
    }

    public String getWorkflow_state() {
        return workflow_state;
    }

    public void setWorkflow_state(String workflow_state) {
        this.workflow_state = workflow_state;
    }

    public String getWorkflow_id() {
        return workflow_id;
    }

    public void setWorkflow_id(String workflow_id) {
        this.workflow_id = workflow_id;
    }

    public String getBill_newtype() {
        return bill_newtype;
    }

    public void setBill_newtype(String bill_newtype) {
        this.bill_newtype = bill_newtype;
    }

    public String getBillnum() {
        return billnum;
    }

    public void setBillnum(String billnum) {
        this.billnum = billnum;
    }
}
