/*
 * Declares a presenter contract bound to a CloudGameListView, with one call taking an
 * HMAppInfoBean and one taking paging, resolution and DataGetType arguments for an app list.
 */
package com.elsavex.helper.api;

import android.content.Context;

import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.enums.DataGetType;
import com.elsavex.presenter.BasePresenter;
import com.elsavex.ui.callback.cloud.CloudGameListView;

public interface AppInfoPresenter extends BasePresenter<CloudGameListView> {

	public void saveAppInfo(Context context, HMAppInfoBean hmAppInfoBean);
	public void loadAppList(Context context, String packageName, String resolution, int page, int pageSize, DataGetType dataGetType);

}
