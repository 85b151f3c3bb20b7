/*
 * Forwards each Volley error to the owning ResponseHandler's onError, so subclasses handle
 * failures without implementing Volley's listener interface themselves.
 */
package com.elsavex.network.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorListener implements Response.ErrorListener {

    final ResponseHandler owner;

    ErrorListener(ResponseHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.onError(error);
    }
}
