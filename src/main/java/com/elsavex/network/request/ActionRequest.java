/*
 * Base for backend actions. Each subclass constructor fills requestInfo, which is serialized to
 * JSON as the POST body, and every action goes to the same URL.
 */
package com.elsavex.network.request;

import com.android.volley.Request;
import com.elsavex.model.entity.network.base.RequestInfo;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.util.JsonUtils;

public abstract class ActionRequest extends NetworkRequest {
    protected RequestInfo requestInfo;

    public ActionRequest(RequestCallback callback) {
        super(callback);
    }

    @Override
    protected String getRequestBody() {
        return JsonUtils.toJson(requestInfo);
    }

    @Override
    protected String getUrl() {
        // The system property elsavex.backend.url overrides the URL; without it the built-in
        // default is used.
        return System.getProperty("elsavex.backend.url", "https://phone-app.example/cloudplay");
    }

    @Override
    protected int getMethod() {
        return Request.Method.POST;
    }

    protected long getUserId() {
        return 0;
    }
}
