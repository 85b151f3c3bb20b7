/*
 * Handles the UserLoginWithWeixinRequest reply sent by WeixinAuthListener, reaching the view
 * through that listener's presenter. On success the HMUserInfoBean gets its own login name as its
 * local user name and is shown. On failure the code and message go to showError.
 */
package com.elsavex.presenter.impl;

import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;

class WeixinLoginCallback implements RequestCallback {
    private final WeixinAuthListener parent;

    WeixinLoginCallback(WeixinAuthListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        HMUserInfoBean bean = (HMUserInfoBean) info.getData();

        if (parent.presenter.getView() != null) {
            parent.presenter.getView().setLoading(false);

            bean.setLocalUserName(bean.getLoginName());
            parent.presenter.getView().showUserInfo(bean);
        }
    }

    @Override
    public void onFailure(ResponseInfo info) {
        if (parent.presenter.getView() != null) {
            parent.presenter.getView().setLoading(false);

            parent.presenter.getView().showError(info.getCode(), info.getMessage());
        }
    }
}
