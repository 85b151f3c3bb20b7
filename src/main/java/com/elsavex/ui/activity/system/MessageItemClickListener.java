/*
 * Opens a tapped system message in WebActivity, passing its url, messageId and policyId as extras,
 * then marks it read locally so that the list redraws it and the activity's exit broadcast counts
 * it as read.
 */
package com.elsavex.ui.activity.system;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elsavex.model.entity.system.HMSystemMessage;
import com.elsavex.ui.activity.web.WebActivity;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final MessageCenterActivity activity;

    MessageItemClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        HMSystemMessage message = (HMSystemMessage) parent.getItemAtPosition(position); //点击的消息

        Intent intent = new Intent();
        intent.setClass(activity, WebActivity.class);
        intent.putExtra("url", message.getUrl());

        intent.putExtra("messageId", message.getMessageId());
        intent.putExtra("policyId", message.getPolicyId());
        activity.startActivity(intent);

        // The read flag is set both on the tapped item and on the activity's list entry at the
        // same position, and notifyDataSetChanged then redraws the row.
        message.setIsRead(1);
        activity.messages.get(position).setIsRead(1);
        activity.adapter.notifyDataSetChanged();
    }
}
