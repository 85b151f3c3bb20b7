/*
 * Caches the three TextViews of one invite-code row and is stored in the row's tag by
 * InviteCodeAdapter.getView.
 */
package com.elsavex.adapter;

import android.widget.TextView;

public class InviteCodeViewHolder {

    public TextView codeNumberView;

    public TextView codeView;

    public TextView shareButton;

    final InviteCodeAdapter adapter;

    public InviteCodeViewHolder(InviteCodeAdapter adapter) {
        super();
        this.adapter = adapter;
    }

}
