/*
 * Feed adapter that inflates item_cloud_history_view rows, binds them with FeedAppListHolder and
 * keeps its own copy of the context.
 */
package com.elsavex.view.feed;

import android.content.Context;

import com.elsavex.R;
import com.elsavex.model.entity.feed.FeedBaseViewHolder;

/**
 * 云端历史适配器
 */
public class CloudHistoryFeedAdapter extends BaseFeedAdapter {
    Context context;

    public CloudHistoryFeedAdapter(Context context) {
        setup(context, R.layout.item_cloud_history_view);
        this.context = context;
    }

    @Override
    public FeedBaseViewHolder createViewHolder() {
        return new FeedAppListHolder(this);
    }
}
