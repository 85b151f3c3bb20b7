/*
 * Runnable that sets its BottomFloatingLayer's showViewFlag back to true, so show() accepts
 * exception prompts again.
 */
package com.privilin.hmcp.widgets;

import com.privilin.hmcp.utils.Logger;

class ShowFlagTask implements Runnable {

    BottomFloatingLayer owner;

    @Override
    public void run() {
        Logger.info(BottomFloatingLayer.TAG, "==TimerTask===run==>>mShowViewFlag = true==");
        owner.showViewFlag = true;
    }
}
