/*
 * Requests a page of the player's vouchers and turns the reply into a VoucherResult. buildParams
 * reads an AppInfo2 under "appInfo" and a VoucherBean under "voucher" from getParams, so whoever
 * starts the request must put both entries in the map. The voucher supplies the type, search type
 * and page number that are sent. On success parseResponse fills the page count, the total count
 * and one VoucherBean per array element. It handles codes 1001 to 1003 the same way as the other
 * account protocols, including the logout broadcast on 1003.
 */
package com.privilin.loginplugin.protocols;

import android.content.Context;
import android.content.Intent;

import com.privilin.loginplugin.AppInfo2;
import com.privilin.loginplugin.ZHLoginSDK;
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
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 查询玩家的代金券列表
 */
public final class VoucherListProtocol extends BaseProtocol {
	public VoucherListProtocol(Context context) {
		super(ProtocolType.ACCOUNT, context);
	}

	@Override
	protected final ResponseResult parseResponse(Object response, String option)
			throws JSONException {
		ResponseResult result = new ResponseResult();
		// Only option is parsed. Codes outside 1000 to 1003 return the result with no field set
		// here.
		ServerResponse serverResponse = new ServerResponse(option);

		VoucherResult resultBean = new VoucherResult();
		// The list and the array both start empty, so a success reply without voucher_list yields
		// a VoucherResult with an empty list, not null.
		resultBean.setVoucherList(new ArrayList<VoucherBean>());
		JSONArray jsonArrayVoucher = new JSONArray();
		if (serverResponse.code == 1000) {
			result.success = true;

			if (serverResponse.json.has("total_page_num")) {
				// The page count and the voucher count are kept as the strings they arrive as.
				resultBean.setTotalPageNum(serverResponse.json
						.getString("total_page_num"));
			}

			if (serverResponse.json.has("voucher_num")) {
				resultBean.setVoucherTotalNum(serverResponse.json
						.getString("voucher_num"));
			}

			if (serverResponse.json.has("voucher_list")) {
				jsonArrayVoucher = serverResponse.json
						.getJSONArray("voucher_list");
			}

			// Beans are appended in array order, and missing keys leave that bean's field unset.
			// An element that is not an object makes getJSONObject throw JSONException, which
			// aborts the whole parse.
			for (int i = 0; i < jsonArrayVoucher.length(); i++) {
				VoucherBean voucherBean = new VoucherBean();
				if (jsonArrayVoucher.getJSONObject(i).has("id")) {
					voucherBean.setId(jsonArrayVoucher.getJSONObject(i)
							.getString("id"));
				}
				if (jsonArrayVoucher.getJSONObject(i).has("title")) {
					voucherBean.setTitle(jsonArrayVoucher.getJSONObject(i)
							.getString("title"));
				}
				if (jsonArrayVoucher.getJSONObject(i).has("type")) {
					voucherBean.setType(jsonArrayVoucher.getJSONObject(i)
							.getString("type"));
				}
				if (jsonArrayVoucher.getJSONObject(i).has("amount")) {
					voucherBean.setAmount(jsonArrayVoucher.getJSONObject(i)
							.getString("amount"));
				}
				if (jsonArrayVoucher.getJSONObject(i).has("app_num")) {
					voucherBean.setApp_num(jsonArrayVoucher.getJSONObject(i)
							.getString("app_num"));
				}
				if (jsonArrayVoucher.getJSONObject(i).has("app_name")) {
					voucherBean.setApp_name(jsonArrayVoucher.getJSONObject(i)
							.getString("app_name"));
				}
				if (jsonArrayVoucher.getJSONObject(i).has("begin_time")) {
					voucherBean.setBegin_time(jsonArrayVoucher.getJSONObject(i)
							.getString("begin_time"));
				}
				if (jsonArrayVoucher.getJSONObject(i).has("end_time")) {
					voucherBean.setEnd_time(jsonArrayVoucher.getJSONObject(i)
							.getString("end_time"));
				}
				resultBean.getVoucherList().add(voucherBean);
			}
			// Data is set only on success; the error branches leave it untouched.
			result.data = resultBean;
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

	@Override
	protected final List buildParams() {
		HashMap params = (HashMap) getParams();
		AppInfo2 appInfo = (AppInfo2) params.get("appInfo");
		// Both entries are cast without checks. A missing voucher makes the vot, st and pm calls
		// throw NullPointerException.
		VoucherBean voucher = (VoucherBean) params.get("voucher");

		List data = new ArrayList();
		// Pairs in this first group are encrypted together with "uks". The pairs after it go
		// through the one-argument encrypt.
		ParamUtils.addParam(data, "cfg", appInfo.appId);
		ParamUtils.addOptionalParam(data, "nea", ZHLoginSDK.getInstance()
				.getChannel());

		ParamUtils.addParam(data, "ixq", ParamUtils.getIxq(ZHLoginSDK
				.getInstance().getUserStateStore()));
		ParamUtils.addParam(data, "dr", ParamUtils.getDr(ZHLoginSDK
				.getInstance().getUserStateStore()));
		ParamUtils.addParam(data, "sq", "1.1.9.7");
		ParamUtils.addOptionalParam(data, "un", ZHLoginSDK.getInstance()
				.getUserInfo().getUserId());
		ParamUtils.addParam(data, "vot", voucher.getVoucher_type());
		ParamUtils.addParam(data, "st", voucher.getSearch_type());
		// The page number comes from the voucher, so fetching another page means sending a
		// VoucherBean that holds a different page number.
		ParamUtils.addParam(data, "pm", voucher.getPagenum());

		List<NameValuePair> result = ZHEngyptor.encrypt(data, "uks")
				.toList();
		String source = ZHLoginSDK.getInstance().getSettingsStore().getToken();
		List data2 = new ArrayList();
		// The token is sent only when the settings store returns one.
		if (source != null) {
			ParamUtils.addParam(data2, "token", source);
		}
		ParamUtils.addOptionalParam(data2, "oc", ZHLoginSDK.getInstance()
				.getChannelId());
		// 加入请求来源参数
		ParamUtils.addParam(data2, "request_source", ZHLoginSDK.getInstance()
				.getAppInfo().getRequestSource());

		List<NameValuePair> result2 = ZHEngyptor.encrypt(data2);
		result.addAll(result2);
		// The get_vouchers action is added after encryption as a plain pair at the end of the
		// list.
		result.add(new BasicNameValuePair("a", "get_vouchers"));
		return result;
	}

	@Override
	protected final String getTitle() {
		return "代金券列表查询";
	}

}
