/*
 * Adapts a NetworkRequest to Volley's JsonObjectRequest. The body and headers are taken from the
 * owning request each time Volley asks for them, and the raw reply bytes are turned into a
 * JSONObject. A parsed object goes to the owner's SuccessListener, and a parse failure becomes a
 * ParseError sent to its ErrorListener.
 */
package com.elsavex.network.request;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elsavex.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

class ActionJsonRequest extends JsonObjectRequest {

    final NetworkRequest owner;

    ActionJsonRequest(NetworkRequest request, int method, String url, JSONObject jsonRequest,
                      Response.Listener<JSONObject> listener, Response.ErrorListener
                              errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        owner = request;
    }

    @Override
    public byte[] getBody() {
        // A null or empty body string makes Volley send no body; otherwise the owner encodes it as
        // UTF-8 bytes. Because super receives a null jsonRequest, this override is where the body
        // comes from.
        if (owner.getRequestBody() == null
                || TextUtils.isEmpty(owner.getRequestBody())) {
            return null;
        } else {
            return owner.encodeBody(owner.getRequestBody());
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return owner.getRequestHeaders();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // An empty reply still counts as success, as {"status":100}. It carries no "code", so
            // NetworkRequest's parseCode returns -1 and the callback gets onFailure.
            if (response.data.length <= 0) {
                JSONObject result = null;
                result = new JSONObject();
                result.put("status", 100);
                Response<JSONObject> result1 = Response.success(result,
                        HttpHeaderParser.parseCacheHeaders(response));
                return result1;
            }

            String responseString = new String(response.data, "UTF-8");
            Logger.log("responseString is " + responseString);

            JSONObject result = null;
            result = new JSONObject(responseString);
            return Response.success(result,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (Exception je) {
            return Response.error(new ParseError(je));
        }
    }
}
