/*
 * Holds the data of one logged-in session: user and company ids, the token, company and role
 * details, account and pay settings, profile fields, three pairs of ids and names, a product flag,
 * and lists of service ids and authorization ids. Everything is set at once through a single
 * twenty-nine-argument constructor and can then be read or replaced field by field; there is no
 * no-argument constructor. The two nested classes each wrap one id string and make up the entries
 * of the two lists.
 */
package com.valmevia.pzb.bean;

import java.util.ArrayList;

public class LoginBean {
    private String userid;
    private String pid;
    private String cid;
    private String token;
    private String accountingStandard;
    private String check_status;
    private String company_name;
    private String company_nature;
    private String role;
    private String auth;
    private String user_login;
    private String isPayUser;
    private String account_id;
    private String payPass;
    private String nick_name;
    private String service_mobile;
    private String image;
    private String job;
    /**
     * Named with a capital I, unlike the other fields; the constructor takes it as the parameter
     * isleave, which comes right after name.
     */
    private String Isleave;
    private String name;
    private String sprid;
    private String fkrid;
    private String zsrid;
    private String sprname;
    private String fkrname;
    private String zsrname;
    /**
     * The only primitive field, so it can never be null, unlike the string fields.
     */
    private boolean productflag;
    /**
     * Both lists are stored and returned by reference; they stay null if the caller passed null.
     */
    private ArrayList<ServiceBean> serviceBeanArrayList;
    private ArrayList<AuthorizationBean> authorizationBeanArrayList;

    /**
     * Parameter order differs from field order: company_nature is the sixth argument, before
     * check_status and company_name. Since these are all strings, a call that passes them in the
     * wrong order still compiles but stores values in the wrong fields; for example, swapping the
     * sixth and seventh arguments would put the check status into company_nature.
     */
    public LoginBean(String userid, String pid, String cid, String token, String accountingStandard,
                     String company_nature, String check_status, String company_name,
                     String role, String auth, String user_login, String isPayUser,
                     String account_id, String payPass, String nick_name, String service_mobile,
                     String image,String job,String name, String isleave,
                     String sprid,String fkrid,String zsrid,
                     String sprname,String fkrname,String zsrname,boolean productflag,
                     ArrayList<ServiceBean> serviceBeanArrayList,
                     ArrayList<AuthorizationBean> authorizationBeanArrayList) {
        // Each argument is stored as given, with no null or empty checks, so a value the caller
        // leaves out stays null in the bean.
        this.userid = userid;
        this.pid = pid;
        this.cid = cid;
        this.token = token;
        this.accountingStandard = accountingStandard;
        this.check_status = check_status;
        this.company_name = company_name;
        this.role = role;
        this.auth = auth;
        this.user_login = user_login;
        this.isPayUser = isPayUser;
        this.account_id = account_id;
        this.payPass = payPass;
        this.nick_name = nick_name;
        this.service_mobile = service_mobile;
        this.image=image;
        this.job=job;
        this.name=name;
        this.Isleave=isleave;
        this.sprid=sprid;
        this.fkrid=fkrid;
        this.zsrid=zsrid;
        this.sprname=sprname;
        this.fkrname=fkrname;
        this.zsrname=zsrname;
        this.productflag=productflag;
        this.serviceBeanArrayList = serviceBeanArrayList;
        this.company_nature=company_nature;
        this.authorizationBeanArrayList = authorizationBeanArrayList;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccountingStandard() {
        return accountingStandard;
    }

    public void setAccountingStandard(String accountingStandard) {
        this.accountingStandard = accountingStandard;
    }

    public String getCheck_status() {
        return check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getUser_login() {
        return user_login;
    }

    public void setUser_login(String user_login) {
        this.user_login = user_login;
    }

    public String getIsPayUser() {
        return isPayUser;
    }

    public void setIsPayUser(String isPayUser) {
        this.isPayUser = isPayUser;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getPayPass() {
        return payPass;
    }

    public void setPayPass(String payPass) {
        this.payPass = payPass;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getService_mobile() {
        return service_mobile;
    }

    public void setService_mobile(String service_mobile) {
        this.service_mobile = service_mobile;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object's list.
     */
    public ArrayList<ServiceBean> getServiceBeanArrayList() {
        return serviceBeanArrayList;
    }

    public void setServiceBeanArrayList(ArrayList<ServiceBean> serviceBeanArrayList) {
        this.serviceBeanArrayList = serviceBeanArrayList;
    }

    /**
     * Same reference behaviour as getServiceBeanArrayList; its entries are AuthorizationBean
     * objects whose id cannot be changed after construction.
     */
    public ArrayList<AuthorizationBean> getAuthorizationBeanArrayList() {
        return authorizationBeanArrayList;
    }

    public void setAuthorizationBeanArrayList(ArrayList<AuthorizationBean> authorizationBeanArrayList) {
        this.authorizationBeanArrayList = authorizationBeanArrayList;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsleave() {
        return Isleave;
    }

    /**
     * No this prefix is needed here because the parameter isleave differs in case from the field
     * Isleave.
     */
    public void setIsleave(String isleave) {
        Isleave = isleave;
    }

    public String getSprid() {
        return sprid;
    }

    public void setSprid(String sprid) {
        this.sprid = sprid;
    }

    public String getFkrid() {
        return fkrid;
    }

    public void setFkrid(String fkrid) {
        this.fkrid = fkrid;
    }

    public String getZsrid() {
        return zsrid;
    }

    public void setZsrid(String zsrid) {
        this.zsrid = zsrid;
    }

    public String getSprname() {
        return sprname;
    }

    public void setSprname(String sprname) {
        this.sprname = sprname;
    }

    public String getFkrname() {
        return fkrname;
    }

    public void setFkrname(String fkrname) {
        this.fkrname = fkrname;
    }

    public String getZsrname() {
        return zsrname;
    }

    public void setZsrname(String zsrname) {
        this.zsrname = zsrname;
    }

    /**
     * Boolean getter named with is rather than get, following the JavaBean pattern for boolean
     * fields.
     */
    public boolean isProductflag() {
        return productflag;
    }

    public void setProductflag(boolean productflag) {
        this.productflag = productflag;
    }

    public String getCompany_nature() {
        return company_nature;
    }

    public void setCompany_nature(String company_nature) {
        this.company_nature = company_nature;
    }

    /**
     * Wraps a single service_id; unlike AuthorizationBean it also has a setter, so the id can be
     * changed after construction.
     */
    public static class ServiceBean{
        private String service_id;

        public String getService_id() {
            return service_id;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }

        public ServiceBean(String service_id) {
            this.service_id = service_id;
        }
    }
    /**
     * Holds one authorization_id, set only through the constructor.
     */
    public static class AuthorizationBean{
        private String authorization_id;

        public String getAuthorization_id() {
            return authorization_id;
        }

        public AuthorizationBean(String authorization_id) {
            this.authorization_id = authorization_id;
        }
    }
}
