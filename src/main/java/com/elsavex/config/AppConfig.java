/*
 * Static fields hold search state and a few flags that are shared across the app and can be
 * changed by any caller.
 */
package com.elsavex.config;

import com.elsavex.model.enums.SearchType;
import com.elsavex.view.dialog.NoticeDialog;

public class AppConfig {

	/**
	 * 搜索关键词
	 */
	public static String searchKeyword = "";

	/**
	 * 搜索类型
	 */
	public static SearchType searchType = SearchType.CLICK_BEGIN_SEARCH;

	public static NoticeDialog listener;

	public static boolean enabled = false;

	public static int bufferSize = 2048;

}
