/*
 * Presenter for the cloud game list view that sends two kinds of request. saveAppInfo enqueues a
 * DeleteCloudGameRequest whose outcome AppInfoCallback reports, and loadAppList enqueues a
 * GetMyCloudGameListRequest answered by CloudGameListCallback. Each callback holds this presenter
 * and checks that the view is still attached before touching it.
 */
package com.elsavex.helper.impl.cloud;

import android.content.Context;

import com.elsavex.helper.api.AppInfoPresenter;
import com.elsavex.helper.impl.BasePresenterImpl;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.enums.DataGetType;
import com.elsavex.request.cloudplay.DeleteCloudGameRequest;
import com.elsavex.request.cloudplay.GetMyCloudGameListRequest;
import com.elsavex.ui.callback.cloud.CloudGameListView;
import com.elsavex.util.UserPreferences;

/**
 * @描述：云游戏列表presenter
 */

public class CloudGameListPresenter extends BasePresenterImpl<CloudGameListView> implements AppInfoPresenter {

    public CloudGameListPresenter(CloudGameListView view) {
        super(view);
    }

    @Override
    public void saveAppInfo(Context context, HMAppInfoBean appInfo) {
        // Loading is switched on here and AppInfoCallback switches it off on either outcome; with
        // no attached view the request is still sent.
        if (isViewAttached()) {
            getView().setLoading(true);
        }

        String imalId = UserPreferences.getInstance().getUserPrivilin();
        String loginToken = UserPreferences.getInstance().getLoginToken();

        DeleteCloudGameRequest request = new DeleteCloudGameRequest(context, imalId, loginToken, appInfo.getAppId(), appInfo.getAppName(), new AppInfoCallback(this));
        request.enqueue(context);
    }

    @Override
    public void loadAppList(Context context, String appId, String pageName, int statusCode, int position, DataGetType type) {

        // No loading state is set here, and CloudGameListCallback does not clear one.
        GetMyCloudGameListRequest request = new GetMyCloudGameListRequest(context, appId, pageName, 3, statusCode, position, type, new CloudGameListCallback(this));
        request.enqueue(context);
    }

}
