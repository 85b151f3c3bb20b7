/*
 * Click handler for a network tips dialog: it starts the download of the button's app at the
 * button's position, draws the button's waiting state from the app's stored byte counts, then
 * dismisses the dialog.
 */
package com.elsavex.view.download;

import android.view.View;

import com.elsavex.manager.DownloadManager;
import com.elsavex.view.dialog.NetworkTipsDialog;

class ResumeDownloadListener implements View.OnClickListener {
    final DownloadButton button;
    final NetworkTipsDialog dialog;

    ResumeDownloadListener(DownloadButton button, NetworkTipsDialog dialog) {
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DownloadManager.getInstance().startDownload(button.appInfo, button.position);
        button.showWaiting(button.appInfo.getCurrentBytes(), button.appInfo.getTotalBytes());
        dialog.dismiss();
    }
}
