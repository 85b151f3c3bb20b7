/*
 * Callback interface with a single no-argument method for a cancelled payment.
 */
package com.privilin.payPlugin.callback;

public interface OnPayCancelListener {
    void onPayCancel();
}
