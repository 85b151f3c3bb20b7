package com.elsavex.presenter.account;

import android.content.Context;

import com.elsavex.presenter.BasePresenter;
import com.elsavex.ui.callback2.CommentView;

/**
 * 描述：评论Presenter
 */
public interface CommentPresenter extends BasePresenter<CommentView> {
    /**
     * 加载发表评论数据
     * @param context
     * @param comment
     * @param bundleId
     */
    void sendVerifyCode(Context context, String comment, String bundleId);
}
