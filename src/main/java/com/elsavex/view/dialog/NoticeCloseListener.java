/*
 * Click handler that dismisses its NoticeDialog, whose dismiss override then records a
 * NOTICE_CLOSE statistic.
 */
package com.elsavex.view.dialog;

import android.view.View;

class NoticeCloseListener implements View.OnClickListener {
    final NoticeDialog dialog;

    NoticeCloseListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }}
