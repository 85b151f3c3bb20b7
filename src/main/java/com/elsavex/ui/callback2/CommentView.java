/*
 * View callbacks for invite codes, which arrive as a list or as an error; setLoading is redeclared
 * unchanged.
 */
package com.elsavex.ui.callback2;

import com.elsavex.model.entity.user.HMInviteCode;
import com.elsavex.ui.callback.base.BaseView;

import java.util.List;

public interface CommentView extends BaseView {
	void onInviteCodesLoaded(List<HMInviteCode> datas);

	@Override
	void setLoading(boolean loading);

	void onLoadError(int erroeCode, String msg);
}
