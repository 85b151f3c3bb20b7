/*
 * Handles a successful reply off the main thread: it runs the request's parseResponse, stores the
 * result as the ResponseInfo's data, then posts MainThreadDelivery to the main looper of the
 * request's context.
 */
package com.elsavex.network.request;

import android.os.Handler;

import com.elsavex.model.entity.network.base.ResponseInfo;

import org.json.JSONObject;

class ResponseTask implements Runnable {

    final NetworkRequest request;

    final JSONObject json;

    final ResponseInfo info;

    ResponseTask(NetworkRequest request,
                 JSONObject json,
                 ResponseInfo response) {
        this.request = request;
        this.json = json;
        this.info = response;
    }

    @Override
    public void run() {
        Object result = request.parseResponse(json);
        info.setData(result);
        // request.context comes from enqueue, so this step needs a request that was sent through
        // enqueue.
        Handler inThreadHandler = new Handler(request.context.getMainLooper());
        inThreadHandler.post(new MainThreadDelivery(this));
    }
}
