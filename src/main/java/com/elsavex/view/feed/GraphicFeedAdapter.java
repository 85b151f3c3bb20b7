/*
 * Feed adapter that inflates feed_graphic_detail_view rows and binds them with GraphicViewHolder,
 * which uses this adapter's context field for sizing the image and for clicks.
 */
package com.elsavex.view.feed;

import android.content.Context;

import com.elsavex.R;
import com.elsavex.model.entity.feed.FeedBaseViewHolder;

/**
 * 图片Feed适配器
 * 
 */
public class GraphicFeedAdapter extends BaseFeedAdapter {
    Context context;

    public GraphicFeedAdapter(Context context) {
        setup(context, R.layout.feed_graphic_detail_view);
        this.context=context;
    }

    @Override
    public FeedBaseViewHolder createViewHolder() {
        return new GraphicViewHolder(this);
    }
}
