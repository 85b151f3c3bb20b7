/*
 * Callback that receives the clicked view and the special bean bound to it.
 */
package com.elsavex.feed.special;

import android.view.View;

import com.elsavex.model.entity.HMSpecialInfoBean;

public interface OnSpecialClickListener {
    public void onItemClick(View v, HMSpecialInfoBean app);
}
