/*
 * Reacts to image loading for AppDetailActivity by reading and driving the activity's waveView,
 * scrollView and topLayout fields. A blank URL or a failed load shows and starts waveView. A
 * loaded non-blank URL makes topLayout the scroll view's zoom view.
 */
package com.elsavex.ui.activity.app;

import android.graphics.Bitmap;
import android.view.View;

import com.elsavex.util.StringUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {

    final AppDetailActivity activity;

    ImageLoadListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUrl, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUrl, View view, Bitmap bitmap) {
        // A completed load with a blank URL is treated like a failure: waveView is shown and
        // started.
        if(StringUtils.isBlank(imageUrl)){
        	activity.waveView.setVisibility(View.VISIBLE);
        	activity.waveView.start();
        } else {
        	// Only a real image URL turns on zoom scaling, with topLayout as the zoom view.
        	activity.scrollView.setZoomView(activity.topLayout);
    		activity.scrollView.setScaleEnable(true);
        }
    }

    @Override
    public void onLoadingFailed(String imageUrl, View view, FailReason failReason) {
    	activity.waveView.setVisibility(View.VISIBLE);
    	activity.waveView.start();
    }

    @Override
    public void onLoadingCancelled(String imageUrl, View view) {
    }

}
