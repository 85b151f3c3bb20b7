/*
 * Copies the owning InviteCodeDialog's copyText to the system clipboard, shows a short success
 * toast, then dismisses the dialog. copyText is only filled in the dialog's onCreate, so a click
 * relies on that having run.
 */
package com.elsavex.view.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.elsavex.R;
import com.elsavex.view.CustomToast;

class CopyClickListener implements View.OnClickListener{

    final InviteCodeDialog dialog;
    
    CopyClickListener(InviteCodeDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        ClipboardManager cmb = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE); 
        cmb.setText(dialog.copyText);
        CustomToast.fromText(v.getContext(), v.getContext().getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

}
