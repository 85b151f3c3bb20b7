/*
 * Payment result callback: success gets the order info, and failure gets the order info plus error
 * details.
 */
package com.privilin.payPlugin.callback;

import com.privilin.loginplugin.ZHErrorInfo;
import com.privilin.payPlugin.infos.ZHPayOrderInfo;

public interface OnPayListener {
    void onPaySuccess(ZHPayOrderInfo orderInfo);

    void onPayFailed(ZHPayOrderInfo orderInfo, ZHErrorInfo errorInfo);
}
