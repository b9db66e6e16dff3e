/*
 * Describes one person by uid, name, jobtype, user_head, mobile and an Isleave value, together
 * with the list of permissions granted to them. Each permission is a nested pair of an
 * authorization id and name. The constructor and setList store the given list itself, so the
 * caller and this object share one list, and a change made through either is seen by both.
 */
package com.valmevia.pzb.bean;

import java.util.ArrayList;

public class PermissionInfo {
    private String uid;
    private String name;
    private String jobtype;
    private String user_head;
    private String mobile;
    /**
     * Kept as a String, so callers must compare its text rather than test a boolean. The field
     * name is capitalized while the parameter is not, which is why the constructor assigns it
     * without this.
     */
    private String Isleave;
    private ArrayList<Permission> list;

    public PermissionInfo(String uid, String name, String jobtype, String user_head, String mobile, String isleave, ArrayList<Permission> list) {
        this.uid = uid;
        this.name = name;
        this.jobtype = jobtype;
        this.user_head = user_head;
        this.mobile = mobile;
        Isleave = isleave;
        this.list = list;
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

    public String getIsleave() {
        return Isleave;
    }

    public void setIsleave(String isleave) {
        Isleave = isleave;
    }

    public ArrayList<Permission> getList() {
        return list;
    }

    public void setList(ArrayList<Permission> list) {
        this.list = list;
    }

    /**
     * Static, so pairs can be made on their own. It has no no-argument constructor, so both the id
     * and the name must be supplied when one is created.
     */
    public static class Permission {
        private String authorization_id;
        private String authorization_name;

        public Permission(String authorization_id, String authorization_name) {
            this.authorization_id = authorization_id;
            this.authorization_name = authorization_name;
        }

        public String getAuthorization_id() {
            return authorization_id;
        }

        public void setAuthorization_id(String authorization_id) {
            this.authorization_id = authorization_id;
        }

        public String getAuthorization_name() {
            return authorization_name;
        }

        public void setAuthorization_name(String authorization_name) {
            this.authorization_name = authorization_name;
        }
    }


}
