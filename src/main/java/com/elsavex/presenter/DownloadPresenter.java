/*
 * Contract for a presenter bound to a RatingCallback view, covering app download, app detail
 * lookup and cloud app list loading.
 */
package com.elsavex.presenter;

import android.content.Context;

import com.elsavex.ui.callback.apps.RatingCallback;

public interface DownloadPresenter extends BasePresenter<RatingCallback> {
    void downloadApp(Context context, int appId, boolean jumpToDetail, String replaceName);

    void fetchAppDetail(Context context, String appId);

    void loadCloudAppList(Context context, String type, String sortOrder, String keyword, int position);
}
