/*
 * Reads the saved session file off the calling thread, then stores the loaded UserSession
 * singleton in the SDK's userSession field.
 */
package com.privilin.loginplugin;

import android.app.Activity;

/**
 * 初始化时在后台读出保存的登录会话
 */
final class InitThread extends Thread {
    private final ZHLoginSDK sdk;
    private final Activity activity;

    InitThread(ZHLoginSDK sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public void run() {
        sdk.userSession = UserSession.getInstance().load(activity);
    }
}
