/*
 * Forwards each parsed Volley reply to the owning ResponseHandler's onSuccess as an untyped
 * Object.
 */
package com.elsavex.network.request;

import com.android.volley.Response;

class SuccessListener implements Response.Listener {

    final ResponseHandler owner;

    SuccessListener(ResponseHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onResponse(Object response) {
        owner.onSuccess(response);
    }
}
