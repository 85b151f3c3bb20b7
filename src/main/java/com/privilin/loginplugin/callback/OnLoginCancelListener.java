/*
 * Notified when the user leaves login without finishing it.
 */
package com.privilin.loginplugin.callback;

public interface OnLoginCancelListener {
    void onLoginCancel();
}
