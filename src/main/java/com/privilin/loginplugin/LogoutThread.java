/*
 * Runs the SDK's clearLoginState on its own thread, away from the thread that logged out.
 */
package com.privilin.loginplugin;

/**
 * 注销后在后台清除登录状态
 */
final class LogoutThread extends Thread {
    private final ZHLoginSDK sdk;

    LogoutThread(ZHLoginSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        sdk.clearLoginState();
    }
}
