/*
 * Feed adapter that inflates item_rank_app_view rows and binds them with RankAppViewHolder, which
 * uses this adapter's context field for category text and click navigation.
 */
package com.elsavex.view.feed;

import android.content.Context;

import com.elsavex.R;
import com.elsavex.model.entity.feed.FeedBaseViewHolder;

/**
 * 排行应用适配器
 */
public class RankAppFeedAdapter extends BaseFeedAdapter {
    Context context;

    public RankAppFeedAdapter(Context context) {
        setup(context, R.layout.item_rank_app_view);
        this.context = context;
    }

    @Override
    public FeedBaseViewHolder createViewHolder() {
        return new RankAppViewHolder(this);
    }
}
