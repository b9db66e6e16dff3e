package com.valmevia.pzb;

import android.app.Application;

import com.vise.xsnow.http.ViseHttp;

import cn.jpush.android.api.JPushInterface;

/**
 * The application. Screens cast getApplication() to it, read the server address from
 * mHeaderUrl and use it as their Context.
 */
public class MyApplication extends Application {
    // 服务器地址，来自字符串资源 header_url
    public String mHeaderUrl;
    // "Y" shows the unread message dot on the home page, anything else hides it
    private String message = "N";

    @Override
    public void onCreate() {
        super.onCreate();
        mHeaderUrl = getString(R.string.header_url);
        //极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // ViseHttp requests name only the path; the base URL is the same server
        ViseHttp.init(this);
        ViseHttp.CONFIG().baseUrl(mHeaderUrl);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
