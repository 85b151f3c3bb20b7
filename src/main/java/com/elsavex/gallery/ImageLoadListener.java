/*
 * Resizes a gallery image view once its bitmap has loaded, fixing the height at 180dp and scaling
 * the width to keep the bitmap's aspect ratio. The other loading events do nothing.
 */
package com.elsavex.gallery;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.elsavex.util.DeviceUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
    final GalleryAdapter adapter;

    ImageLoadListener(GalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
                .getLayoutParams();
        lp.height = DeviceUtils.dip2px(adapter.context, 180.0F);
        // Multiplying before dividing keeps integer precision. For example, a 600x400 bitmap on a
        // screen where 180dp is 360px gets a width of 600*360/400 = 540px.
        lp.width = (width * lp.height / height);
    }


    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
