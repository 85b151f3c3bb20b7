/*
 * Splash screen that runs the app's startup sequence. On the first resume it asks for any missing
 * runtime permissions, then stores the current channel and version in a content provider and
 * starts an update check through UpdateInfoPresenter. Update info shows a dialog whose dismissal
 * is handled by UpdateDismissListener; no update info or an error moves straight on to
 * updateChecker.fetchSystemRule. setToggle picks the next screen (guide, login mask, app detail or
 * main), using an app id parsed from the launching intent's "result" extra. updateChecker is
 * shared with UpdateDismissListener, so it must exist before the update check starts.
 */
package com.elsavex;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.elsavex.manager.DownloadManager;
import com.elsavex.manager.StatisticsManager;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.entity.system.UpdateInfoBean;
import com.elsavex.model.enums.ActionType;
import com.elsavex.presenter.SystemRulePresenter;
import com.elsavex.helper.impl.SystemRulePresenterImpl;
import com.elsavex.presenter.download.UpdateInfoPresenter;
import com.elsavex.presenter.setting.SwitchPresenter;
import com.elsavex.ui.activity.MainActivity;
import com.elsavex.ui.activity.app.AppDetailActivity;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.ui.activity.system.GuideActivity;
import com.elsavex.ui.activity.user.UserLoginMaskActivity;
import com.elsavex.ui.callback.InitView;
import com.elsavex.ui.callback.system.ErrorHandler;
import com.elsavex.util.DeviceUtils;
import com.elsavex.util.Logger;
import com.elsavex.util.PrefsManager;
import com.elsavex.view.dialog.VersionUpdateDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InitializeLoadActivity extends BaseActivity implements InitView, ErrorHandler {
    private static final String TAG = InitializeLoadActivity.class.getSimpleName();
    /**
     * Runs the update check. It is declared as SwitchPresenter but holds an UpdateInfoPresenter,
     * and stays null until startLoading runs.
     */
    private SwitchPresenter dataLoader;
    /**
     * Fetches system rules after the update step. It is package-private because
     * UpdateDismissListener also calls it, and it stays null until startLoading runs.
     */
    SystemRulePresenter updateChecker;
    /**
     * Set on the first onResume so the permission request and loading run only once, even though
     * onResume fires again after the permission dialog closes.
     */
    private boolean resumed;

    /**
     * Reads the "id" field of the JSON from the "result" extra into a bean; for example
     * {"id":"42"} gives app id 42. Malformed JSON or a missing id (JSONException), or a
     * non-numeric id such as "abc" (NumberFormatException), returns null instead.
     */
    private HMAppInfoBean parseAppInfo(final String result) {
        HMAppInfoBean hmAppInfoBean = null;
        try {
            JSONObject object = new JSONObject(result);
            hmAppInfoBean = new HMAppInfoBean();
            hmAppInfoBean.setAppId(Long.valueOf(object.getString("id")));
        } catch (JSONException e) {
            e.printStackTrace();
            hmAppInfoBean = null;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            hmAppInfoBean = null;
        }
        return hmAppInfoBean;
    }

    /**
     * 启动加载
     */
    private void startLoading() {
        // Channel sync failures are printed and swallowed, so a provider problem does not block
        // startup.
        try {
            syncChannelInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created before the check starts because onError, onUpdateInfo and UpdateDismissListener
        // all call updateChecker.
        updateChecker = new SystemRulePresenterImpl(this);
        dataLoader = new UpdateInfoPresenter(this);
        dataLoader.checkUpdate(this, true);
    }

    /**
     * Android6.0以上才需要申请权限
     */
    private void checkPermissions() {
        // Below API 23 permissions are granted at install time, so loading starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = new ArrayList<String>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.CALL_PHONE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_LOGS) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.READ_LOGS);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.SET_DEBUG_APP) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.SET_DEBUG_APP);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
            }
            // Only the permissions still missing are requested. Request code 100 is matched in
            // onRequestPermissionsResult, which then starts loading.
            if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 100);
            } else {//已经拥有所有权限直接来
                startLoading();

            }
        } else {//6.0以下无需申请
            startLoading();
        }
    }

    /**
     * 同步Channel信息到数据库
     */
    private void syncChannelInfo() {

        // Only the first row of the channels table is read and compared.
        Cursor cursor = getContentResolver().query(Uri.parse("content://me.privilin.www.cloudplay.provider/channels"), null, null, null, null);
        String newVersion = DeviceUtils.getAppVersionName(getApplicationContext());
        String newChannel = DeviceUtils.getUmengChannel(getApplicationContext());
        // An empty table gets the current channel and version as its first row.
        if (!cursor.moveToFirst()) {// 空数据
            ContentValues values = new ContentValues();
            values.put("channel", newChannel);
            values.put("version", newVersion);

            getContentResolver().insert(Uri.parse("content://me.privilin.www.cloudplay.provider/channels"), values);
        } else {//渠道数据已经存在
            String oldChannel = cursor.getString(cursor.getColumnIndex("channel"));
            String oldVersion = cursor.getString(cursor.getColumnIndex("version"));
            Logger.d(TAG, "old c=" + oldChannel + ",new c=" + newChannel);
            Logger.d(TAG, "old v=" + oldVersion + ",new c=" + newVersion);

            // TextUtils.equals treats two nulls as equal. A row is inserted only when the version
            // or the channel differs, for example a stored version 1.0 against a current 1.1.
            if (TextUtils.equals(newVersion, oldVersion) && TextUtils.equals(newChannel, oldChannel)) {
                Logger.d(TAG, "no new info,no need update");
            } else {
                Logger.d(TAG, "update new info");
                ContentValues values = new ContentValues();
                values.put("channel", newChannel);
                values.put("version", newVersion);
                getContentResolver().insert(Uri.parse("content://me.privilin.www.cloudplay.provider/channels"), values);
            }

        }
        cursor.close();
    }

    @Override
    public void onError(int statusCode, String errorMsg) {
        // Any update-check error, whatever its status code, skips the update step and goes on to
        // fetch system rules.
        updateChecker.fetchSystemRule(this);
    }

    @Override
    public void onUpdateInfo(final UpdateInfoBean bean) {
        if (bean != null) {// 有升级信息
            VersionUpdateDialog updateDialog = new VersionUpdateDialog(this, R.style.CustomDialog, bean);
            // Outside touches cannot close the dialog, so it closes only through its own
            // dismissal, which UpdateDismissListener handles.
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.setOnDismissListener(new UpdateDismissListener(this, bean));
            updateDialog.show();
        } else {
            // No update info means the update step is skipped and system rules are fetched
            // directly.
            updateChecker.fetchSystemRule(this);
        }
    }

    @Override
    public void setToggle(boolean toggle) {
        //如果没有看过引导页的话，就显示引导页面
        if (PrefsManager.getInstance().isShowGuide()) {
            // The guide has not been seen yet, so GuideActivity opens with enterType "1" and the
            // splash closes.
            Intent in = new Intent();
            in.putExtra("enterType", "1");
            in.setClass(this, GuideActivity.class);
            startActivity(in);
            finish();
        } else {
            // appId stays 0 when there is no "result" extra or parseAppInfo returns null.
            Long appId = 0l;
            final String intentResult = getIntent().getStringExtra("result");
            Logger.d(TAG, "*****从SDK获取到数据：" + intentResult);
            if (intentResult != null) {
                HMAppInfoBean appInfo = parseAppInfo(intentResult);
                if (appInfo != null) {
                    appId = appInfo.getAppId();
                }
            }
            // When toggle is true the login mask opens with appId as a Long extra. Otherwise a
            // positive id such as 42 opens AppDetailActivity with appId as the String "42", and 0
            // opens MainActivity. Receivers must read appId with the matching type.
            if (toggle) {
                Intent intent = new Intent(this, UserLoginMaskActivity.class);
                intent.putExtra("appId", appId);
                startActivity(intent);
                finish();
            } else {
                if (appId > 0) {
                    Intent intent = new Intent(this, AppDetailActivity.class);
                    intent.putExtra("appId", String.valueOf(appId));
                    intent.putExtra("flag", true);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initStatusBar() {
        DeviceUtils.setTranslucentStatusBar(this);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When this activity is not the root of its task, it closes at once instead of repeating
        // the startup sequence. super.onCreate is still called first, as Activity requires.
        if (!isTaskRoot()) {
            Logger.i(TAG, "isTaskRoot");
            super.onCreate(savedInstanceState);
            finish();
        } else {
            // requestWindowFeature must run before any content is added, so the no-title and
            // fullscreen setup comes before super.onCreate and setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);

            // APP_START is recorded here on creation, while APP_START_SUCCESS is recorded on the
            // first resume.
            StatisticsManager.getInstance(this).saveStatistics(ActionType.APP_START, true, null);
            // 绑定下载服务
            DownloadManager.getInstance().bindDownloadService(getApplicationContext());

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover the early-finish path in onCreate, where startLoading never runs
        // and both presenters stay null.
        if (updateChecker != null) {
            updateChecker.detach();
            updateChecker = null;
        }
        if (dataLoader != null) {
            dataLoader.detach();
            dataLoader = null;
        }
    }

    /**
     * Android6.0申请权限的回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both branches start loading, so denied permissions do not stop startup.
        if (requestCode == 100) {
            boolean hasPermissionDismiss = false;//有权限没有通过
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; ++i) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        hasPermissionDismiss = true;
                    }
                }
            }
            if (hasPermissionDismiss) {//如果有没有被允许的权限
                startLoading();
            } else {
                startLoading();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!resumed) {
            resumed = true;
            checkPermissions();
            StatisticsManager.getInstance(this).saveStatistics(ActionType.APP_START_SUCCESS, false, null);
        }
    }
}
