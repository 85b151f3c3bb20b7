/*
 * Click handler that only dismisses the given NetworkTipsDialog; the stored item view is kept in a
 * field but this class never reads it.
 */
package com.elsavex.view.download;

import android.view.View;
import com.elsavex.view.dialog.NetworkTipsDialog;

class DownloadDialogCancelListener implements android.view.View.OnClickListener {
    final NetworkTipsDialog dialog;
    final DownloadItemView itemView;
    DownloadDialogCancelListener(DownloadItemView item, NetworkTipsDialog dialog) {
        super();
        this.itemView = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
