/*
 * Presenter that sends a single GetMyInviteCodeRequest with the given app key and session id,
 * first marking the view as loading when one is attached. VerifyCodeCallback later clears loading
 * and delivers either the list or the error.
 */
package com.elsavex.presenter.impl;

import android.content.Context;

import com.elsavex.user.request.GetMyInviteCodeRequest;
import com.elsavex.presenter.account.CommentPresenter;
import com.elsavex.helper.impl.BasePresenterImpl;
import com.elsavex.ui.callback2.CommentView;

public class VerifyCodePresenter extends BasePresenterImpl<CommentView> implements CommentPresenter {
    public VerifyCodePresenter(CommentView view) {
        super(view);
    }

    @Override
    public void sendVerifyCode(Context context, String appKey, String sessionId) {
        if (isViewAttached()) {
            getView().setLoading(true);
        }
        GetMyInviteCodeRequest request = new
                GetMyInviteCodeRequest(context, appKey, sessionId, new VerifyCodeCallback(this));
        request.enqueue(context);
    }
}
