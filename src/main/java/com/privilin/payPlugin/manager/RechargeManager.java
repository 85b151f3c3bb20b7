/*
 * Shows a recharge dialog with a fixed-amount pay button above a list of past recharges. The
 * records list is shared by the adapter and loadRecords. It is filled once the dialog shows and
 * again after every pay result, success or failure, and it is changed only on the main thread.
 */
package com.privilin.payPlugin.manager;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.privilin.loginplugin.ZHErrorInfo;
import com.privilin.loginplugin.ZHLoginSDK;
import com.privilin.loginplugin.ZHUserInfo;
import com.privilin.payPlugin.ParamUtils;
import com.privilin.payPlugin.PayManager;
import com.privilin.payPlugin.callback.OnPayListener;
import com.privilin.payPlugin.infos.ZHPayOrderInfo;
import com.privilin.payPlugin.protocol.recharge.RechargeInfo;
import com.privilin.payPlugin.view.adapter.RechargeAdapter;
import com.privilin.plugin.cloudapp.PayUserOrderInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 充值界面: 充值记录与充值按钮
 */
public final class RechargeManager {
    private static final float AMOUNT = 10f;

    public void startRecharge(final Activity activity) {
        final ArrayList records = new ArrayList();
        final RechargeAdapter adapter = new RechargeAdapter(activity, records);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        Button button = new Button(activity);
        // Float concatenation shows the decimal: AMOUNT 10f makes the label 充值 10.0 元.
        button.setText("充值 " + AMOUNT + " 元");
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        root.addView(button);
        root.addView(list);
        Dialog dialog = new Dialog(activity);
        dialog.setTitle("充值");
        dialog.setContentView(root);
        button.setOnClickListener(v -> {
            PayUserOrderInfo order = new PayUserOrderInfo();
            // User id and token are read at click time, so a login change between clicks is picked
            // up.
            order.setAccount(ZHUserInfo.getInstance().getUserId());
            order.setToken(ZHLoginSDK.getInstance().getSettingsStore().getToken());
            order.setMoney(AMOUNT);
            order.setGoodName("平台币");
            order.setOrderNo("R" + System.currentTimeMillis());
            ParamUtils.pay(order, activity, new OnPayListener() {
                @Override
                public void onPaySuccess(ZHPayOrderInfo orderInfo) {
                    loadRecords(records, adapter);
                }

                @Override
                public void onPayFailed(ZHPayOrderInfo orderInfo, ZHErrorInfo errorInfo) {
                    Toast.makeText(activity, errorInfo.desc, Toast.LENGTH_SHORT).show();
                    loadRecords(records, adapter);
                }
            });
        });
        dialog.show();
        // Loads after show, so the dialog appears first with an empty list that fills when the
        // reply arrives.
        loadRecords(records, adapter);
    }

    private void loadRecords(final ArrayList records, final RechargeAdapter adapter) {
        // Read on the calling thread before the worker starts, so the request uses the values that
        // are current at this call.
        final String userId = ZHUserInfo.getInstance().getUserId();
        final String token = ZHLoginSDK.getInstance().getSettingsStore().getToken();
        new Thread() {
            @Override
            public void run() {
                final ArrayList loaded = new ArrayList();
                try {
                    JSONObject json = PayManager.call("recharge_list", "un", userId, "token", token);
                    // On a non-1000 reply or an exception, the worker returns without posting, so
                    // the list keeps what it showed before.
                    if (json == null) return;
                    JSONArray array = json.optJSONArray("records");
                    // A reply without a records array yields an empty list, which clears the shown
                    // records; three entries give three RechargeInfo rows.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        loaded.add(new RechargeInfo(array.getJSONObject(i)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                PayManager.runOnMain(() -> {
                    // Cleared and refilled on the main thread, then notified, because the adapter
                    // reads this same list while the ListView draws.
                    records.clear();
                    records.addAll(loaded);
                    adapter.notifyDataSetChanged();
                });
            }
        }.start();
    }
}
