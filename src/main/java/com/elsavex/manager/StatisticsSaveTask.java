/*
 * Saves one statistics event as a JSON line appended to the real-time or the fixed-time file in
 * StatisticsManager's log directory. For a real-time event it then starts an upload of that whole
 * file. Any failure while serializing, writing or uploading is logged and dropped.
 */
package com.elsavex.manager;

import com.elsavex.model.entity.statistics.StatisticsBase;
import com.elsavex.util.FileUtils;
import com.elsavex.util.JsonUtils;
import com.elsavex.util.Logger;

class StatisticsSaveTask implements Runnable {
	final StatisticsManager owner;
	final boolean realTime;
	final StatisticsBase statistics;

	StatisticsSaveTask(StatisticsManager owner, boolean realTime, StatisticsBase statistics) {
		this.owner = owner;
		this.realTime = realTime;
		this.statistics = statistics;
	}

	@Override
	public synchronized void run() {
		try {
			String fileName = realTime ? "log_real_time" : "log_fixed_time";
			String result = JsonUtils.toJson(statistics);
			FileUtils.appendLine(StatisticsManager.cacheDir, fileName, result, true);

			Logger.d("statistics save data success: " + fileName);

			// Fixed-time events only pile up here until uploadLocalData is called with false.
			if (realTime) {
				owner.uploadLocalData(realTime);
			}
		} catch (Throwable t) {
			Logger.e("statistics save error", t);
		}
	}
}
