/*
 * Holds one history entry as four String fields: a username, a service type name, a creation time
 * and an isover value. The single constructor sets all four together, and setters can replace
 * them.
 */
package com.valmevia.pzb.bean;

/*
 * 功能描述：展示社保界面Bean
 */

public class SocialHistoryInfo {
    private String username;
    private String service_typename;
    private String create_time;
    private String isover;

    /**
     * Arguments are stored as given, without parsing create_time or isover, so their format is
     * whatever the caller supplies.
     */
    public SocialHistoryInfo(String username, String service_typename, String create_time, String isover) {
        this.username = username;
        this.service_typename = service_typename;
        this.create_time = create_time;
        this.isover = isover;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getService_typename() {
        return service_typename;
    }

    public void setService_typename(String service_typename) {
        this.service_typename = service_typename;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }



    public String getIsover() {
        return isover;
    }

    public void setIsover(String isover) {
        this.isover = isover;
    }
}
