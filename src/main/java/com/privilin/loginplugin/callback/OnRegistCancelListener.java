/*
 * Notified when the user cancels registration.
 */
package com.privilin.loginplugin.callback;

public interface OnRegistCancelListener {
    void onRegistCancel();
}
