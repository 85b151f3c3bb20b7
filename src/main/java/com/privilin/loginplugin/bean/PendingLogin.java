/*
 * Pairs the login listener and the context of one deferred login request so both can be picked up
 * later; either may be null.
 */
package com.privilin.loginplugin.bean;

import android.content.Context;

import com.privilin.loginplugin.callback.OnLoginListener;

/**
 * 消息弹框显示期间暂存的登录请求
 */
public class PendingLogin {
    private OnLoginListener loginListener;
    private Context context;

    public OnLoginListener getLoginListener() { return loginListener; }
    public void setLoginListener(OnLoginListener loginListener) { this.loginListener = loginListener; }
    public Context getContext() { return context; }
    public void setContext(Context context) { this.context = context; }
}
