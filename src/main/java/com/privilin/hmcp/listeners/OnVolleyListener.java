/*
 * Receives a posted request's parsed result or error string; result may be null.
 */
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.BaseResult;

public interface OnVolleyListener {
    void onError(String errString);

    void onSuccess(BaseResult result);
}
