/*
 * Receives a request's raw response text, or the exception on failure.
 */
package com.pritevo.android.utils.volley;

public interface StringHttpCallBack {
    void onSuccess(String json);
    void onFail(Exception e);
}
