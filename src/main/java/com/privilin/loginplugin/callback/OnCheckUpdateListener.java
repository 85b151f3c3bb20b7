/*
 * Receives update check results; showType is the dialog type that MainHandler recorded for that
 * check.
 */
package com.privilin.loginplugin.callback;

import com.privilin.loginplugin.ZHErrorInfo;

public interface OnCheckUpdateListener {
    void onCheckUpdateSuccess(boolean needUpdate, boolean forceUpdate, boolean testMode);

    void onCheckUpdateFailed(ZHErrorInfo errorInfo, int showType);
}
