/*
 * Sends HTTP GET and POST requests through one shared Volley queue and hands the results to
 * callbacks. A caller gets the single instance, calls initVolley once to create the queue, then
 * issues requests whose tag allows later cancellation. GET variants encode the parameters into the
 * URL query string. The typed POST sends them as a JSON body, and the string POST hands them to
 * the request object. Typed variants check the status inside the "response" object and map the
 * body with Gson on 200, while string variants return the raw body. All four request methods use a
 * 30-second timeout with one retry.
 */
package com.pritevo.android.utils.volley;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.pritevo.android.utils.XLog;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyManager implements INetManger {
    /**
     * Created lazily by getInstance; the private constructor keeps it the only instance.
     */
    private static VolleyManager mInstance;
    /**
     * Null until initVolley runs, and every request and cancelHTTPRequest dereferences it, so
     * initVolley must come first.
     */
    private RequestQueue mQueue;
    private Context context;
    /**
     * Merged by genParams into GET query strings, replacing caller entries that have the same key.
     */
    private Map<String, String> sCommonParams = new HashMap<>();
    private boolean isHttps;
    private VolleyManager() {
        Log.d("BedFere","VolleyManager 对象生成");
    }

    public static VolleyManager getInstance() {
        if (mInstance == null) {
            mInstance = new VolleyManager();
        }
        return mInstance;
    }

    /**
     * Each call builds a new queue and empties its cache, so responses stored earlier are not
     * served.
     */
    public void initVolley(Context context, boolean isHttps) {
        mQueue = Volley.newRequestQueue(context);
        this.context = context;
        this.isHttps = isHttps;
        mQueue.getCache().clear();
    }


    /**
     * 取消未完成的请求
     * <p/>
     * 通过tag取消网络访问参数请求
     */
    public void cancelHTTPRequest(String tag) {
        mQueue.cancelAll(tag);
    }

    private <T> Request<T> add(Request<T> request) {
        // DefaultRetryPolicy takes the timeout in ms, the maximum retries and the backoff
        // multiplier: the first attempt waits 30000 ms, and the single retry waits 30000 + 30000 ×
        // 1 = 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1f));
        return mQueue.add(request);
    }

    private <T> Request<T> addL(Request<T> request) {
        // Same shape with a longer budget: 120000 ms, then 240000 ms on the one retry.
        request.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 1, 1f));
        return mQueue.add(request);
    }

    @Override
    public <T> void requestGet(String tag, String url, Map<String, String> params, final Class<T> clazz, final ObjectHttpCallBack<T> callBack) {
        // Null params skip the query string entirely, so the common params are not added either.
        if (params != null) {
            url = genUrlWithParams(url, params);
        }
        ToStringRequest request = new ToStringRequest(tag, Request.Method.GET, url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                XLog.e("VolleyManager","" + response);
                // A null body reaches neither callback.
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A missing "response" object or "status" field throws JSONException and
                        // ends in onFail(-100, ...).
                        int status = jsonObject.getJSONObject("response").getInt("status");
                        // Only status 200 counts as success. The whole body, not only the
                        // "response" object, is mapped onto clazz, and the raw text is passed
                        // alongside; with a null clazz nothing is called on 200.
                        if (status == 200) {
                            if (callBack != null && clazz != null) {
                                callBack.onSuccess(new Gson().fromJson(response, clazz), response);
                            }
                        } else {
                            if( callBack != null ) {
                                String message = jsonObject.getJSONObject("response").getString("message");
                                // Example: {"response":{"status":401,"message":"denied"}} gives
                                // onFail(401, "denied"); a missing message throws and gives -100
                                // instead.
                                callBack.onFail(status, message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if( callBack != null )
                            callBack.onFail(-100, e.toString());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callBack == null) {
                    error.printStackTrace();
                } else {
                    callBack.onFail(-100, error.toString());
                }
            }
        });
        // Goes through the singleton, the only instance, so this reaches the same mQueue.
        getInstance().add(request);
    }

    @Override
    public <T> void requestPost(String tag, String url, Map<String, String> params, final Class<T> clazz, final ObjectHttpCallBack<T> callBack) {
        // Null params send no body; otherwise each map entry becomes a string member of the JSON
        // body.
        JSONObject jsonObject = (params == null ? null : new JSONObject(params));
        JsonBodyRequest request = new JsonBodyRequest(tag, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String json = response.toString();
                XLog.e("jsonStr", json);
                if (response != null) {
                    try {
                        // Same status handling as the typed GET: 200 maps the whole JSON text with
                        // Gson, other statuses report their message, and parse errors report -100.
                        int status = response.getJSONObject("response").getInt("status");
                        if (status == 200) {
                            if (callBack != null && clazz != null) {
                                callBack.onSuccess(new Gson().fromJson(json, clazz), json);
                            }
                        } else {
                            if( callBack != null ) {
                                String message = response.getJSONObject("response").getString("message");
                                callBack.onFail(status, message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if( callBack != null )
                            callBack.onFail(-100, e.toString());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if( callBack != null && volleyError != null ) {
                    // Errors without a networkResponse, such as timeouts, reach onFail as well.
                    if( volleyError.networkResponse != null )
                        callBack.onFail(-100, volleyError.networkResponse.toString());
                    else
                        callBack.onFail(-100, volleyError.toString());
                }
            }
        });
        getInstance().add(request);
    }

    @Override
    public void requestGet(String tag, String url, Map<String, String> params, final StringHttpCallBack callBack) {
        toJsonOfGetAndPost(Request.Method.GET, tag, url, params, callBack);
    }

    @Override
    public void requestPost(String tag, String url, Map<String, String> params, final StringHttpCallBack callBack) {
        toJsonOfGetAndPost(Request.Method.POST, tag, url, params, callBack);
    }

    /**
     * Shared by both string variants. The body is delivered as-is with no status check, and any
     * VolleyError goes to onFail as the Exception.
     */
    private void toJsonOfGetAndPost(int method, String tag, String url, Map<String, String> params, final StringHttpCallBack cb) {
        // Only GET puts params into the URL; for POST they go to the request object unchanged.
        if (params != null && method == Request.Method.GET) {
            url = genUrlWithParams(url, params);
            Log.e("111111111","11111111111111");
        }
        JSONObject jsonObject = (params == null ? null : new JSONObject(params));
        ToStringRequest request = new ToStringRequest(tag, method, url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                XLog.d("VolleyManager",response);
                if (cb != null) {
                    cb.onSuccess(response);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (cb == null) {
                    error.printStackTrace();
                } else {
                    cb.onFail(error);
                }
            }
        });
        getInstance().add(request);
    }

    private String genUrlWithParams(String url, Map<String, String> params) {
        // Example: url "api/list" with {"q": "a b"} becomes "api/list?q=a+b". If no pair survives,
        // the URL is returned unchanged.
        String param = genParams(params);
        if (!TextUtils.isEmpty(param)) {
            url += "?" + param;
        }
        return url;
    }

    private String genParams(Map<String, String> params) {
        // A null map is replaced by an empty one so the common params alone can still form the
        // query.
        if (params == null) {
            params = new HashMap<>();
        }
        // Writes into the caller's map, so the common entries stay in it after the request.
        params.putAll(sCommonParams);
        return createUrlParamsSuffix(params);
    }

    private String createUrlParamsSuffix(Map<String, String> params) {
        StringBuffer query = new StringBuffer();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with an empty or null key or value are dropped: {a:"1", b:""} yields
                // "a=1". Pair order follows the map's iteration order.
                if (entry != null && !TextUtils.isEmpty(entry.getKey())
                        && !TextUtils.isEmpty(entry.getValue())) {
                    query.append(URLEncoder.encode(entry.getKey(), "utf-8"));
                    query.append('=');
                    query.append(URLEncoder.encode(entry.getValue(), "utf-8"));
                    query.append('&');
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any encoding failure discards the whole query, so the URL goes out without
            // parameters.
            return "";
        }
        if (query.length() > 0) {
            // Removes the '&' appended after the last pair.
            query.deleteCharAt(query.length() - 1);
        }
        return query.toString();
    }
}
