package com.elsavex.presenter.setting;

import android.content.Context;

import com.elsavex.presenter.BasePresenter;
import com.elsavex.ui.callback.system.IgnoreUpdateView;

/**
 *
 * Description：启动的Presenter接口
 */
public interface StartupPresenter extends BasePresenter<IgnoreUpdateView> {
    /**
     * 加载应用列表
     * @param context
     */
    void loadUpdates(Context context);
    /**
     * 检测应用更新
     * @param context
     */
    void loadIgnored(Context context);

    /**
     * 刷新已安装应用列表
     */
    void refreshUpdateApps();


    /**
     * 刷新已忽略应用列表
     */
    void refreshIgnoredApps();

}
