/*
 * Callbacks for a cloud play session, covering strategy loading, remaining time, waiting, playing,
 * rate switch start and result, a stop with time and reason, maintenance scenarios and readiness
 * changes. The strategy and remaining-time requests each have a failure callback with an error
 * code and message.
 */
package com.elsavex.ui.callback.cloud;

import com.elsavex.model.entity.cloudplay.HMCloudPlayStrategyBean;
import com.elsavex.model.enums.CPMaintainScenario;
import com.elsavex.model.enums.CPStopReason;
import com.elsavex.ui.callback.base.BaseView;

public interface CloudPlayListener extends BaseView {
	void onRemainTime(Long waitTime);

	void onStrategyFailed(int erroeCode, String msg);

	void onWaiting();

	void onPlaying(String msg);

	void onRateSwitchStart(String cId, String sId, boolean b);

	void onStopped(long sTime, CPStopReason sType);

	void onMaintain(CPMaintainScenario mScenario);

	void onRateSwitchResult(String eventId, boolean isSuccess);

	void onPlayStateChanged(boolean ready);

	void onStrategyLoaded(HMCloudPlayStrategyBean datas);

	void onRemainTimeFailed(int erroeCode, String msg);

}
