/*
 * Binds an image feed item to its row. It shows the feed name, title and subtitle when they are
 * not blank, sizes and loads the image, and sets a WebFeedClickListener that opens the item's url.
 * findViews must run once per inflated row before bindData, because bindData uses the cached
 * views; BaseFeedAdapter keeps that order.
 */
package com.elsavex.view.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.model.entity.HMFeedInfoBean;
import com.elsavex.model.entity.HMItemInfoBean;
import com.elsavex.model.entity.feed.FeedBaseViewHolder;
import com.elsavex.util.DeviceUtils;
import com.elsavex.util.ImageLoaderUtils;
import com.elsavex.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * WebView的feed控件holder
 */
class GraphicViewHolder extends FeedBaseViewHolder {
    final GraphicFeedAdapter adapter;
    private ImageView imageView;
    private TextView titleView;
    private TextView subTitleView;
    private TextView nameView;
    private HMItemInfoBean item;

    GraphicViewHolder(GraphicFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void bindData(Object object, View convertView, final int position) {
        // A null item returns early. Missing feed info clears the row's text, image and click
        // listener, then returns early.
        if (object == null) {
            return;
        }

        item = (HMItemInfoBean) object;
        if (item == null) {
            return;
        }

        // 赋值
        HMFeedInfoBean feedInfo = item.getFeedInfo();
        if (feedInfo == null) {
            nameView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            subTitleView.setVisibility(View.GONE);
            // Cancelling the pending load keeps an image requested by an earlier binding of this
            // recycled row from appearing after the row is cleared.
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageDrawable(null);
            // With the listener removed, tapping an empty row opens nothing.
            convertView.setOnClickListener(null);
            return;
        }

        // 名称
        if (StringUtils.isBlank(feedInfo.getFeedName())) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(feedInfo.getFeedName());
        }

        // 标题
        if (StringUtils.isBlank(feedInfo.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            // A backslash followed by n, typed as two characters, becomes a real line break, so a
            // title written as A, backslash, n, B shows A and B on two lines.
            titleView.setText(feedInfo.getTitle().replace("\\n", "\n"));
        }

        // 子标题
        if (StringUtils.isBlank(feedInfo.getSubTitle())) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(feedInfo.getSubTitle());
        }

        // 图标
        LinearLayout.LayoutParams params = DeviceUtils.adjustHeightTo16x9(adapter.context, imageView);
        if (params != null) {
            imageView.setLayoutParams(params);
        }

        ImageLoader.getInstance().displayImage(feedInfo.getImageUrl(),
                imageView, ImageLoaderUtils.getFadeInOptions(R.drawable.image_loading_big));

        // A new listener on each bind captures this item's feed info and position, so a recycled
        // row opens the url of the item it shows now.
        convertView.setOnClickListener(new WebFeedClickListener(this, feedInfo, position));
    }

    @Override
    public void findViews(View view) {
        imageView = (ImageView) view.findViewById(R.id.iv_image);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        subTitleView = (TextView) view.findViewById(R.id.tv_sub_title);
        nameView = (TextView) view.findViewById(R.id.tv_name);
    }
}
