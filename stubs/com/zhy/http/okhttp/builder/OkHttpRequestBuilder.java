// Stands in for okhttputils' request builder base (com.zhy.http.okhttp.builder), which no registry serves.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Map<String, String> headers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String val) {
        headers.put(key, val);
        return (T) this;
    }

    /** Builds the okhttp3 request; run when the call executes. */
    protected abstract Request buildRequest();

    public RequestCall build() {
        return new RequestCall(this);
    }

    /** Used by RequestCall. */
    public Request createRequest() {
        return buildRequest();
    }

    protected Request.Builder newRequestBuilder() {
        Request.Builder b = new Request.Builder();
        for (Map.Entry<String, String> h : headers.entrySet()) {
            b.header(h.getKey(), h.getValue() == null ? "" : h.getValue());
        }
        return b;
    }
}
