/*
 * Click handler that restarts the item's download through the DownloadManager singleton at the
 * item's list position, shows the row's waiting state and then dismisses the dialog.
 */
package com.elsavex.view.download;

import android.view.View;
import com.elsavex.manager.DownloadManager;
import com.elsavex.view.dialog.NetworkTipsDialog;

class DownloadRestartClickListener implements android.view.View.OnClickListener {
    final NetworkTipsDialog dialog;
    final DownloadItemView itemView;
    DownloadRestartClickListener(DownloadItemView item, NetworkTipsDialog dialog) {
        super();
        this.itemView = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DownloadManager.getInstance().startDownload(itemView.appInfo, itemView.position);
        // The waiting state is drawn right after the start request, from the current and total
        // byte counts already stored in appInfo at click time.
        itemView.showWaitingState(itemView.appInfo.getCurrentBytes(), itemView.appInfo.getTotalBytes());
        dialog.dismiss();
    }
}
