/*
 * Holds one step of an approval workflow: its state, creation time and remark, all kept as
 * strings.
 */
package com.valmevia.pzb.bean;

/**
 * 审批流程的一步（workflowinfo 的一行）
 */
public class ChartBottom {
    private String states;
    private String create_time;
    private String remark;

    public ChartBottom(String states, String create_time, String remark) {
        this.states = states;
        this.create_time = create_time;
        this.remark = remark;
    }

    public String getStates() {
        return states;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getRemark() {
        return remark;
    }
}
