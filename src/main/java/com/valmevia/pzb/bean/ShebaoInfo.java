/*
 * Holds one person's record as plain String fields. Each of five constructors fills a different
 * subset of fields and leaves the rest null, so a caller must know which constructor built an
 * instance before relying on a getter. Fields can be changed afterwards only through the matching
 * getter and setter pairs. The constructors take 6, 7, 9, 10 and 11 arguments, all String, so Java
 * picks one by argument count alone and cannot catch arguments passed in the wrong order. No value
 * is checked, parsed or trimmed.
 */
package com.valmevia.pzb.bean;

/*
 * 功能描述：展示社保界面Bean
 */

public class ShebaoInfo {
    private String uid;
    private String name;
    private String jobtype;
    private String user_head;
    private String mobile;
    /**
     * Set only by the 6- and 7-argument constructors; instances from the other three keep null
     * here until setType is called.
     */
    private String type;
    /**
     * Set by every constructor except the 6-argument one, but at different positions: seventh in
     * the 7-argument constructor, sixth in the 9- and 11-argument ones, and last in the
     * 10-argument one.
     */
    private String where;
    /**
     * Filled by the 9- and 10-argument constructors. Java treats isleave and Isleave as different
     * names, so the constructor and setIsleave can assign it without this.
     */
    private String Isleave;
    /**
     * role and authority_id are filled only by the 9-argument constructor.
     */
    private String role;
    private String authority_id;
    private String shebao_add_time;  // 社保增员选择日期
    private String shebao_subtract_time;  // 社保减员选择日期
    private String gongjijin_add_time;  // 公积金增加日期
    private String gongjijin_subtract_time;  // 公积金减员日期
    private String shebao_add_type;  // 社保增员类型
    /**
     * chenge_hospital, serviceNumber and sbtype are filled only by the 10-argument constructor.
     */
    private String chenge_hospital;
    private String serviceNumber;
    private String sbtype;

    /**
     * Example: new ShebaoInfo(uid, name, jobtype, head, mobile, type) leaves where, Isleave, role
     * and every date field null.
     */
    public ShebaoInfo(String uid, String name, String jobtype, String user_head, String mobile,
                      String type) {
        this.uid = uid;
        this.name = name;
        this.jobtype = jobtype;
        this.user_head = user_head;
        this.mobile = mobile;
        this.type = type;
    }

    public ShebaoInfo(String uid, String name, String jobtype, String user_head, String mobile,
                      String type,
                      String where) {
        this.uid = uid;
        this.name = name;
        this.jobtype = jobtype;
        this.user_head = user_head;
        this.mobile = mobile;
        this.type = type;
        this.where = where;
    }

    /**
     * Takes where before isleave, role and authority_id; unlike the 6- and 7-argument forms it
     * does not set type.
     */
    public ShebaoInfo(String uid, String name, String jobtype, String user_head, String mobile,
                      String where, String isleave, String role, String authority_id) {
        this.uid = uid;
        this.name = name;
        this.jobtype = jobtype;
        this.user_head = user_head;
        this.mobile = mobile;
        this.where = where;
        Isleave = isleave;
        this.role = role;
        this.authority_id = authority_id;
    }

    /**
     * Carries the add and subtract dates but leaves type, Isleave and role null. A list that mixes
     * instances from different constructors therefore returns null from different getters for
     * different entries.
     */
    public ShebaoInfo(String uid, String name, String jobtype, String user_head, String mobile,
                      String where, String shebao_add_time, String shebao_subtract_time,
                      String gongjijin_add_time, String gongjijin_subtract_time,
                      String shebao_add_type) {

        this.uid = uid;
        this.name = name;
        this.jobtype = jobtype;
        this.user_head = user_head;
        this.mobile = mobile;
        this.where = where;
        this.shebao_add_time = shebao_add_time;
        this.shebao_subtract_time = shebao_subtract_time;
        this.gongjijin_add_time = gongjijin_add_time;
        this.gongjijin_subtract_time = gongjijin_subtract_time;
        this.shebao_add_type = shebao_add_type;
    }

    /**
     * Here Isleave comes before where, the reverse of the 9-argument constructor's order. Because
     * every parameter is a String, a call that swaps them still compiles.
     */
    public ShebaoInfo(String uid, String name, String jobtype, String user_head, String mobile,
                      String chenge_hospital, String serviceNumber, String sbtype, String Isleave,
                      String where) {
        this.uid = uid;
        this.name = name;
        this.jobtype = jobtype;
        this.user_head = user_head;
        this.mobile = mobile;
        this.chenge_hospital = chenge_hospital;
        this.serviceNumber = serviceNumber;
        this.sbtype = sbtype;
        this.Isleave = Isleave;
        this.where = where;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJobtype() {
        return jobtype;
    }

    public void setJobtype(String jobtype) {
        this.jobtype = jobtype;
    }

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public String getShebao_add_time() {
        return shebao_add_time;
    }

    public void setShebao_add_time(String shebao_add_time) {
        this.shebao_add_time = shebao_add_time;
    }

    public String getShebao_subtract_time() {
        return shebao_subtract_time;
    }

    public void setShebao_subtract_time(String shebao_subtract_time) {
        this.shebao_subtract_time = shebao_subtract_time;
    }

    public String getGongjijin_add_time() {
        return gongjijin_add_time;
    }

    public void setGongjijin_add_time(String gongjijin_add_time) {
        this.gongjijin_add_time = gongjijin_add_time;
    }

    public String getGongjijin_subtract_time() {
        return gongjijin_subtract_time;
    }

    public void setGongjijin_subtract_time(String gongjijin_subtract_time) {
        this.gongjijin_subtract_time = gongjijin_subtract_time;
    }

    public String getShebao_add_type() {
        return shebao_add_type;
    }

    public void setShebao_add_type(String shebao_add_type) {
        this.shebao_add_type = shebao_add_type;
    }


    public String getChenge_hospital() {
        return chenge_hospital;
    }

    public void setChenge_hospital(String chenge_hospital) {
        this.chenge_hospital = chenge_hospital;
    }


    public String getServiceNumber() {
        return serviceNumber;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public String getSbtype() {
        return sbtype;
    }

    public void setSbtype(String sbtype) {
        this.sbtype = sbtype;
    }

    /**
     * Returns null for instances from the 6-, 7- and 11-argument constructors unless setIsleave
     * was called.
     */
    public String getIsleave() {
        return Isleave;
    }

    public void setIsleave(String isleave) {
        Isleave = isleave;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getAuthority_id() {
        return authority_id;
    }

    public void setAuthority_id(String authority_id) {
        this.authority_id = authority_id;
    }
}
