/*
 * Click handler that starts the item's download again through the DownloadManager singleton at the
 * item's position, puts the row into its waiting state and dismisses the dialog.
 */
package com.elsavex.view.download;

import android.view.View;
import com.elsavex.manager.DownloadManager;
import com.elsavex.view.dialog.NetworkTipsDialog;

class DownloadResumeClickListener implements android.view.View.OnClickListener {
    final NetworkTipsDialog dialog;
    final DownloadItemView itemView;

    DownloadResumeClickListener(DownloadItemView item, NetworkTipsDialog dialog) {
        super();
        this.itemView = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DownloadManager.getInstance().startDownload(itemView.appInfo, itemView.position);
        // Runs after startDownload and uses the byte counts already held in appInfo, so the row
        // shows its waiting state straight away.
        itemView.showWaitingState(itemView.appInfo.getCurrentBytes(), itemView.appInfo.getTotalBytes());
        dialog.dismiss();
    }
}
