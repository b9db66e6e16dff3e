// Stands in for ViseHttp (com.vise.xsnow.http), which no registry serves.
// Written from the calls in MyApplication and the Kotlin camera/receipt screens:
// ViseHttp.init(context), ViseHttp.CONFIG().baseUrl(url), ViseHttp.POST(path)...request(ACallback).
// Real HTTP through OkHttp.
package com.vise.xsnow.http;

import android.content.Context;

import com.vise.xsnow.http.config.HttpGlobalConfig;
import com.vise.xsnow.http.request.PostRequest;

public class ViseHttp {
    private static final HttpGlobalConfig CONFIG = new HttpGlobalConfig();
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    /** The global settings: baseUrl(url) sets the address every POST(path) is relative to. */
    public static HttpGlobalConfig CONFIG() {
        return CONFIG;
    }

    /** A form POST to the base URL joined with the given path. */
    public static PostRequest POST(String suffixUrl) {
        return new PostRequest(suffixUrl);
    }
}
