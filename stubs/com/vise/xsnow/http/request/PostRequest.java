// Stands in for ViseHttp's PostRequest (com.vise.xsnow.http.request), which no registry serves.
// The params go as a form body; the reply is handed to the callback as a String when it is
// ACallback<String>, else parsed with Gson into the callback's type argument. Network errors,
// non-2xx replies and unparsable replies go to onFail. Callbacks are posted to the main thread.
package com.vise.xsnow.http.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class PostRequest {
    private final String suffixUrl;
    private Object tag;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public PostRequest(String suffixUrl) {
        this.suffixUrl = suffixUrl;
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public PostRequest addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    private String fullUrl() {
        String base = ViseHttp.CONFIG().getBaseUrl();
        if (base == null || suffixUrl.startsWith("http://") || suffixUrl.startsWith("https://")) {
            return suffixUrl;
        }
        if (base.endsWith("/") && suffixUrl.startsWith("/")) {
            return base + suffixUrl.substring(1);
        }
        if (!base.endsWith("/") && !suffixUrl.startsWith("/")) {
            return base + "/" + suffixUrl;
        }
        return base + suffixUrl;
    }

    public <T> void request(final ACallback<T> callback) {
        final Type type = dataType(callback);
        Request request;
        try {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                form.add(p.getKey(), p.getValue() == null ? "" : p.getValue());
            }
            Request.Builder b = new Request.Builder().url(fullUrl()).post(form.build()).tag(tag);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                b.header(h.getKey(), h.getValue() == null ? "" : h.getValue());
            }
            request = b.build();
        } catch (Exception e) {
            fail(callback, -1, e.toString());
            return;
        }
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, -1, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(callback, response.code(), response.message());
                        return;
                    }
                    String body = response.body().string();
                    final T data;
                    if (type == String.class || type == Object.class) {
                        @SuppressWarnings("unchecked") T s = (T) body;
                        data = s;
                    } else {
                        data = new Gson().fromJson(body, type);
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, -2, e.toString());
                } finally {
                    response.close();
                }
            }
        });
    }

    /** The T of the anonymous ACallback<T> subclass; String when it can't be told. */
    private static Type dataType(ACallback<?> callback) {
        Type sup = callback.getClass().getGenericSuperclass();
        if (sup instanceof ParameterizedType) {
            return ((ParameterizedType) sup).getActualTypeArguments()[0];
        }
        return String.class;
    }

    private void fail(final ACallback<?> callback, final int code, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(code, msg);
            }
        });
    }
}
