package com.elsavex.presenter.setting;

import android.content.Context;

import com.elsavex.model.entity.statistics.StatisticsBase;
import com.elsavex.presenter.BasePresenter;
import com.elsavex.ui.callback.system.StatisticsView;

import java.util.List;

/**
 * 描述：统计的presenter
 */
public interface StatisticsPresenter extends BasePresenter<StatisticsView> {
    /**
     * 上报统计数据
     *
     * @param context
     * @param statisticsBeen
     * @param isImmediately  是否立即上报
     */
    void uploadStatistics(Context context, List<StatisticsBase> statisticsBeen, boolean isImmediately);
}
