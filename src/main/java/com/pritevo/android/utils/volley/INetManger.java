/*
 * Declares GET and POST requests in two forms each: one passes the raw response text to a
 * StringHttpCallBack, the other maps it to a given class for an ObjectHttpCallBack.
 */
package com.pritevo.android.utils.volley;

import java.util.Map;

/**
 * Volley接口
 */

public interface INetManger {
    void requestGet(String tag, String url, Map<String, String> params, final StringHttpCallBack callBack);
    <T> void requestGet(String tag, String url, Map<String, String> params,final Class<T> clazz,ObjectHttpCallBack<T> callBack);
    void requestPost(String tag, String url, Map<String, String> params,final StringHttpCallBack callBack);
    <T> void requestPost(String tag, String url, Map<String, String> params,final Class<T> clazz,ObjectHttpCallBack<T> callBack);
}
