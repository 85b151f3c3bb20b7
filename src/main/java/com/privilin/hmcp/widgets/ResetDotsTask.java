/*
 * Last step of the loading dot cycle: hides all three dots of the owning LoadingView, then posts
 * ShowFirstDotTask 400 ms later so the cycle starts again. It creates that task on first use and
 * caches it on the owner.
 */
package com.privilin.hmcp.widgets;

import android.view.View;

class ResetDotsTask implements Runnable {

    final LoadingView owner;

    ResetDotsTask(LoadingView loadingView) {
        this.owner = loadingView;
    }

    @Override
    public void run() {
        //重置dots，所有小圆点均隐藏
        if (owner.dotFirst != null) {
            owner.dotFirst.setVisibility(View.INVISIBLE);
        }

        if (owner.dotSecond != null) {
            owner.dotSecond.setVisibility(View.INVISIBLE);
        }

        if (owner.dotThird != null) {
            owner.dotThird.setVisibility(View.INVISIBLE);
        }

        // With a null handler nothing is posted and the cycle ends here.
        if (owner.handler != null) {
            if (owner.showFirstDotTask == null) {
                owner.showFirstDotTask = new ShowFirstDotTask(owner);
            }
            owner.handler.postDelayed(owner.showFirstDotTask, 400);
        }
    }
}
