/*
 * Opens a tapped image feed item's url in WebActivity with page-tracking query parameters
 * appended, then records a FEED_DETAIL statistic with the row position.
 */
package com.elsavex.view.feed;

import android.content.Intent;
import android.view.View;

import com.elsavex.manager.StatisticsManager;
import com.elsavex.model.entity.HMFeedInfoBean;
import com.elsavex.model.enums.ActionType;
import com.elsavex.model.enums.PageCode;
import com.elsavex.ui.activity.web.WebActivity;

class WebFeedClickListener implements View.OnClickListener {
    final GraphicViewHolder holder;
    final HMFeedInfoBean feedInfo;
    final int position;

    WebFeedClickListener(GraphicViewHolder holder,
            HMFeedInfoBean feedInfo,int position) {
        this.holder = holder;
        this.feedInfo = feedInfo;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
    	//统计
    	StatisticsManager.setCurrentPageCode(PageCode.FEED);
    	// FEED is set as the current page before the codes are read, so current is read after that
    	// change. from is the source page StatisticsManager holds.
    	int current = StatisticsManager.getCurrentPageCode().getType();
		int from = StatisticsManager.getSourcePageCode().getType();

		

		// 带有统计的参数
		String url = feedInfo.getUrl();
		// A null url opens nothing and records no statistic.
		if (url != null) {
			// Appends with & when the url already has a query. For position 4, detail?id=7 becomes
			// detail?id=7&current=C&from=F&number=F-4&type=2, where C and F are the two page
			// types.
			url += (url.contains("?") ? "&" : "?");
			url = url + "current=" + current + "&from=" + from + "&number=" + from + "-" + position + "&type=2";
			Intent intent = new Intent();
			intent.putExtra("url", url);
			intent.setClass(holder.adapter.context, WebActivity.class);
			holder.adapter.context.startActivity(intent);
			// FEED_DETAIL 打开Feed图片详情
			StatisticsManager.getInstance(holder.adapter.context).saveStatisticsWithPosition(ActionType.FEED_DETAIL, true,null,position);
		}
    }
};
