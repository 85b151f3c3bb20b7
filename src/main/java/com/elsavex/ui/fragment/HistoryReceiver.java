/*
 * Removes a row from RecommendFragment's list when a broadcast asks it to, refreshes the adapter,
 * and shows a short toast about where the removed game can be found.
 */
package com.elsavex.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.elsavex.view.CustomToast;

class HistoryReceiver extends BroadcastReceiver {
    final RecommendFragment owner;

    HistoryReceiver(RecommendFragment recommendfragment) {
        owner = recommendfragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without an "isClose" extra the flag defaults to true, so only an explicit false skips
        // the removal.
        boolean flag = intent.getBooleanExtra("isClose", true);
        int i = intent.getIntExtra("position", -1);
        // A missing position (-1) or one past the end, such as 5 with five items, is ignored
        // instead of throwing.
        if(flag && i >= 0 && owner.items != null && i < owner.items.size()){
            owner.items.remove(i);
            owner.adapter.notifyDataSetChanged();

            String msg="您想玩的在\"我的云游戏\"中可以找到哦";
            CustomToast.fromText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
