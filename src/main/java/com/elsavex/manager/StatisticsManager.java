/*
 * Collects usage events in two local files of JSON lines, one for real-time events and one for
 * fixed-time events, and uploads a file's contents through a StatisticsPresenter. Each save runs
 * on a new thread that appends one line; for a real-time event, that thread then reads the whole
 * file and uploads it. When the presenter reports success through onResult, the matching file is
 * emptied, and an error leaves the file in place. The static page codes are plain shared fields
 * for the current page and the source page.
 */
package com.elsavex.manager;

import android.content.Context;

import com.elsavex.model.entity.statistics.StatisticsBase;
import com.elsavex.model.entity.statistics.StatisticsWithPosition;
import com.elsavex.model.enums.ActionType;
import com.elsavex.model.enums.PageCode;
import com.elsavex.presenter.setting.StatisticsPresenter;
import com.elsavex.ui.callback.system.StatisticsView;
import com.elsavex.util.FileUtils;
import com.elsavex.util.JsonUtils;
import com.elsavex.util.Logger;
import com.elsavex.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据上报管理器
 */
public class StatisticsManager implements StatisticsView {

    private static StatisticsManager instance;
    private static PageCode sourcePageCode = PageCode.OTHER;
    private static PageCode currentPageCode = PageCode.OTHER;
    /**
     * Replaced by a new presenter on each upload that has data to send.
     */
    private static StatisticsPresenter statisticsUploader;
    
    private Context context;
    /**
     * Set once, together with the first instance, to the log directory; both files live there, and
     * StatisticsSaveTask reads this field directly.
     */
    static String cacheDir;
    
    private StatisticsManager(Context context) {
        this.context = context;
    }
    
    public static StatisticsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager(context);
                    cacheDir = StorageUtils.getLogDir(context);
                }
            }
        }
        return instance;
    }
    
    public static PageCode getSourcePageCode() {
        Logger.d("statistics get source page code:" + sourcePageCode);
        return sourcePageCode;
    }
    
    /**
     * 写入数据
     * 
     * @param statistics 数据
     * @param isRealTime 是否实时
     */
    private void saveAsync(final StatisticsBase statistics, final boolean isRealTime) {
        new Thread(new StatisticsSaveTask(this, isRealTime, statistics)).start();
    }
    
    public static void setSourcePageCode(PageCode code) {
        StatisticsManager.sourcePageCode = code;
        Logger.d("statistics set source page code:" + code);
    }
    
    public static PageCode getCurrentPageCode() {
        Logger.d("statistics get current page code:" + currentPageCode);
        return currentPageCode;
    }
    
    public static void setCurrentPageCode(PageCode code) {
        StatisticsManager.currentPageCode = code;
        Logger.d("statistics set current page code:" + code);
    }

    /**
     * 清除本地数据
     * 
     * @param isRealTime 是否实时
     */
    private void clearLocalData(final boolean isRealTime) {
        // Writes an empty string to the file that matches isRealTime, so the next upload of that
        // kind finds nothing and skips.
        String fileName = isRealTime ? "log_real_time" 
                : "log_fixed_time";
        FileUtils.writeFile(cacheDir, fileName, "", false);
        
        Logger.d("statistics clean local data success");
    }

    @Override
    public void setLoading(boolean isRealTime) { }

    @Override
    public void onStatisticsError(int code, String message) {
        // The local file is left as it is, so its lines are sent again with the next upload of
        // that kind.
        Logger.w("statistics inform data error", code + "|" + message);
    }

    @Override
    public void onResult(boolean isRealTime) {
        Logger.d("statistics inform data success");
        // isRealTime picks which of the two files is emptied.
        clearLocalData(isRealTime);
    }
    
    public void saveStatistics(final ActionType actionType, final boolean isRealTime, 
            final String actionInfo) {
        // Returns before the data is written; the line is appended on a separate thread.
        StatisticsBase statistics = new StatisticsBase(actionType, actionInfo);
        saveAsync(statistics, isRealTime);
    }
    
    public void saveStatisticsWithPosition(final ActionType actionType, final boolean isRealTime, 
            final String actionInfo, int position) {
        StatisticsWithPosition positionStatistics = new StatisticsWithPosition(
                actionType, actionInfo, position);
        saveAsync(positionStatistics, isRealTime);
    }
    
    /**
     * 上报本地数据
     * 
     * @param isRealTime 是否实时
     */
    public void uploadLocalData(final boolean isRealTime) {
        List<StatisticsBase> statisticsList = new ArrayList<StatisticsBase>();
        String fileName = "";
        
        try {
            fileName = isRealTime ? "log_real_time" : "log_fixed_time";
            // An unparseable line is skipped. The other lines are still uploaded.
            List<String> lines = FileUtils.readLines(cacheDir + File.separator + fileName);
            
            if (lines != null) {
                for (String line : lines) {
                    try {
                        StatisticsBase statistics = JsonUtils.fromJson(line, StatisticsBase.class);
                        statisticsList.add(statistics);
                    } catch (Throwable t) {
                        Logger.e("statistics inform data error", t);
                    }
                }
            }
        } catch (Throwable t) { 
            // A read failure is logged and then treated like an empty file.
            Logger.e("statistics inform data error", t);
        }
        
        // A missing or empty file, or a file with no parseable line, leaves nothing to send.
        if (statisticsList.size() == 0) {
            Logger.d("statistics inform data is null, skip inform: " + fileName);
        } else {
            // Passing this makes onResult or onStatisticsError the callback for this upload.
            statisticsUploader = new com.elsavex.presenter.download.StatisticsPresenterImpl(this);
            statisticsUploader.uploadStatistics(context, statisticsList, isRealTime);
        }
    }
}
