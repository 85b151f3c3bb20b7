/*
 * Click handler for a delete action in a dialog: it cancels the item's download through the
 * DownloadManager singleton, posts a delete message for the item's app, then dismisses the dialog.
 */
package com.elsavex.view.download;

import android.view.View;
import com.elsavex.manager.DownloadManager;
import com.elsavex.manager.MessagePoster;
import com.elsavex.view.dialog.NetworkTipsDialog;

class DownloadDeleteClickListener implements android.view.View.OnClickListener {
    final NetworkTipsDialog dialog;
    final DownloadItemView itemView;

    DownloadDeleteClickListener(DownloadItemView item, NetworkTipsDialog dialog) {
        super();
        this.itemView = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The app is read from itemView.appInfo at click time, not at construction, and
        // cancellation runs before the delete message is posted.
        DownloadManager.getInstance().cancelDownload(
                Long.valueOf(itemView.appInfo.getAppId()), false);
        MessagePoster.postDeleteItem(itemView.appInfo);
        dialog.dismiss();
    }
}
