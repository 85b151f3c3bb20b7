/*
 * Opens an InviteCodeDialog showing one row's code when that row's share button is clicked.
 */
package com.elsavex.adapter;

import android.view.View;

import com.elsavex.R;
import com.elsavex.view.dialog.InviteCodeDialog;

class InviteShareListener implements View.OnClickListener {

    final InviteCodeAdapter adapter;
    final int position;

    InviteShareListener(InviteCodeAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The code is looked up at click time by the stored position, so it comes from the
        // adapter's current list.
        InviteCodeDialog shareDialog = new InviteCodeDialog(adapter.context,
                adapter.codes.get(position).getInviteCode(), R.style.CustomDialog);
        shareDialog.show();
    }

}
