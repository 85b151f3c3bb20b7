/*
 * Uploads a collection of statistics records through StatisticsUploadRequest. The show flag is not
 * sent with the request; it travels in StatisticsCallback and comes back to the view's onResult on
 * success. No view check is made before enqueueing.
 */
package com.elsavex.presenter.download;

import android.content.Context;

import com.elsavex.helper.impl.BasePresenterImpl;
import com.elsavex.model.entity.statistics.StatisticsBase;
import com.elsavex.request.usermessage.StatisticsUploadRequest;
import com.elsavex.ui.callback.system.StatisticsView;

import java.util.List;

public class StatisticsPresenterImpl extends BasePresenterImpl<StatisticsView>
    implements com.elsavex.presenter.setting.StatisticsPresenter {

    public StatisticsPresenterImpl(StatisticsView view) {
        super(view);
    }

    @Override
    public void uploadStatistics(Context context, List<StatisticsBase> statisticsCollection, boolean show) {
        new StatisticsUploadRequest(context, statisticsCollection, new StatisticsCallback(this, show))
            .enqueue(context);
    }
}
