/*
 * Click handler for a network tips dialog button that only dismisses the dialog; the download
 * button passed in is stored alongside it.
 */
package com.elsavex.view.download;

import android.view.View;

import com.elsavex.view.dialog.NetworkTipsDialog;

class CloseDialogListener implements View.OnClickListener {
    final DownloadButton button;
    final NetworkTipsDialog dialog;

    CloseDialogListener(DownloadButton button, NetworkTipsDialog dialog) {
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
