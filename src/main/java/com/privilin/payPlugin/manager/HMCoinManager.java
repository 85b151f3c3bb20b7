/*
 * Reports the platform-coin balance by requesting fresh user info: requestHMCoins registers this
 * object as the task listener of a new UserInfoProtocol. onTaskCompleted then passes the outcome
 * to the stored listener on the main thread, as user info on success or as an error on failure.
 */
package com.privilin.payPlugin.manager;

import android.content.Context;

import com.privilin.lib.Utils.AsyncTask;
import com.privilin.lib.Utils.AsyncTaskListener;
import com.privilin.lib.Utils.ResponseResult;
import com.privilin.loginplugin.ZHErrorInfo;
import com.privilin.loginplugin.ZHUserInfo;
import com.privilin.loginplugin.callback.OnGetHMCoinListener;
import com.privilin.loginplugin.protocols.UserInfoProtocol;
import com.privilin.payPlugin.PayManager;

/**
 * 平台币余额: 刷新用户信息后回调
 */
public final class HMCoinManager implements AsyncTaskListener {
    private final Context context;
    private OnGetHMCoinListener listener;

    public HMCoinManager(Context context) {
        this.context = context;
    }

    public void requestHMCoins(OnGetHMCoinListener listener) {
        // Only one listener is held, so a second request before the first completes replaces it,
        // and both results then go to the newer listener.
        this.listener = listener;
        UserInfoProtocol protocol = new UserInfoProtocol(context);
        protocol.setListener(this);
        protocol.requestUserInfo();
    }

    @Override
    public void onTaskStarted() {
    }

    @Override
    public void onTaskCancelled() {
    }

    @Override
    public void onTaskCompleted(AsyncTask task, final ResponseResult result) {
        PayManager.runOnMain(() -> {
            if (result.success) {
                listener.onGetHMCoinSuccess((ZHUserInfo) result.data);
            } else {
                // A failed task becomes a ZHErrorInfo that carries the task's code and message.
                ZHErrorInfo info = new ZHErrorInfo();
                info.code = result.code;
                info.desc = result.message;
                listener.onGetHMCoinFailed(info);
            }
        });
    }
}
