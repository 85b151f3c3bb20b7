/*
 * Builds a user-centre dialog in code, showing the name and platform-coin balance above recharge,
 * VIP and logout buttons. initViews must run before initLayout, because initLayout writes into the
 * text views initViews creates. initLayout reads the ZHUserInfo singleton each time it is called,
 * so it can refresh the figures. Each button click dismisses the dialog and then routes to HMPay.
 */
package com.privilin.loginplugin.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilin.loginplugin.ZHUserInfo;
import com.privilin.payPlugin.ParamUtils;
import com.privilin.plugin.cloudapp.HMPay;

/**
 * 用户中心: 用户名、平台币余额, 充值、VIP、注销
 */
public class MainDialog extends Dialog implements View.OnClickListener {
    private final Activity activity;
    private TextView nameText;
    private TextView moneyText;
    private Button rechargeButton;
    private Button vipButton;

    public MainDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setOwnerActivity(activity);
    }

    public void initViews() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = ParamUtils.dip2px(16, activity);
        root.setPadding(pad, pad, pad, pad);
        nameText = new TextView(activity);
        moneyText = new TextView(activity);
        root.addView(nameText);
        root.addView(moneyText);
        rechargeButton = addButton(root, "充值");
        vipButton = addButton(root, "VIP");
        addButton(root, "注销");
        setContentView(root);
    }

    private Button addButton(LinearLayout root, String text) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(this);
        root.addView(button);
        return button;
    }

    public void initLayout() {
        ZHUserInfo info = ZHUserInfo.getInstance();
        // The nickname wins when non-null; otherwise the local user name is shown.
        nameText.setText(info.getNickName() != null ? info.getNickName() : info.getLocalUserName());
        moneyText.setText("平台币: " + info.getPrivilinMoney());
    }

    public boolean isDialogShowing() {
        return isShowing();
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the action runs, so it never stays open behind the
        // recharge or VIP screen.
        dismiss();
        // Only the first two buttons are kept in fields. The logout button, and any other view
        // using this listener, falls through to logOut.
        if (v == rechargeButton) HMPay.recharge(activity);
        else if (v == vipButton) HMPay.openVip(activity);
        else HMPay.logOut();
    }
}
