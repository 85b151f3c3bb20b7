/*
 * Login outcome callbacks, which MainHandler calls on every registered listener for codes 9, 10
 * and 1.
 */
package com.privilin.loginplugin.callback;

import com.privilin.loginplugin.ZHErrorInfo;
import com.privilin.loginplugin.ZHPayUserInfo;

public interface OnLoginListener {
    void onLoginSuccess(ZHPayUserInfo userInfo);

    void onLoginFailed(ZHErrorInfo errorInfo);

    void onLogOut();
}
