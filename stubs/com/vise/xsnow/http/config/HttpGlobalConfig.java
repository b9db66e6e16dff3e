// Stands in for ViseHttp's global config (com.vise.xsnow.http.config), which no registry serves.
package com.vise.xsnow.http.config;

public class HttpGlobalConfig {
    private String baseUrl;

    public HttpGlobalConfig baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
