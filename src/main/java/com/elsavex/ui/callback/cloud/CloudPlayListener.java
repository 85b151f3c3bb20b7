package com.elsavex.ui.callback.cloud;

import com.elsavex.model.entity.cloudplay.HMCloudPlayStrategyBean;
import com.elsavex.model.enums.CPMaintainScenario;
import com.elsavex.model.enums.CPStopReason;
import com.elsavex.ui.callback.base.BaseView;

/**
 * Start and stop failures arrive through separate callbacks, each with a code and message, apart
 * from onFinish and onStopped.
 */
public interface CloudPlayListener extends BaseView {
	void onWaitTimeUpdated(Long waitTime);

	void onStartError(int erroeCode, String msg);

	void onFinish();

	void onNotice(String msg);

	void onSessionReady(String cId, String sId, boolean b);

	void onStopped(long sTime, CPStopReason sType);

	void onMaintainScenario(CPMaintainScenario mScenario);

	void onStateChanged(String eventId, boolean isSuccess);

	void onReadyChanged(boolean ready);

	void onStrategyLoaded(HMCloudPlayStrategyBean datas);

	void onStopError(int erroeCode, String msg);

}
