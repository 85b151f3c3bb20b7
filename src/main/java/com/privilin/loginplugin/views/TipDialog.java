/*
 * When constructed, fills a text dialog from the ZHUserInfo singleton. An AuthMessage supplies
 * both title and text; without one, the title is VIP and the text is VIP followed by the stored
 * level.
 */
package com.privilin.loginplugin.views;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.privilin.loginplugin.ZHUserInfo;
import com.privilin.loginplugin.bean.AuthMessage;
import com.privilin.payPlugin.ParamUtils;

/**
 * VIP 信息提示框; 有支付宝免密授权提示时显示该提示
 */
public class TipDialog extends Dialog {
    public TipDialog(Activity activity) {
        super(activity);
        ZHUserInfo info = ZHUserInfo.getInstance();
        AuthMessage auth = info.getAuthMessage();
        setTitle(auth != null ? auth.getTitle() : "VIP");
        TextView text = new TextView(activity);
        // The 16dp padding is converted to pixels for this screen's density.
        int pad = ParamUtils.dip2px(16, activity);
        text.setPadding(pad, pad, pad, pad);
        text.setText(auth != null ? auth.getContent() : "VIP " + info.getViplevel());
        setContentView(text);
    }
}
