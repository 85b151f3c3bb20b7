/*
 * Presenter for a running cloud game session that handles payment data and session events. Its
 * payment helpers turn CryptoUtils ciphertext into order and app objects, and build encrypted JSON
 * that carries device, app and account details; buildPayUrl derives a hex SHA-1 value from a set
 * of joined tokens. notifyPayResult and startPayTimer enqueue requests whose replies
 * RemainTimeCallback and StrategyCallback deliver to the CloudPlayListener view, and
 * recordScenario maps scene ids with JSON extra info onto view events. Decryption and parsing
 * failures are caught and return null, an empty string or 0 instead of throwing.
 */
package com.elsavex.helper.impl.cloud;

import android.content.Context;
import android.os.Build;

import com.privilin.plugin.cloudapp.AppInfo;
import com.privilin.plugin.cloudapp.HMPay;
import com.elsavex.helper.api.PayPresenter;
import com.elsavex.helper.impl.BasePresenterImpl;
import com.elsavex.model.entity.cloudplay.HMCloudPlayScenarioBean;
import com.elsavex.model.entity.cloudplay.HMPayAcountInfo;
import com.elsavex.model.entity.cloudplay.HMPayAndroidInfo;
import com.elsavex.model.entity.cloudplay.HMPayBasicInfo;
import com.elsavex.model.entity.cloudplay.HMPayDeviceInfo;
import com.elsavex.model.entity.cloudplay.HMPayOrderInfo;
import com.elsavex.model.entity.cloudplay.HMPayOtherInfo;
import com.elsavex.model.enums.CPMaintainScenario;
import com.elsavex.model.enums.CPStopReason;
import com.elsavex.request.cloudplay.GetCloudStrategyRequest;
import com.elsavex.user.request.AuthenticateUserRequest;
import com.elsavex.ui.callback.cloud.CloudPlayListener;
import com.elsavex.util.CryptoUtils;
import com.elsavex.util.DeviceUtils;
import com.elsavex.util.JsonUtils;
import com.elsavex.util.Logger;
import com.elsavex.util.StringUtils;
import com.elsavex.util.UserPreferences;
import com.elsavex.h.crypto.HexAesUtils;
import com.elsavex.h.crypto.Sha1Digest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述： 云游戏视图处理presenter
 */

public class CloudPlayPresenter extends BasePresenterImpl<CloudPlayListener> implements PayPresenter {

    private static final String TAG = CloudPlayPresenter.class.getSimpleName();

    public CloudPlayPresenter(CloudPlayListener view) {
        super(view);
    }

    @Override
    public HMPayOrderInfo createPayOrder(Context context, String order) {
        // Any failure in decrypting or parsing is printed and the method returns null, so callers
        // must handle a null order.
        HMPayOrderInfo orderInfo = null;
        try {
            orderInfo = JsonUtils.fromJson(CryptoUtils.decrypt(order), HMPayOrderInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderInfo;
    }

    @Override
    public String buildPayParams(Context context, HMPayBasicInfo basicInfo) {

        // Stays empty if the serialization or encryption below throws.
        String result = "";

        HMPayDeviceInfo deviceInfo = new HMPayDeviceInfo();
        //设置Andriod相关信息
        HMPayAndroidInfo androidInfo = new HMPayAndroidInfo();

        deviceInfo.setMac(DeviceUtils.getMacAddress(context));
        deviceInfo.setImei(DeviceUtils.getImei(context));
        deviceInfo.setImsi(DeviceUtils.getSubscriberId(context));
        deviceInfo.setOs(1);
        deviceInfo.setOs_version(Build.VERSION.RELEASE);
        deviceInfo.setBrand(DeviceUtils.getBrand());
        deviceInfo.setModel(DeviceUtils.getModel());

        androidInfo.setAndroid_id(DeviceUtils.getAndroidId(context));
        // The Android info is nested inside the device info, which is then attached to basicInfo
        // together with the app info.
        deviceInfo.setAndroidInfo(androidInfo);

        //设置应用相关信息
        HMPayOtherInfo otherInfo = new HMPayOtherInfo();
        otherInfo.setApp_id(DeviceUtils.getHmKey(context));
        otherInfo.setPackage_name(context.getPackageName());
        otherInfo.setSdk_version(HMPay.getVersion());
        otherInfo.setChannel(DeviceUtils.getUmengChannel(context));
        otherInfo.setApp_version(DeviceUtils.getAppVersionName(context));
        // basicInfo is changed in place, so callers such as buildAccountJson see these fields
        // without using the return value.
        basicInfo.setOtherInfo(otherInfo);
        basicInfo.setDeviceInfo(deviceInfo);

        try {
            // The object is serialized only after both info objects are set, so the encrypted
            // payload includes them.
            String toJson = JsonUtils.toJson(basicInfo);
            result = CryptoUtils.encrypt(toJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String signOrder(Context context, String userId, String authToken) {
        String encrypt;
        String configObjStr;
        configObjStr = buildAccountJson(context, userId, authToken);
        // A blank account JSON returns null instead of an encrypted value; encrypt also returns
        // null if CryptoUtils throws.
        if (StringUtils.isBlank(configObjStr)) {
            encrypt = null;
        } else {
            encrypt = encrypt(configObjStr);
        }
        return encrypt;
    }

    @Override
    public String buildPayUrl(Context context, String piConfigUrl, String requestData, String cSecurityToken, String cIssuer) {
        // The five strings are joined in this fixed order, and changing the order changes the
        // digest; a null argument appears as the text null.
        String accessTokenStr = cSecurityToken +
                cIssuer +
                requestData +
                DeviceUtils.getHmcpAccessKeyId(context) +
                DeviceUtils.getUmengChannel(context);
        // The bytes of the joined string are encrypted with HexAesUtils using CryptoUtils.key. The
        // result is then hashed with SHA-1 and the hash is hex-encoded.
        String sha1Encrypt = HexAesUtils.toHex(Sha1Digest.sha1(HexAesUtils.encrypt(accessTokenStr.getBytes(), CryptoUtils.key)));
        return sha1Encrypt;
    }

    @Override
    public void notifyPayResult(Context context, String userId, String aToken, boolean isLoading) {
        // The loading indicator is shown only when isLoading is true; RemainTimeCallback gets the
        // same flag, so it clears only what was set here.
        if (isViewAttached() && isLoading) {
            getView().setLoading(true);
        }
        String xgToken = UserPreferences.getInstance().getXgToken();
        new AuthenticateUserRequest(context, userId, aToken, xgToken, new RemainTimeCallback(this, isLoading)).enqueue(context);
    }

    @Override
    public void recordScenario(HMCloudPlayScenarioBean bean) {
        // A null scene id makes this String switch throw NullPointerException, and unknown ids
        // fall to default and are ignored.
        switch (bean.getSceneId()) {
            case "wait":
                if (isViewAttached()) {
                    getView().onWaiting();
                }
                break;
            case "play":
                if (isViewAttached()) {
                    try {
                        // If the extra info is malformed, a JSONException is thrown, logged, and
                        // the view event is skipped; a missing cur_rate gives an empty string.
                        JSONObject object = new JSONObject(bean.getExtraInfo());
                        String frameRate = object.optString("cur_rate", "");
                        getView().onPlaying(frameRate);
                    } catch (JSONException e) {
                        Logger.debug(TAG, "invalid extra info in frame switch start scene ");
                    }
                }
                break;
            case "stop":
                if (isViewAttached()) {
                    try {
                        JSONObject object = new JSONObject(bean.getExtraInfo());
                        // optLong returns 0 when interval is missing; an interval of 5 becomes
                        // 5000.
                        long maintainTime = object.optLong("interval") * 1000;
                        CPStopReason stopReason = CPStopReason.parseValueOf(object.optString("reason"));
                        getView().onStopped(maintainTime, stopReason);
                    } catch (JSONException e) {
                        Logger.debug(TAG, "invalid extra info in stop scene ");
                    }
                }
                break;
            case "mait":
                if (isViewAttached()) {
                    try {
                        JSONObject object = new JSONObject(bean.getExtraInfo());
                        // An absent progress key passes an empty string to
                        // CPMaintainScenario.parseValueOf.
                        CPMaintainScenario maintainScenario = CPMaintainScenario.parseValueOf(object.optString("progress"));
                        getView().onMaintain(maintainScenario);
                    } catch (JSONException e) {
                        Logger.debug(TAG, "invalid extra info in maintain scene ");
                    }
                }
                break;
            case "crtp":
                try {
                    JSONObject object = new JSONObject(bean.getExtraInfo());
                    int minimum = object.optInt("minimum", 0);
                    // A minimum of 1 reports true; 0, a missing key or any other value reports
                    // false.
                    getView().onPlayStateChanged(minimum == 1);
                } catch (JSONException e) {
                    Logger.debug(TAG, "invalid extra info in frame show scene ");
                }
                break;
            case "crst":
                try {
                    JSONObject object = new JSONObject(bean.getExtraInfo());
                    // A method of 0, which is also the default when the key is missing, passes
                    // true as the third argument; any other value passes false.
                    int type = object.optInt("method", 0);
                    String sourceCode = object.optString("source", "");//(原转码)
                    String desCode = object.optString("des", "");//（目标转码）
                    getView().onRateSwitchStart(sourceCode, desCode, type == 0);
                } catch (JSONException e) {
                    Logger.debug(TAG, "invalid extra info in frame switch start scene ");
                }
                break;
            case "cred":
                try {
                    JSONObject object = new JSONObject(bean.getExtraInfo());
                    // Only a result of 1 counts as success; a missing result defaults to 0 and
                    // reports false.
                    int resultCode = object.optInt("result", 0);//（结果码）
                    String rate = object.optString("cur_rate", "");//（码率）
                    getView().onRateSwitchResult(rate, resultCode == 1);
                } catch (JSONException e) {
                    Logger.debug(TAG, "invalid extra info in frame switch start scene ");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Wraps CryptoUtils.encrypt, printing any exception and returning null in its place.
     */
    private String encrypt(String configObjStr) {
        String aesEncode = null;
        try {
            aesEncode = CryptoUtils.encrypt(configObjStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aesEncode;
    }

    /**
     * Sets the token, the user id, the method name synUserInfo and a fixed biz type, then adds
     * device and app info through buildPayParams before serializing to JSON.
     */
    private String buildAccountJson(Context context, String userId, String aToken) {
        HMPayAcountInfo acountInfo = new HMPayAcountInfo();
        acountInfo.setToken(aToken);
        acountInfo.setAccount(userId);
        acountInfo.setMethod("synUserInfo");
        acountInfo.setBiz_type(1);
        // fills in the device and app info of the account info
        buildPayParams(context, acountInfo);
        String accountJson = JsonUtils.toJson(acountInfo);
        return accountJson;
    }

    @Override
    public void startPayTimer(Context context, long lastGamingTime) {
        // StrategyCallback hides this loading state on success or failure if the view is still
        // attached.
        if (isViewAttached()) {
            getView().setLoading(true);
        }
        new GetCloudStrategyRequest(context, lastGamingTime, new StrategyCallback(this)).enqueue(context);
    }

    @Override
    public AppInfo getInstalledAppInfo(Context context, String appList) {
        AppInfo info = null;
        try {
            // The decrypted text must be a JSON object whose other_info field holds AppInfo JSON.
            // A missing field gives JsonUtils an empty string to parse, and any exception leaves
            // the result null.
            String decrypt = CryptoUtils.decrypt(appList);
            JSONObject object = new JSONObject(decrypt);
            String string = object.optString("other_info");
            info = JsonUtils.fromJson(string, AppInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public int getAppVersionCode(Context context, String pkgName) {
        int version = 0;
        try {
            // pkgName is parsed as a JSON object and its code field is read, so {"code":12} gives
            // 12; a missing field or unparsable text gives 0.
            JSONObject object = new JSONObject(pkgName);
            version = object.optInt("code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

}
