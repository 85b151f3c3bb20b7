/*
 * Opens AppDetailActivity from the holder's adapter context when a ranked-app row is tapped,
 * passing the app id and the row position as extras.
 */
package com.elsavex.view.feed;

import android.content.Intent;
import android.view.View;

import com.elsavex.ui.activity.app.AppDetailActivity;

/**
 * app按钮事件
 * 
 */
class AppItemClickListener implements View.OnClickListener {
    final RankAppViewHolder holder;
    final int position;

    AppItemClickListener(RankAppViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.adapter.context, AppDetailActivity.class);
        // The id is read from the holder at tap time and sent as a string.
        intent.putExtra("appId", String.valueOf(holder.appInfo.getAppId()));
        intent.putExtra("position", position);
        holder.adapter.context.startActivity(intent);
    }
}
