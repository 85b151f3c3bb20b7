/*
 * Presenter for a RatingCallback view that turns each call into a network request with a fresh
 * callback object and enqueues it. Results come back through DownloadCallback, AppInfoCallback or
 * ItemCallback, and each of these checks that the view is still attached.
 */
package com.elsavex.helper.impl;

import android.content.Context;

import com.elsavex.network.action.AppDetailRequest;
import com.elsavex.network.action.AppInfoRequest;
import com.elsavex.network.action.AppRatingRequest;
import com.elsavex.presenter.DownloadPresenter;
import com.elsavex.ui.callback.apps.RatingCallback;

public class DownloadPresenterImpl extends BasePresenterImpl<RatingCallback> implements DownloadPresenter {
	public DownloadPresenterImpl(RatingCallback mView) {
		super(mView);
	}

	@Override
	public void downloadApp(Context context, int appId, boolean jumpToDetail, String replaceName) {
		new AppDetailRequest(context, appId, replaceName, new DownloadCallback(this, jumpToDetail)).enqueue(context);
	}

	@Override
	public void fetchAppDetail(Context context, String appId) {
		new AppInfoRequest(context, appId, new AppInfoCallback(this)).enqueue(context);
	}

	@Override
	public void loadCloudAppList(Context context, String type, String sortOrder, String keyword, int position) {
		// position goes to both the request and ItemCallback, so onItemSuccess reports the same
		// index the caller passed in.
		new AppRatingRequest(context, type, sortOrder, keyword, position, new ItemCallback(this, position)).enqueue(context);
	}
}
