/*
 * Holds one company returned by a company search: id, name, logo and user id.
 */
package com.valmevia.pzb.bean;

/**
 * 搜索到的公司（select_cmp 的一行）
 */
public class CompanyInfo {
    private String cid;
    private String company_name;
    /**
     * This is whatever string the server sent; it is not loaded or checked here.
     */
    private String company_logo;
    private String userid;

    public CompanyInfo(String cid, String company_name, String company_logo, String userid) {
        this.cid = cid;
        this.company_name = company_name;
        this.company_logo = company_logo;
        this.userid = userid;
    }

    public String getCid() {
        return cid;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public String getUserid() {
        return userid;
    }
}
