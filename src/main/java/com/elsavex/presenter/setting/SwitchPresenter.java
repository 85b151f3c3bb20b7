package com.elsavex.presenter.setting;

import android.content.Context;

import com.elsavex.presenter.BasePresenter;
import com.elsavex.ui.callback.system.ErrorHandler;

/**
 *
 * Description：开关Presenter,包含保存开关状态的功能
 */
public interface SwitchPresenter extends BasePresenter<ErrorHandler>{
    /**
     * 检查更新
     * @param isOpen
     */
    void checkUpdate(Context context, boolean isOpen);
}
