package com.elsavex.presenter.rank;

import android.content.Context;

import com.elsavex.model.entity.HMItemListBean;
import com.elsavex.model.enums.DataGetType;
import com.elsavex.model.enums.RankListType;
import com.elsavex.presenter.BasePresenter;
import com.elsavex.ui.callback.detail.ListDataCallback;

/**
 *
 * 排行列表Presenter
 */
public interface RankListPresenter extends BasePresenter<ListDataCallback> {
    /**
     * 加载榜单列表数据
     * @param context
     * @param itemListBean
     * @param dataGetType
     * @param rankListType
     * @param key
     */
    void loadList(Context context, HMItemListBean itemListBean, DataGetType dataGetType,
                      RankListType rankListType, String key);
}
