/*
 * Presenter that turns two account actions into queued network requests, first putting the
 * attached view into a loading state each time. updateNickname pairs its request with a
 * BindCallback, and uploadHead pairs its request with a BindUserCallback. Those callbacks later
 * clear loading and report back to the same view through getView.
 */
package com.elsavex.presenter.impl;

import android.content.Context;

import com.elsavex.user.request.UpdateUserNicknameRequest;
import com.elsavex.user.request.UploadUserHeadRequest;
import com.elsavex.presenter.account.PaymentPresenter;
import com.elsavex.helper.impl.BasePresenterImpl;
import com.elsavex.ui.callback2.BindView;

/**
 * updateNickname sends UpdateUserNicknameRequest, and uploadHead sends UploadUserHeadRequest.
 * Their results come back through BindCallback and BindUserCallback.
 */
public class BindPresenter extends BasePresenterImpl<BindView> implements PaymentPresenter {
    public BindPresenter(BindView view) {
        super(view);
    }

    @Override
    public void updateNickname(Context context, long userId, String phone, String code, String accountNick) {
        // The null check lets the request still be sent when no view is attached. The callback
        // repeats the same check before it touches the view.
        if (getView() != null) {
            getView().setLoading(true);
        }

        UpdateUserNicknameRequest request =
                new UpdateUserNicknameRequest(context, userId, phone, code, accountNick,
                        new BindCallback(this));
        request.enqueue(context);
    }

    @Override
    public void uploadHead(Context context, String password, String code, String userName) {
        if (getView() != null) {
            getView().setLoading(true);
        }

        UploadUserHeadRequest request =
                new UploadUserHeadRequest(context, password, code, userName,
                        new BindUserCallback(this));
        request.enqueue(context);
    }
}
