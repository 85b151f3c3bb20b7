/*
 * Second step of the loading dot cycle: shows the middle dot, then schedules ShowThirdDotTask 400
 * ms later. It creates that task the first time and caches it on the owning LoadingView.
 */
package com.privilin.hmcp.widgets;

import android.view.View;

class ShowSecondDotTask implements Runnable {

    final LoadingView owner;

    ShowSecondDotTask(LoadingView loadingView) {
        this.owner = loadingView;
    }

    @Override
    public void run() {

        //第二个点可见
        if (owner.dotSecond != null) {
            owner.dotSecond.setVisibility(View.VISIBLE);
        }

        //第三个点可见
        if (owner.handler != null) {

            if (owner.showThirdDotTask == null) {
                owner.showThirdDotTask = new ShowThirdDotTask(owner);
            }
            owner.handler.postDelayed(owner.showThirdDotTask, 400);

        }
    }
}
