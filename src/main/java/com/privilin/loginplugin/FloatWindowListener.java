/*
 * Click handler for the floating window: with a logged-in user and an existing main dialog it
 * reopens that dialog, otherwise it starts login through ParamUtils with no listener.
 */
package com.privilin.loginplugin;

import android.content.Context;
import android.view.View;

import com.privilin.payPlugin.ParamUtils;

/**
 * 点击悬浮窗: 已登录打开用户中心, 否则打开登录
 */
final class FloatWindowListener implements View.OnClickListener {
    private final ZHLoginSDK sdk;
    private final Context context;

    FloatWindowListener(ZHLoginSDK sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (sdk.isLogined() && sdk.mainDialog != null) {
            sdk.showMainDialog();
        } else {
            ParamUtils.login(null, context);
        }
    }
}
