/*
 * Asks the server for the player's voucher count and records it on the ZHUserInfo singleton.
 * requestVoucherTotal puts the SDK's AppInfo2 and the given VoucherBean into the request map
 * before calling request. buildParams reads both back through getParams to build the posted pairs.
 * On success parseResponse returns the count as a string in ResponseResult.data. It maps codes
 * 1001 to 1003 to failures and broadcasts the logout action on 1003.
 */
package com.privilin.loginplugin.protocols;

import android.content.Context;
import android.content.Intent;

import com.privilin.loginplugin.AppInfo2;
import com.privilin.loginplugin.ZHLoginSDK;
import com.privilin.loginplugin.ZHUserInfo;
import com.privilin.loginplugin.constants.ErrorCodes;
import com.privilin.loginplugin.bean.VoucherBean;
import com.privilin.loginplugin.bean.VoucherResult;
import com.privilin.loginplugin.encrypt.util.ZHEngyptor;
import com.privilin.lib.Utils.ResponseResult;
import com.privilin.lib.config.ProtocolType;
import com.privilin.payPlugin.ParamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * 获取代金券总数量协议
 */
public final class VoucherTotalProtocol extends BaseProtocol {
	public VoucherTotalProtocol(Context context) {
		super(ProtocolType.ACCOUNT, context);
	}

	@Override
	protected final ResponseResult parseResponse(Object response, String option)
			throws JSONException {
		ResponseResult result = new ResponseResult();
		ServerResponse serverResponse = new ServerResponse(option);

		VoucherResult vr = new VoucherResult();
		// The count defaults to "0", and the success branch also uses "0" when the reply lacks
		// voucher_total_num.
		vr.setVoucherTotalNum("0");
		if (serverResponse.code == 1000) {
			result.success = true;
			if (serverResponse.json.has("voucher_total_num")) {
				// getInt followed by string concatenation keeps the value numeric, so parseInt
				// below succeeds. For example, 7 becomes "7", then setVoucherNum(7) is called and
				// data is "7". A value that getInt cannot read throws JSONException.
				vr.setVoucherTotalNum(""
						+ serverResponse.json.getInt("voucher_total_num"));
			} else {
				vr.setVoucherTotalNum("0");
			}
			ZHUserInfo.getInstance().setVoucherNum(
					Integer.parseInt(vr.getVoucherTotalNum()));
			// The data here is a String, not the VoucherResult.
			result.data = vr.getVoucherTotalNum();
		} else if (serverResponse.code == 1001) {
			result.success = false;
			result.code = serverResponse.code;
			result.message = serverResponse.message;
		} else if (serverResponse.code == 1002) {
			result.success = false;
			result.code = serverResponse.code;
			result.message = ErrorCodes.ERROR_1002_MESSAGE;
		} else if (serverResponse.code == 1003) {
			result.success = false;
			result.code = serverResponse.code;
			result.message = ErrorCodes.ERROR_1003_MESSAGE;
			Intent i = new Intent();
			String action = context.getPackageName() + ".logout";
			i.setAction(action);
			context.sendBroadcast(i);
		}

		return result;
	}

	/**
	 * voucher must not be null, because buildParams calls its getters directly.
	 */
	public final void requestVoucherTotal(VoucherBean voucher) {
		HashMap reqData = new HashMap();
		AppInfo2 appInfo = ZHLoginSDK.getInstance().getAppInfo();
		reqData.put("appInfo", appInfo);
		reqData.put("voucher", voucher);
		request(reqData);
	}

	@Override
	protected final List buildParams() {
		HashMap params = (HashMap) getParams();
		AppInfo2 appInfo = (AppInfo2) params.get("appInfo");
		VoucherBean voucher = (VoucherBean) params.get("voucher");

		String source = ZHLoginSDK.getInstance().getSettingsStore().getToken();
		List data = new ArrayList();
		ParamUtils.addParam(data, "cfg", appInfo.appId);
		ParamUtils.addOptionalParam(data, "nea", ZHLoginSDK.getInstance()
				.getChannel());

		ParamUtils.addParam(data, "ixq", ParamUtils.getIxq(ZHLoginSDK
				.getInstance().getUserStateStore()));
		ParamUtils.addParam(data, "dr", ParamUtils.getDr(ZHLoginSDK
				.getInstance().getUserStateStore()));
		ParamUtils.addParam(data, "sq", "1.1.9.7");
		// Only the type and the search type are taken from the voucher; no page number is sent for
		// the total.
		ParamUtils.addParam(data, "vot", voucher.getVoucher_type());
		ParamUtils.addParam(data, "st", voucher.getSearch_type());
		ParamUtils.addOptionalParam(data, "un", ZHLoginSDK.getInstance()
				.getUserInfo().getUserId());

		List<NameValuePair> result = ZHEngyptor.encrypt(data, "uks")
				.toList();
		List data2 = new ArrayList();
		if (source != null) {
			ParamUtils.addParam(data2, "token", source);
		}
		// oc goes into the second group, which is encrypted without "uks", as are token and
		// request_source.
		ParamUtils.addOptionalParam(data2, "oc", ZHLoginSDK.getInstance()
				.getChannelId());
		// 加入请求来源参数
		ParamUtils.addParam(data2, "request_source", ZHLoginSDK.getInstance()
				.getAppInfo().getRequestSource());
		List<NameValuePair> result2 = ZHEngyptor.encrypt(data2);
		result.addAll(result2);
		// The action pair is appended in plain form after both encrypted groups.
		result.add(new BasicNameValuePair("a", "get_voucher_total_num"));

		return result;
	}

	@Override
	protected final String getTitle() {
		return "获取代金券总数量";
	}
}
