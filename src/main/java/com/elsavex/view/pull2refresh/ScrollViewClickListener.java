/*
 * Click listener that passes any click on the view it is attached to to the owning XScrollView's
 * handleClick.
 */
package com.elsavex.view.pull2refresh;

import android.view.View;

/*package*/class ScrollViewClickListener implements View.OnClickListener {
    final XScrollView scrollView;

    /*package*/ScrollViewClickListener(XScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View v) {
        scrollView.handleClick();
    }
}
