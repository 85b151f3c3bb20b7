/*
 * Turns each request bean into JSON with fastjson and posts it through a Volley queue built on an
 * HTTPS stack with the socket factory from ManagerFactory. The reply is parsed back into the
 * caller's class and passed to onSuccess. A serialization, network or parse error goes to onError
 * as text.
 */
package com.privilin.hmcp.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.privilin.hmcp.beans.BaseResult;
import com.privilin.hmcp.beans.PostJson;
import com.privilin.hmcp.listeners.OnVolleyListener;
import com.privilin.hmcp.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the encrypted PostJson of every action to the one SaaS endpoint and maps the answer onto
 * the result class. The endpoint is the system property hmcp.server.url, else SERVER_URL.
 */
public class VolleyManagerImpl implements VolleyManager {
    private static final String TAG = "VolleyManager";
    public static final String SERVER_URL = "https://saas.hmcp.example/saas";
    /**
     * One queue per instance, stopped by quit.
     */
    private RequestQueue requestQueue;

    public VolleyManagerImpl(Context context) {
        requestQueue = Volley.newRequestQueue(context, new HurlStack(null, ManagerFactory.createSslSocketFactory()));
    }

    @Override
    public void postJson(PostJson postJson, final Class responseClass, final OnVolleyListener listener) {
        JSONObject body;
        try {
            // fastjson output is rebuilt as an org.json object because the Volley request takes a
            // JSONObject body. If that fails, onError runs and nothing is sent.
            body = new JSONObject(JSON.toJSONString(postJson));
        } catch (JSONException e) {
            listener.onError(e.toString());
            return;
        }
        // The property is read on every post, so a change affects later requests only.
        String url = System.getProperty("hmcp.server.url", SERVER_URL);
        requestQueue.add(new Utf8JsonRequest(Request.Method.POST, url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.debug(TAG, "onResponse " + response);
                // responseClass must map to a BaseResult subtype; otherwise the cast throws.
                // Volley delivers this callback on the main thread.
                listener.onSuccess((BaseResult) JSON.parseObject(response.toString(), responseClass));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error(TAG, "onErrorResponse " + error);
                listener.onError(String.valueOf(error));
            }
        }));
    }

    @Override
    public void quit() {
        requestQueue.stop();
    }
}
