/*
 * Single callback invoked when the login token is no longer valid.
 */
package com.privilin.loginplugin.callback;

public interface OnTokenExpireListener {
    void tokenExpired();
}
