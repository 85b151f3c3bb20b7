/*
 * First step of Weixin login: the response data is an encrypted string that is decrypted with
 * CryptoUtils and parsed through WeixinInfoTypeToken as a JSON object of strings. Its appId and
 * secKey entries are then passed to LoginPresenter.authorizeWeixin together with the bind flag.
 * Loading is cleared here, and authorizeWeixin sets it again for the authorization step.
 */
package com.elsavex.presenter.impl;

import android.app.Activity;
import android.content.Context;

import com.elsavex.R;
import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.util.CryptoUtils;
import com.elsavex.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

class WeixinInfoCallback implements RequestCallback {
    private final LoginPresenter presenter;
    private final Context context;
    private final Activity activity;
    private final boolean notifyOnFailure;

    WeixinInfoCallback(LoginPresenter presenter, Context context, Activity activity,
            boolean bind) {
        this.presenter = presenter;
        this.context = context;
        this.activity = activity;
        this.notifyOnFailure = bind;
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        if (presenter.getView() != null) {
            presenter.getView().setLoading(false);
        }

        // A response without data is reported with a fixed localized message but with the
        // response's own code.
        if (info != null && info.getData() != null) {
            try {
                String encryptedInfo = (String) info.getData();
                String decryptInfo = CryptoUtils.decrypt(encryptedInfo);

                Type type = new WeixinInfoTypeToken(this).getType();

                HashMap<String, String> wxInfo = (HashMap<String, String>) JsonUtils.fromJson(decryptInfo, type);
                String appKey = wxInfo.get("appId");
                String secretKey = wxInfo.get("secKey");
                presenter.authorizeWeixin(context, activity, appKey, secretKey, notifyOnFailure);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (presenter.getView() != null) {
                presenter.getView().showError(info.getCode(),
                        context.getString(R.string.error_get_wx_info));
            }
        }
    }

    @Override
    public void onFailure(ResponseInfo info) {
        if (presenter.getView() != null) {
            presenter.getView().setLoading(false);

            presenter.getView().showError(info.getCode(), info.getMessage());
        }
    }
}
