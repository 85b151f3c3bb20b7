/*
 * Sends code 2 to the SDK's message handler to refresh the floating window's red dot, then
 * rebuilds the main dialog if one exists.
 */
package com.privilin.loginplugin;

/**
 * 用户信息刷新成功后更新悬浮窗和用户中心
 */
final class UserInfoRunnable implements Runnable {
    private final ZHLoginSDK sdk;

    UserInfoRunnable(ZHLoginSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        sdk.getMessageHandler(ZHLoginSDK.application).sendEmptyMessage(2);
        if (sdk.mainDialog != null) sdk.mainDialog.initLayout();
    }
}
