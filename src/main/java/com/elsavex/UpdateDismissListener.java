/*
 * Handles dismissal of the version update dialog. Update type 2 closes the splash activity; any
 * other type continues startup by fetching system rules through the activity's shared
 * updateChecker.
 */
package com.elsavex;

import android.content.DialogInterface;

import com.elsavex.model.entity.system.UpdateInfoBean;

class UpdateDismissListener implements DialogInterface.OnDismissListener {
    final InitializeLoadActivity activity;
    final UpdateInfoBean bean;

    UpdateDismissListener(InitializeLoadActivity activity, UpdateInfoBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (bean.getUpdateType() == 2) {// 强制更新
            activity.finish();
        } else {
            activity.updateChecker.fetchSystemRule(activity);
        }
    }
}
