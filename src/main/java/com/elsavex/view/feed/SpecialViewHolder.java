/*
 * Binds a special-topics feed item to a row holding a title and a horizontal RecyclerView of
 * specials. findViews sets up the list once per inflated row with a horizontal layout manager and
 * 7 dp gaps. bindData shows the feed name and fills a SpecialAdapter, which the holder creates on
 * the first bind and reuses afterwards; taps go to SpecialItemClickListener.
 */
package com.elsavex.view.feed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.feed.special.SpecialAdapter;
import com.elsavex.model.entity.HMFeedInfoBean;
import com.elsavex.model.entity.HMItemInfoBean;
import com.elsavex.model.entity.HMSpecialInfoBean;
import com.elsavex.model.entity.feed.FeedBaseViewHolder;
import com.elsavex.util.StringUtils;

import java.util.List;

class SpecialViewHolder extends FeedBaseViewHolder {
    final SpecialFeedAdapter adapter;
    private HMItemInfoBean item;
    private SpecialAdapter specialAdapter;
    private TextView nameView;
    private RecyclerView recyclerView;

    SpecialViewHolder(SpecialFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void bindData(Object object, View convertView, int position) {
        if (object == null) {
            return;
        }

        item = (HMItemInfoBean) object;
        if (item == null) {
            return;
        }

        HMFeedInfoBean feedInfo = item.getFeedInfo();
        // Without special infos the name and list are hidden before returning, so a recycled row
        // does not keep its previous name and list.
        if (feedInfo == null || feedInfo.getSpecialInfos() == null ||
                feedInfo.getSpecialInfos().size() <= 0) {
            nameView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        // Made visible again, because an earlier bind of this recycled row may have hidden it.
        recyclerView.setVisibility(View.VISIBLE);

        // 名称
        if (StringUtils.isBlank(feedInfo.getFeedName())) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(feedInfo.getFeedName());
        }

        // 绑定
        List<HMSpecialInfoBean> specialInfos = feedInfo.getSpecialInfos();

        // The adapter is created once per holder. On later binds, a different list object has its
        // contents copied into the adapter's list, followed by a refresh. The same list object is
        // left alone, so changes made inside it are not refreshed here.
        if (specialAdapter == null) {
            specialAdapter = new SpecialAdapter(adapter.context, specialInfos);
            recyclerView.setAdapter(specialAdapter);
        } else if (specialAdapter.getSpecials() != specialInfos) {
            specialAdapter.getSpecials().clear();
            specialAdapter.getSpecials().addAll(specialInfos);
            specialAdapter.notifyDataSetChanged();
        }

        specialAdapter.setListener(new SpecialItemClickListener(this));
    }
    
    @Override
    public void findViews(View view) {
        nameView = (TextView) view.findViewById(R.id.tv_name);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_horizontal);
        LinearLayoutManager layoutManager = new LinearLayoutManager(adapter.context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // Added only in findViews, which runs once per row; adding it on every bind would stack
        // the gaps.
        recyclerView.addItemDecoration(new SpacingItemDecoration(this, 7));
    }
}
