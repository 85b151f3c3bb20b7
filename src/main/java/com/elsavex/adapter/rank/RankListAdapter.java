/*
 * Backs a ranking list whose rows are either app items or feed items. Row views come from a
 * FeedItemViewFactory, keyed by the item style and, for feed items, by the feed's own style.
 * getItemViewType derives the recycling type from the same fields. getView marks the app bean of
 * the final row as the end before handing it to the factory.
 */
package com.elsavex.adapter.rank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.entity.HMItemInfoBean;
import com.elsavex.model.entity.feed.ItemEntities;
import com.elsavex.model.entity.feed.StyleEntities;
import com.elsavex.util.JsonUtils;
import com.elsavex.util.Logger;
import com.elsavex.view.feed.FeedItemViewFactory;

import java.util.ArrayList;

public class RankListAdapter extends BaseAdapter {

    private ArrayList<HMItemInfoBean> items;
    private Context context;
    private FeedItemViewFactory viewFactory;

    public RankListAdapter(Context context, ArrayList<HMItemInfoBean> items) {
        this.context = context;
        if (items == null) {
            this.items = new ArrayList<HMItemInfoBean>();
        } else {
            this.items = items;
        }
        viewFactory = new FeedItemViewFactory();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 10;
    }

    /**
     * A null item, or a feed item without feed info, maps to -1. A feed item with feed info maps
     * to the key StyleEntities gives for its feed style. Any other item, including style -1 after
     * it is logged as JSON, uses its style number.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) == null) {
            return -1;
        }

        // style 1: app item, style 2: feed item, -1: invalid
        if (-1 == items.get(position).getStyle().intValue()) {
            Logger.log("RankListAdapter", "style = -1  ---" + JsonUtils.toJson(items.get(position)).toString());
        } else if (ItemEntities.ITEM_FEED == items.get(position).getStyle().intValue()) {
            return items.get(position).getFeedInfo() == null ? -1 : StyleEntities.getKey(ItemEntities.ITEM_FEED, items.get(position).getFeedInfo().getStyle().intValue());
        }

        return items.get(position).getStyle();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HMItemInfoBean item = items.get(position);
        if (item == null) {
            return viewFactory.getOrCreateView(context, -1, -1).getView(position, null, convertView, parent);
        }

        // Only the last position gets the end flag set true, and every other app row is reset to
        // false because the flag stays on the bean between binds; for example, with 5 items,
        // position 4 is the end.
        if (ItemEntities.ITEM_GAME == item.getStyle().intValue() && item.getAppInfo() != null) {
            HMAppInfoBean appInfoBean = item.getAppInfo();
            if (position == items.size() - 1) {
                appInfoBean.setEnd(true);
            } else {
                appInfoBean.setEnd(false);
            }
        }

        // Stays 0 for non-feed items and for feed items without feed info.
        int feedStyle = 0;
        if (ItemEntities.ITEM_FEED == item.getStyle().intValue() && item.getFeedInfo() != null) {
            feedStyle = item.getFeedInfo().getStyle().intValue();
        }

        return viewFactory.getOrCreateView(context, items.get(position).getStyle(), feedStyle).getView(position, getItem(position), convertView, parent);
    }
}
