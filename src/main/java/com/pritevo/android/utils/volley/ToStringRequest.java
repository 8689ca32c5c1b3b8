/*
 * A Volley string request tagged for cancelAll; getParams returns the map given to the
 * constructor, which StringRequest encodes as the form body for POST and PUT.
 */
package com.pritevo.android.utils.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * 返回字符串的请求，tag用于cancelAll，POST时params作为表单参数
 */
public class ToStringRequest extends StringRequest {

    private final Map<String, String> params;

    public ToStringRequest(String tag, int method, String url, Map<String, String> params,
                           Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.params = params;
        setTag(tag);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }
}
