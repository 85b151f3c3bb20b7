/*
 * Starts two message requests for a MessageCenterView. loadDetail fetches the message list through
 * DetailCallback, and loadComments sends an update request whose DetailRefreshCallback only hides
 * loading or reports an error. Both requests are enqueued even with no view attached; the
 * callbacks check attachment again when the response arrives.
 */
package com.elsavex.presenter.download;

import android.content.Context;

import com.elsavex.helper.impl.BasePresenterImpl;
import com.elsavex.presenter.setting.ReportPresenter;
import com.elsavex.request.usermessage.GetMessageListRequest;
import com.elsavex.request.usermessage.UpdateSystemMessageRequest;
import com.elsavex.ui.callback.system.MessageCenterView;

public class MessageCenterPresenter extends BasePresenterImpl<MessageCenterView>
    implements ReportPresenter {

    /**
     * When false, neither loadDetail nor DetailCallback calls setLoading; the one-argument
     * constructor keeps it true.
     */
    boolean showProgress = true;

    public MessageCenterPresenter(MessageCenterView view) {
        super(view);
    }

    public MessageCenterPresenter(MessageCenterView view, boolean showProgress) {
        super(view);
        this.showProgress = showProgress;
    }

    @Override
    public void loadDetail(Context context, String userId, String clientId) {
        if (isViewAttached()) {
            if (showProgress) {
                getView().setLoading(true);
            }
        }
        new GetMessageListRequest(context, userId, clientId,
            new DetailCallback(this)).enqueue(context);
    }

    @Override
    public void loadComments(Context context, String userId, String clientId) {
        // There is no loading indicator here; the result arrives through hideLoading.
        new UpdateSystemMessageRequest(context,userId,clientId
            , new DetailRefreshCallback(this)).enqueue(context);
    }

}
