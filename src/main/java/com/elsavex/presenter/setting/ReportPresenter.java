package com.elsavex.presenter.setting;

import android.content.Context;

import com.elsavex.presenter.BasePresenter;
import com.elsavex.ui.callback.system.MessageCenterView;

/**
 * 描述：举报的presenter
 */
public interface ReportPresenter extends BasePresenter<MessageCenterView> {
    /**
     * 加载系统消息
     * @param context
     * @param userID
     * @param MD5str
     */
    void loadDetail(Context context, String userID, String MD5str);

    /**
     * 上报系统消息已读
     * @param context
     * @param accountID
     * @param infoID
     */
    void loadComments(Context context, String accountID, String infoID);
}
