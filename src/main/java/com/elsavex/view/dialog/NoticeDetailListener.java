/*
 * Click handler for a NoticeDialog. It records a NOTICE_NEXT statistic, opens WebActivity with the
 * dialog message's URL as the "url" extra, then dismisses the dialog.
 */
package com.elsavex.view.dialog;

import android.content.Intent;
import android.view.View;

import com.elsavex.manager.StatisticsManager;
import com.elsavex.model.enums.ActionType;
import com.elsavex.ui.activity.web.WebActivity;

class NoticeDetailListener implements View.OnClickListener {
    final NoticeDialog dialog;

    NoticeDetailListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        StatisticsManager.getInstance(dialog.getContext()).saveStatistics(ActionType.NOTICE_NEXT, false, null);
        dialog.getContext().startActivity(new Intent(dialog.getContext(), WebActivity.class).putExtra("url", dialog.message.getUrl()));
        // Dismissed only after startActivity, which still uses the dialog's context.
        dialog.dismiss();
    }
}
