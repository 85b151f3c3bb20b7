/*
 * Callback for a coin lookup that returns the user record on success or the error on failure.
 */
package com.privilin.loginplugin.callback;

import com.privilin.loginplugin.ZHErrorInfo;
import com.privilin.loginplugin.ZHUserInfo;

public interface OnGetHMCoinListener {
    void onGetHMCoinSuccess(ZHUserInfo userInfo);

    void onGetHMCoinFailed(ZHErrorInfo errorInfo);
}
