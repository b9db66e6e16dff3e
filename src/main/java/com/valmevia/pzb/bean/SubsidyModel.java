/*
 * Groups a cid and user_id with a list of subsidy entries, each pairing a subsidy_id with a
 * subsidy_money String. The list is stored and returned by reference, so changes made through the
 * caller's list or through getList show up in the model.
 */
package com.valmevia.pzb.bean;

import java.util.ArrayList;

/**
 * 功 能： 补贴
 */
public class SubsidyModel {

    private String cid;
    private String user_id;
    private ArrayList<subsidy> subsidy;

    /**
     * Any list passed here, including null, is kept as is.
     */
    public SubsidyModel(String cid, String user_id, ArrayList<SubsidyModel.subsidy> subsidy) {
        this.cid = cid;
        this.user_id = user_id;
        this.subsidy = subsidy;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public ArrayList<SubsidyModel.subsidy> getList() {
        return subsidy;
    }

    public void setList(ArrayList<SubsidyModel.subsidy> Tubsidy) {
        this.subsidy = Tubsidy;
    }

    /**
     * Static, so entries are built on their own as new SubsidyModel.subsidy(id, money) before
     * being added to the list.
     */
    public static class subsidy {
        private String subsidy_id;

        public subsidy(String subsidy_id, String subsidy_money) {
            this.subsidy_id = subsidy_id;
            this.subsidy_money = subsidy_money;
        }


        private String subsidy_money;

        public String getSubsidy_id() {
            return subsidy_id;
        }

        public void setSubsidy_id(String subsidy_id) {
            this.subsidy_id = subsidy_id;
        }

        public String getSubsidy_money() {
            return subsidy_money;
        }

        public void setSubsidy_money(String subsidy_money) {
            this.subsidy_money = subsidy_money;
        }
    }
}
