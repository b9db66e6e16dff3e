/*
 * Holds a department, or an allowance item when duties_type is "5", with its id and name.
 */
package com.valmevia.pzb.bean;

/**
 * 部门（或补贴项，duties_type 为 "5"）
 */
public class DepartmentInfo {
    private String id;
    private String department;
    private String duties_type;

    public DepartmentInfo(String id, String department, String duties_type) {
        this.id = id;
        this.department = department;
        this.duties_type = duties_type;
    }

    public String getId() {
        return id;
    }

    public String getDepartment() {
        return department;
    }

    public String getDuties_type() {
        return duties_type;
    }
}
