/*
 * Drives one backend call from start to callback. enqueue stores the context and adds the Volley
 * request from buildRequest to the shared queue, and replies come back through the listeners that
 * ResponseHandler creates. A reply whose code is 1 is parsed by the subclass on a new thread and
 * reaches callback.onSuccess on the main looper through ResponseTask. Any other code, and every
 * transport error, goes to callback.onFailure. Error messages and main-thread delivery both read
 * the context, so enqueue must run before a reply arrives.
 */
package com.elsavex.network.request;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.elsavex.manager.RequestQueueManager;
import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.util.Logger;
import com.elsavex.util.StringUtils;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public abstract class NetworkRequest extends ResponseHandler {
    RequestCallback callback;
    /**
     * Defaults are a 10 second timeout and no retries. Subclasses change them by overriding
     * getTimeoutMs and getRetryCount, which buildRequest reads.
     */
    final int timeoutMs = 10000;
    final int retryCount = 0;
    private Map<String, String> headers;
    Context context;

    protected NetworkRequest(RequestCallback callback) {
        this.callback = callback;
    }

    protected abstract Object parseResponse(JSONObject response);

    protected abstract String getRequestBody();

    /**
     * UTF-8 is named explicitly so the bytes do not depend on the platform's default charset.
     */
    byte[] encodeBody(String body) {
        return body.getBytes(StandardCharsets.UTF_8);
    }

    public void enqueue(Context context) {
        this.context = context;
        JsonRequest request = buildRequest();
        RequestQueueManager.getInstance(context).addRequest(request);
    }

    @Override
    protected void onError(VolleyError error) {
        // With no callback the error is only logged. Every transport failure gets code 103,
        // whatever the Volley error type.
        Logger.log("response error json: [" + getTag() + "]: ",
                error.getCause());
        if (callback != null) {
            ResponseInfo responseInfo = new ResponseInfo();
            responseInfo.setCode(103);
            responseInfo.setMessage(
                    NetworkErrors.getErrorMessage(error, context));

            callback.onFailure(responseInfo);
        }
    }


    @Override
    protected void onSuccess(Object response) {
        handleResponse((JSONObject) response);
    }

    protected void handleResponse(JSONObject response) {
        Logger.debug("response json: " + getTag() + " " + response.toString());

        if (callback != null) {
            // A missing or non-numeric "code" gives -1, which takes the failure path like any code
            // other than 1.
            int responseCode = parseCode(response);
            ResponseInfo responseInfo = new ResponseInfo();
            responseInfo.setCode(responseCode);
            responseInfo.setMessage(parseMessage(response));
            if (responseCode == 1) {
                // Parsing runs off the delivering thread; ResponseTask then posts the callback
                // back to the main looper.
                Thread doThread = new Thread(new ResponseTask(this, response,
                        responseInfo));
                doThread.start();
            } else {
                responseInfo.setMessage(parseMessage(response));
                callback.onFailure(responseInfo);
            }
        }

    }

    public JsonRequest buildRequest() {
        ActionJsonRequest request = null;
        try {
            request = new ActionJsonRequest(this, getMethod(), getUrl(), null,
                    responseListener, errorListener);

            int timeoutMs = getTimeoutMs();
            int retryCount = getRetryCount();
            Logger.log("request timeout: " + timeoutMs + " retryCount: " + retryCount);
            request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, retryCount,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            if (getTag() != null && !"".equals(getTag())) {
                request.setTag(getTag());
            }

            String body = "";
            if (request.getBody() == null) {
                body = "";
            } else {
                body = new String(request.getBody());
            }

            // Only the first 20 characters of the body are logged. A 35-character body is cut to
            // 20, while blank or shorter bodies are logged whole.
            if (StringUtils.isNotBlank(body) && body.length() >= 20) {
                body = body.substring(0, 20);
            }
            Logger.log("request url:" + request.getUrl());
            Logger.log("request json: [" + getTag() + "]: " + body);

        } catch (Throwable e) {
            Logger.log(
                    "request json error [" + getTag() + "] ", e);
        }

        return request;
    }

    private int parseCode(JSONObject response) {
        try {
            return Integer.valueOf(response.getString("code"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    private String parseMessage(JSONObject response) {
        try {
            String statusInfo = response.optString("message");
            // "errMessage" is read only when "message" is missing or blank.
            if (StringUtils.isBlank(statusInfo)) {
                statusInfo = response.optString("errMessage");
            }
            return statusInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 获取请求头
     */
    final Map<String, String> getRequestHeaders() {
        // Headers come from the field when it is set, otherwise from getDefaultHeaders, which
        // subclasses may override to add headers.
        return headers == null ? getDefaultHeaders() : headers;
    }

    protected Map<String, String> getDefaultHeaders() {
        return Collections.emptyMap();
    }


    protected int getRetryCount() {
        return retryCount;
    }

    protected int getTimeoutMs() {
        return timeoutMs;
    }
}
