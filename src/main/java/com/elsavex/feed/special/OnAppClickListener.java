/*
 * Callback that receives the clicked view and the app bean bound to it.
 */
package com.elsavex.feed.special;

import android.view.View;

import com.elsavex.model.entity.HMAppInfoBean;

public interface OnAppClickListener {
    void onItemClick(View v, HMAppInfoBean app);
}
