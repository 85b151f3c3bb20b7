package com.elsavex.ui.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Every message, whatever it holds, just shows owner.privilinCoin in diamondCountView. Create it on the UI
 * thread, since it touches a view.
 */
class CounterHandler extends Handler {
    final ManageFragment owner;

    CounterHandler(ManageFragment manageFragment) {
        owner = manageFragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        owner.diamondCountView.setText("" + owner.privilinCoin);
    }
}
