/*
 * Holds the child views of one cloud-play row, kept in the row's tag so recycled rows skip view
 * lookups.
 */
package com.elsavex.adapter.cloudplay;

import android.widget.ImageView;
import android.widget.TextView;

import com.elsavex.view.download.DownloadButton;

public class CloudPlayViewHolder {

    public ImageView icon;
    public TextView name;
    public TextView size;
    public TextView time;
    public TextView play;
    public TextView delete;
    DownloadButton downloadButton;

    final CloudPlayAdapter adapter;

    public CloudPlayViewHolder(CloudPlayAdapter cloudPlayAdapter) {
        adapter = cloudPlayAdapter;
    }
}
