/*
 * Third step of the loading dot cycle: shows the last dot, then after 400 ms runs ResetDotsTask to
 * hide all three. The task is created once and cached on the LoadingView, so every round reuses
 * it.
 */
package com.privilin.hmcp.widgets;

import android.view.View;

class ShowThirdDotTask implements Runnable {

    final LoadingView owner;

    ShowThirdDotTask(LoadingView loadingView) {
        this.owner = loadingView;
    }

    @Override
    public void run() {

        if (owner.dotThird != null) {
            owner.dotThird.setVisibility(View.VISIBLE);
        }

        //重置dots
        if (owner.handler != null) {
            if (owner.resetDotsTask == null) {
                owner.resetDotsTask = new ResetDotsTask(owner);
            }
            owner.handler.postDelayed(owner.resetDotsTask, 400);

        }
    }
}
