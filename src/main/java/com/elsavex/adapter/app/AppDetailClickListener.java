/*
 * Opens the app detail screen when a row of the adapter is tapped, sending the row's app id and
 * its list position.
 */
package com.elsavex.adapter.app;

import android.content.Intent;
import android.view.View;

import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.ui.activity.app.AppDetailActivity;

class AppDetailClickListener implements View.OnClickListener {

    final AppInfoAdapter adapter;
    final HMAppInfoBean bean;
    final int position;

    AppDetailClickListener(AppInfoAdapter appInfoAdapter, HMAppInfoBean hmAppInfoBean, int currentPosiotn) {
        adapter = appInfoAdapter;
        bean = hmAppInfoBean;
        position = currentPosiotn;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, AppDetailActivity.class);
        // Appending an empty string sends the id as a String extra, whatever type the getter
        // returns.
        intent.putExtra("appId", bean.getAppId() + "");
        intent.putExtra("position", position);
        adapter.context.startActivity(intent);
    }
}
