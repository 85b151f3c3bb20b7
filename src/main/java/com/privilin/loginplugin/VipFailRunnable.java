/*
 * Closes the main dialog if it is showing and shows the floating window again; floatWindow must be
 * non-null when this runs.
 */
package com.privilin.loginplugin;

/**
 * VIP 信息查询失败后关闭用户中心, 恢复悬浮窗
 */
final class VipFailRunnable implements Runnable {
    private final ZHLoginSDK sdk;

    VipFailRunnable(ZHLoginSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        if (sdk.mainDialog != null && sdk.mainDialog.isDialogShowing()) sdk.mainDialog.dismiss();
        sdk.floatWindow.show();
    }
}
