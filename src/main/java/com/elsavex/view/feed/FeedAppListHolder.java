/*
 * Binds the feed row for recent cloud games: a horizontal RecyclerView of apps and a close button.
 * findViews must run before bindData, because bindData uses the button and list that findViews
 * looks up. bindData keeps one CloudHistoryAdapter across binds and gives it a fresh
 * FeedAppClickListener with the row position. The close button stores a closed flag in preferences
 * and broadcasts this row's position.
 */
package com.elsavex.view.feed;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.elsavex.R;
import com.elsavex.feed.special.CloudHistoryAdapter;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.entity.HMItemInfoBean;
import com.elsavex.model.entity.feed.FeedBaseViewHolder;
import com.elsavex.util.UserPreferences;
import com.elsavex.h.usercenter.UserCenterManager;

import java.util.List;

class FeedAppListHolder extends FeedBaseViewHolder implements View.OnClickListener{

	final CloudHistoryFeedAdapter parent;

	private RecyclerView recyclerView;
	private CloudHistoryAdapter adapter;
	private ImageView closeButton;

	private HMItemInfoBean itemInfo;
	private HMAppInfoBean appInfo;
	private int position;

	FeedAppListHolder(CloudHistoryFeedAdapter parent){
		this.parent=parent;
	}

	@Override
	public void findViews(View parentView) {
		closeButton=(ImageView) parentView.findViewById(R.id.iv_close);
		closeButton.setOnClickListener(this);

		recyclerView=(RecyclerView) parentView.findViewById(R.id.recyclerview_horizontal);
		LinearLayoutManager layoutManager=new LinearLayoutManager(parent.context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		// The spacing of 4 dp is converted to pixels by HorizontalSpaceDecoration through the
		// parent adapter's context.
		recyclerView.addItemDecoration(new HorizontalSpaceDecoration(this,4));
	}

	@Override
	public void bindData(Object data, View rootView, int position) {
		if(data!=null){
			itemInfo=(HMItemInfoBean)data;
			this.position=position;
			if(itemInfo!=null){
				List<HMAppInfoBean> appInfos=itemInfo.getAppInfos();
				// A missing or empty app list leaves the views, adapter and listener as the
				// previous bind left them.
				if(appInfos!=null&&appInfos.size()>0){

					//已登录显示关闭按钮并追加“更多”项，未登录隐藏
					if(UserCenterManager.isLoggedIn()){
						closeButton.setVisibility(View.VISIBLE);
						// The trailing show-more item is appended only when the user is logged in,
						// at least three apps are present and the last one is not already a
						// show-more item. It is added to the bean's own list. The last-item check
						// stops a rebind of that same list from adding a second one. For example,
						// three games become four entries, and the fourth opens the cloud-play
						// page.
						if(appInfos.get(appInfos.size()-1).getIsShowMore()!=1&&appInfos.size()>=3){
							appInfo=new HMAppInfoBean();
							appInfo.setIsShowMore(1);
							appInfos.add(appInfo);
						}
					}else{
						closeButton.setVisibility(View.GONE);
					}
					if(adapter==null){
						adapter=new CloudHistoryAdapter(parent.context,appInfos);
						recyclerView.setAdapter(adapter);
					}else{
						// When getItems returns a different list object, the new apps are copied
						// into it and the adapter refreshes. When it is the same list, no refresh
						// is made.
						if(adapter.getItems()!=appInfos){
							adapter.getItems().clear();
							adapter.getItems().addAll(appInfos);
							adapter.notifyDataSetChanged();
						}
					}

					// The listener is replaced on every bind, so a click reports the position of
					// the latest bind.
					adapter.setListener(new FeedAppClickListener(this,position));
				}

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_close:
				//保存本地状态
				UserPreferences.getInstance().setCloudHistoryClosed(true);
				//通知Feed流，更新状态
				Intent intent=new Intent("com.rank.yunwan.history");
				// The position sent is the one stored by the last bindData call, which identifies
				// this row to the receiver.
				intent.putExtra("isClose", true);
				intent.putExtra("position", position);
				parent.context.sendBroadcast(intent);
				break;
		}
	}
}
