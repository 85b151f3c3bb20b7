/*
 * Checks for an app update by enqueueing CheckUpdateRequest with the isAuto flag. No loading
 * indicator is raised, and UpdateInfoCallback delivers the result or the error to the attached
 * view.
 */
package com.elsavex.presenter.download;

import android.content.Context;

import com.elsavex.helper.impl.BasePresenterImpl;
import com.elsavex.request.usermessage.CheckUpdateRequest;
import com.elsavex.ui.callback.system.ErrorHandler;

public class UpdateInfoPresenter extends BasePresenterImpl<ErrorHandler>
    implements com.elsavex.presenter.setting.SwitchPresenter {

    public UpdateInfoPresenter(ErrorHandler view) {
        super(view);
    }

    @Override
    public void checkUpdate(Context context, boolean isAuto) {
        new CheckUpdateRequest(context, isAuto, new UpdateInfoCallback(this)).enqueue(context);

    }
}
