package com.elsavex.presenter.detail;

import android.content.Context;

import com.elsavex.model.enums.DataGetType;
import com.elsavex.presenter.BasePresenter;
import com.elsavex.ui.callback.items.DetailView;

/**
 *
 * Description：详情Presenter接口
 */
public interface DetailPresenter extends BasePresenter<DetailView>{
    /**
     * 加载应用详情的视频数据
     * @param context
     * @param bundleId
     * @param currentDataSize
     * @param pageSize
     * @param dataGetType
     */
    void loadItems(Context context, long bundleId, int currentDataSize,int pageSize, DataGetType dataGetType);
}
