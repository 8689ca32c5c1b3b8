package com.pritevo.android.utils.volley;

public interface ObjectHttpCallBack<T> {
    void onSuccess(T out, String json);
    /**
     * Receives the non-200 server status and message, or -100 when the body cannot be parsed or
     * the request fails.
     */
    void onFail(int errorCode, String errorMsg);
}
