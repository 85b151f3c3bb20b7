/*
 * Declares setLoading, which every view interface in these packages inherits.
 */
package com.elsavex.ui.callback.base;

/**
 * MVP的view基类
 */
public interface BaseView {
	void setLoading(boolean loading);
}
