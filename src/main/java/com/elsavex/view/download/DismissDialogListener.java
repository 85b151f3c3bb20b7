/*
 * Click handler whose only action on click is dismissing the network tips dialog it was built
 * with; the paired download button is stored but not used here.
 */
package com.elsavex.view.download;

import android.view.View;

import com.elsavex.view.dialog.NetworkTipsDialog;

class DismissDialogListener implements View.OnClickListener {
    final DownloadButton button;
    final NetworkTipsDialog dialog;

    DismissDialogListener(DownloadButton button, NetworkTipsDialog dialog) {
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
