/*
 * Opens ImageFullShowActivity for a tapped gallery item. It passes the adapter's whole URL list
 * and the tapped position minus one; for example, adapter position 2 is sent as showPosition 1.
 */
package com.elsavex.gallery;

import android.content.Intent;
import android.view.View;

import com.elsavex.ui.activity.base.ImageFullShowActivity;

import java.io.Serializable;

class ImageClickListener implements View.OnClickListener {
    final GalleryAdapter adapter;
    final int position;

    ImageClickListener(GalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int clickIndex = position - 1;
        Intent intent = new Intent(adapter.context, ImageFullShowActivity.class);
        intent.putExtra("imageList", (Serializable) adapter.images);
        intent.putExtra("showPosition", clickIndex);
        // Needed so startActivity works when the adapter's context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
