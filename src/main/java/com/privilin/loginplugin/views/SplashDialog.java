/*
 * A plain Dialog that only forwards its context and sets no content of its own.
 */
package com.privilin.loginplugin.views;

import android.app.Dialog;
import android.content.Context;

/**
 * 启动画面
 */
public class SplashDialog extends Dialog {
    public SplashDialog(Context context) {
        super(context);
    }
}
