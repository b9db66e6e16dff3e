/*
 * Three-String record holding a text, a type and a status, all set together by the constructor and
 * each replaceable through its setter.
 */
package com.valmevia.pzb.bean;

/**
 * 首页需求列表
 */

public class DemandInfo {
    private String demand;
    private String demand_type;
    private String status;

    /**
     * All three values are required positionally and stored without checks, so null or empty
     * values pass straight through.
     */
    public DemandInfo(String demand, String demand_type, String status) {
        this.demand = demand;
        this.demand_type = demand_type;
        this.status = status;
    }

    public String getDemand() {
        return demand;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }

    public String getDemand_type() {
        return demand_type;
    }

    public void setDemand_type(String demand_type) {
        this.demand_type = demand_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
