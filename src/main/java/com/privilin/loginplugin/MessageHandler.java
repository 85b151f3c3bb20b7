/*
 * Handles only code 2: it copies the current red-dot value from ZHLoginSDK.getRedRound into the
 * floating window and invalidates the window so it redraws. Other codes, or a missing window, do
 * nothing.
 */
package com.privilin.loginplugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 代金券数量变化(what=2)后刷新悬浮窗红点
 */
final class MessageHandler extends Handler {
    private final ZHLoginSDK sdk;

    MessageHandler(ZHLoginSDK sdk, Looper looper) {
        super(looper);
        this.sdk = sdk;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2 && sdk.floatWindow != null) {
            sdk.floatWindow.setRedRound(ZHLoginSDK.getRedRound());
            sdk.floatWindow.invalidate();
        }
    }
}
