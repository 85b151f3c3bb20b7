/*
 * Receives the result of the Weixin authorization started in LoginPresenter.authorizeWeixin. The
 * bind flag, stored as notifyOnFailure, picks the path. When it is set, a cancel or error shows an
 * error with code 0 and no message, and a successful authorization passes the returned map to
 * showWeixinInfo. When it is clear, cancel and error only end loading. A success then sends the
 * map with the stored xgToken in a UserLoginWithWeixinRequest, whose reply WeixinLoginCallback
 * handles.
 */
package com.elsavex.presenter.impl;

import android.content.Context;

import com.elsavex.user.request.UserLoginWithWeixinRequest;
import com.elsavex.util.Logger;
import com.elsavex.util.UserPreferences;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class WeixinAuthListener implements UMAuthListener {
    /**
     * Package-private so that WeixinLoginCallback can reach the view through parent.presenter.
     */
    final LoginPresenter presenter;
    private final boolean notifyOnFailure;
    private final Context context;

    WeixinAuthListener(LoginPresenter presenter, boolean bind, Context context) {
        this.presenter = presenter;
        this.notifyOnFailure = bind;
        this.context = context;
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        if (presenter.getView() != null) {
            presenter.getView().setLoading(false);

            if (notifyOnFailure) {
                presenter.getView().showError(0, null);
            }
        }
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // Only the keys of the authorization map are logged, not its values.
        Logger.debug("LoginRegisterPresenterImpl", map.keySet().toString());

        if (presenter.getView() != null) {
            presenter.getView().setLoading(false);
        }

        if (notifyOnFailure) {
            if (presenter.getView() != null) {
                presenter.getView().showWeixinInfo(map);
            }
        } else {
            String xgToken = UserPreferences.getInstance().getXgToken();

            UserLoginWithWeixinRequest request =
                    new UserLoginWithWeixinRequest(context, map, xgToken, new WeixinLoginCallback(this));
            request.enqueue(context);
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        if (presenter.getView() != null) {
            presenter.getView().setLoading(false);

            if (notifyOnFailure) {
                presenter.getView().showError(0, null);
            }
        }
    }
}
