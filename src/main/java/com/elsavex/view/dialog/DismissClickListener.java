/*
 * Click handler that only dismisses the InviteCodeDialog it was built with, whichever view was
 * clicked.
 */
package com.elsavex.view.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener{

    final InviteCodeDialog dialog;
    
    DismissClickListener(InviteCodeDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
