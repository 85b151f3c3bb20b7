/*
 * MainActivity implements it, receiving message lists in showSystemMessages and leaving the error
 * and hideLoading callbacks empty.
 */
package com.elsavex.ui.callback.system;

import com.elsavex.model.entity.system.HMSystemMessage;
import com.elsavex.ui.callback.base.BaseView;

import java.util.List;

public interface MessageCenterView extends BaseView {
	void onLoadError(int erroeCode, String msg);

	void hideLoading();

	void showSystemMessages(List<HMSystemMessage> datas);
}
