/*
 * Holds one subsidy entry: an id, a name, an amount kept as a String and a boolean flag. The
 * single constructor sets all four, and setters can change them.
 */
package com.valmevia.pzb.bean;

public class SubsidyBean {
    //实体类
    private String id;
    private String subsidy_name;
    private String subsidy_money;
    /**
     * A primitive boolean, so it is never null and the constructor requires a value.
     */
    private boolean flag;

    public SubsidyBean(String id, String subsidy_name, String subsidy_money, boolean flag) {
        this.id = id;
        this.subsidy_name = subsidy_name;
        this.subsidy_money = subsidy_money;
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubsidy_name() {
        return subsidy_name;
    }

    public void setSubsidy_name(String subsidy_name) {
        this.subsidy_name = subsidy_name;
    }

    public String getSubsidy_money() {
        return subsidy_money;
    }

    public void setSubsidy_money(String subsidy_money) {
        this.subsidy_money = subsidy_money;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
