// Stands in for ViseHttp's ACallback (com.vise.xsnow.http.callback), which no registry serves.
// Both methods run on the main thread.
package com.vise.xsnow.http.callback;

public abstract class ACallback<T> {
    public abstract void onSuccess(T data);

    public abstract void onFail(int errCode, String errMsg);
}
