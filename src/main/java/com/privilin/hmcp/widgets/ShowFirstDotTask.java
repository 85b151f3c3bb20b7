/*
 * Restarts the dot cycle after ResetDotsTask: shows the first dot, then runs ShowSecondDotTask 400
 * ms later. It reuses the instance stored on the owner and does not create one.
 */
package com.privilin.hmcp.widgets;

import android.view.View;

import com.privilin.hmcp.utils.Logger;

class ShowFirstDotTask implements Runnable {

    final LoadingView owner;

    ShowFirstDotTask(LoadingView loadingView) {
        this.owner = loadingView;
    }

    @Override
    public void run() {
        Logger.info(LoadingView.TAG, "==mShowFirstDotTask==");
        if (owner.dotFirst != null) {
            owner.dotFirst.setVisibility(View.VISIBLE);
        }

        //第二个点可见
        if (owner.handler != null) {

            // If startDotAnimation has not created the task yet, the chain stops here.
            if (owner.showSecondDotTask != null) {
                owner.handler.postDelayed(owner.showSecondDotTask, 400);

            }
        }
    }
}
