/*
 * Feed adapter that inflates feed_muti_special_view rows and binds them with SpecialViewHolder,
 * whose horizontal list, spacing and click navigation use this adapter's context field.
 */
package com.elsavex.view.feed;

import android.content.Context;

import com.elsavex.R;
import com.elsavex.model.entity.feed.FeedBaseViewHolder;

/**
 * 专题Feed适配器
 */
public class SpecialFeedAdapter extends BaseFeedAdapter {
    Context context;

    public SpecialFeedAdapter(Context context) {
        setup(context, R.layout.feed_muti_special_view);
        this.context = context;
    }

    @Override
    public FeedBaseViewHolder createViewHolder() {
        return new SpecialViewHolder(this);
    }
}
