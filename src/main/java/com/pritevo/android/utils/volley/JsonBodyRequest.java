/*
 * A Volley POST request whose body is the given JSON object and whose response is parsed as a
 * JSONObject; its tag lets a RequestQueue cancel every request that shares it.
 */
package com.pritevo.android.utils.volley;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * 以JSON为请求体的POST请求，tag用于cancelAll
 */
public class JsonBodyRequest extends JsonObjectRequest {

    public JsonBodyRequest(String tag, String url, JSONObject body,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, body, listener, errorListener);
        setTag(tag);
    }
}
