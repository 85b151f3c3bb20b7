/*
 * Declares a presenter contract bound to a CloudPlayListener. It groups payment steps (order
 * creation from JSON, parameter building, signing, URL building, a delayed timer and result
 * notification) with scenario recording and installed-app lookups.
 */
package com.elsavex.helper.api;

import android.content.Context;

import com.privilin.plugin.cloudapp.AppInfo;
import com.elsavex.model.entity.cloudplay.HMCloudPlayScenarioBean;
import com.elsavex.model.entity.cloudplay.HMPayBasicInfo;
import com.elsavex.model.entity.cloudplay.HMPayOrderInfo;
import com.elsavex.presenter.BasePresenter;
import com.elsavex.ui.callback.cloud.CloudPlayListener;

public interface PayPresenter extends BasePresenter<CloudPlayListener> {

	public HMPayOrderInfo createPayOrder(Context context, String payInfoJson);
	public String buildPayParams(Context context, HMPayBasicInfo payBasicInfo);
	public String signOrder(Context context, String params, String sign);
	public String buildPayUrl(Context context, String apiUrl, String ntCode, String orderId, String sign);
	public void startPayTimer(Context context, long delayMillis);
	/**
	 * resultA, resultB and bool are passed as given, and the contract itself fixes no meaning for
	 * them.
	 */
	public void notifyPayResult(Context context, String resultA, String resultB, boolean bool);
	public void recordScenario(HMCloudPlayScenarioBean scenarioBean);
	public AppInfo getInstalledAppInfo(Context context, String sdk);
	public int getAppVersionCode(Context context, String pkgName);

}
