/*
 * View callback whose one method receives whether tips are shown.
 */
package com.elsavex.ui.callback;

import com.elsavex.ui.callback.base.BaseView;

public interface InitView extends BaseView {
	void setToggle(boolean tipsShow);
}
