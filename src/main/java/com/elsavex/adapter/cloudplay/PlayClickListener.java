/*
 * Starts the cloud-play screen for the tapped row's app and records a statistics event, but only
 * for beans whose cp status is 1. A trial flag of 0 records a cloud-play click. A trial flag of 1
 * records a try-play click unless the time left is exactly "0", in which case the tap does
 * nothing.
 */
package com.elsavex.adapter.cloudplay;

import android.content.Intent;
import android.view.View;

import com.elsavex.manager.StatisticsManager;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.enums.ActionType;
import com.elsavex.ui.activity.cloudplay.CloudPlayActivity;

class PlayClickListener implements View.OnClickListener {

    final CloudPlayAdapter adapter;
    final HMAppInfoBean bean;

    PlayClickListener(CloudPlayAdapter cloudPlayAdapter, HMAppInfoBean hmAppInfoBean) {
        adapter = cloudPlayAdapter;
        bean = hmAppInfoBean;
    }

    @Override
    public void onClick(View view) {
        if (1 == bean.getCpStatus()) {
            // 正常游戏
            if (bean.getTryGame() == 0) {
                // 非试玩
                Intent intent = new Intent(adapter.context, CloudPlayActivity.class);
                // Both branches start the same screen with the same extra key, so only the
                // recorded action type differs.
                intent.putExtra("hmAppId", bean.getAppId());
                adapter.context.startActivity(intent);
                StatisticsManager.getInstance(adapter.context)
                        .saveStatistics(ActionType.DETAIL_CLICK_CLOUD_PLAY, true, null);
            } else if (1 == bean.getTryGame()) {
                if (!"0".equals(bean.getTimeLeft())) {
                    // 试玩
                    Intent intent = new Intent(adapter.context, CloudPlayActivity.class);
                    intent.putExtra("hmAppId", bean.getAppId());
                    adapter.context.startActivity(intent);
                    StatisticsManager.getInstance(adapter.context)
                            .saveStatistics(ActionType.DETAIL_CLICK_TRY_PLAY, true, null);
                }
            }
        }
    }
}
