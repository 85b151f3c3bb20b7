/*
 * Runs on the main looper and hands the ResponseTask's filled ResponseInfo to the request's
 * callback as a success.
 */
package com.elsavex.network.request;

class MainThreadDelivery implements Runnable {

    final ResponseTask task;

    MainThreadDelivery(ResponseTask responseTask) {
        this.task = responseTask;
    }

    @Override
    public void run() {
        task.request.callback.onSuccess(task.info);
    }
}
