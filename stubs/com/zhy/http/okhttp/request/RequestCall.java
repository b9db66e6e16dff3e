// Stands in for okhttputils' RequestCall (com.zhy.http.okhttp.request), which no registry serves.
// execute(Callback): the request runs on OkHttp's thread, parseNetworkResponse runs there too,
// then onResponse (or onError for a failure, a non-2xx status or a parse exception) is posted to
// the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final OkHttpRequestBuilder<?> builder;
    private final int id = 0;

    public RequestCall(OkHttpRequestBuilder<?> builder) {
        this.builder = builder;
    }

    @SuppressWarnings("unchecked")
    public void execute(final Callback callback) {
        Request request;
        try {
            request = builder.createRequest();
        } catch (final Exception e) {
            // a malformed url: reported like a failed request
            postError(callback, null, e);
            return;
        }
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        postError(callback, call, new IOException("request failed, response's code is : " + response.code()));
                        return;
                    }
                    final Object parsed = callback.parseNetworkResponse(response, id);
                    OkHttpUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(parsed, id);
                        }
                    });
                } catch (Exception e) {
                    postError(callback, call, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void postError(final Callback callback, final Call call, final Exception e) {
        OkHttpUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
