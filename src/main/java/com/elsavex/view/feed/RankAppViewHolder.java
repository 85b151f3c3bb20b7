/*
 * Binds a ranked app item to its row: name, category, star rating, short text, divider, rounded
 * icon, and a medal for ranks one to three. It then makes the whole row open the app's detail
 * page. findViews must run once per inflated row before any bindData, treating the row root as a
 * LinearLayout. appInfo is shared with AppItemClickListener, which reads it at tap time.
 */
package com.elsavex.view.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.entity.HMItemInfoBean;
import com.elsavex.model.entity.feed.FeedBaseViewHolder;
import com.elsavex.util.ImageLoaderUtils;
import com.elsavex.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * app控件ViewHolder
 * 
 */
class RankAppViewHolder extends FeedBaseViewHolder {
    final RankAppFeedAdapter adapter;
    /**
     * Package-visible so AppItemClickListener can read the id of the app bound most recently.
     */
    HMAppInfoBean appInfo;
    private HMItemInfoBean item;
    private LinearLayout rootLayout;
    private ImageView iconView;
    private TextView nameView;
    private TextView typeView;
    private TextView descView;
    private View dividerView;

    private ImageView rankImageView;
    private View spaceView;

    private RatingBar ratingBar;

    RankAppViewHolder(RankAppFeedAdapter adapter) {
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

        // 赋值
        appInfo = item.getAppInfo();
        // Missing app info clears the row's content and click listener, then returns early.
        if (appInfo == null) {
            nameView.setVisibility(View.GONE);
            typeView.setVisibility(View.GONE);
            ratingBar.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
            rankImageView.setVisibility(View.GONE);
            // Cancels any icon load still pending from an earlier binding, so it cannot repaint
            // the cleared icon.
            ImageLoader.getInstance().cancelDisplayTask(iconView);
            iconView.setImageDrawable(null);
            rootLayout.setOnClickListener(null);
            return;
        }

        // 名称
        if (StringUtils.isBlank(appInfo.getAppName())) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(appInfo.getAppName());
        }

        // 类别
        if (StringUtils.isBlank(appInfo.getCateName())) {
            typeView.setVisibility(View.GONE);
        } else {
            typeView.setVisibility(View.VISIBLE);
            typeView.setText(StringUtils.joinNonEmpty(adapter.context, null, appInfo.getCateName()));
        }

        // 星星评级
        if (StringUtils.isBlank(appInfo.getStar())) {
            ratingBar.setVisibility(View.GONE);
        } else {
            ratingBar.setVisibility(View.VISIBLE);
            // A string such as 4.5 sets a rating of 4.5. An unparseable value throws
            // NumberFormatException and hides the bar instead.
            try {
                ratingBar.setRating(Float.parseFloat(appInfo.getStar()));
            } catch (Exception e) {
                ratingBar.setVisibility(View.GONE);
            }

        }

        // 简要
        if (StringUtils.isBlank(appInfo.getBrief())) {
            // 描述
            if (StringUtils.isBlank(appInfo.getDescription())) {
                descView.setVisibility(View.GONE);
            } else {
                descView.setVisibility(View.VISIBLE);
                descView.setText(appInfo.getDescription());
            }
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(appInfo.getBrief());
        }

        // 分隔线
        if (appInfo.isEnd()) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }

        // 图标
        ImageLoader.getInstance().displayImage(appInfo.getIconUrl(), iconView,
                ImageLoaderUtils.getRoundedOptions(40));

        // A rank of -1 hides both the spacer and the medal. Rank 1 also shows the spacer. Ranks 1,
        // 2 and 3 get the first, second and third medal images; any other rank, such as 4 or 0,
        // hides the medal.
        int rank = appInfo.getRanking();
        if (-1 != rank) {
            if (rank == 1) {
                spaceView.setVisibility(View.VISIBLE);
            } else {
                spaceView.setVisibility(View.GONE);
            }
            rankImageView.setVisibility(View.VISIBLE);
            switch (rank) {
                case 1:
                    rankImageView.setImageResource(R.mipmap.rank_first);
                    break;
                case 2:
                    rankImageView.setImageResource(R.mipmap.rank_second);
                    break;
                case 3:
                    rankImageView.setImageResource(R.mipmap.rank_third);
                    break;
                default:
                    rankImageView.setVisibility(View.GONE);
                    break;
            }
        } else {
            spaceView.setVisibility(View.GONE);
            rankImageView.setVisibility(View.GONE);
        }

        // The listener is rebuilt on each bind so it carries this row's current position.
        rootLayout.setOnClickListener(new AppItemClickListener(this, position));
    }

    @Override
    public void findViews(View view) {
        // The inflated root must itself be a LinearLayout, because it is cast here and used as the
        // click target.
        rootLayout = (LinearLayout) view;

        iconView = (ImageView) view.findViewById(R.id.iv_icon);
        nameView = (TextView) view.findViewById(R.id.item_app_name);
        typeView = (TextView) view.findViewById(R.id.item_app_type);
        descView = (TextView) view.findViewById(R.id.item_app_des);
        dividerView = view.findViewById(R.id.app_divider_line);

        rankImageView = (ImageView) view.findViewById(R.id.iv_rank);
        spaceView = view.findViewById(R.id.space_view);

        ratingBar = (RatingBar) view.findViewById(R.id.tb_item_app_view_rating);
    }
}
