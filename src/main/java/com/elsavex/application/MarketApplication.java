/*
 * Sets up process-wide services when the app starts and reacts to bus events afterwards. onCreate
 * stores the static instance first, starts feedback setup on a worker thread, initializes the
 * preference, install, app-list, user-preference and image-loading singletons, configures Umeng
 * analytics, installs the custom crash handler, tracks activities through ActivityStack and
 * registers on the default EventBus. A MessageToApplication event of type SHOW_PAUSE_DIALOG then
 * shows either a dialog over the top activity or a toast. onTerminate undoes the bus registration
 * and unbinds the download service.
 */
package com.elsavex.application;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.elsavex.R;
import com.elsavex.manager.CrashHandler;
import com.elsavex.manager.DownloadManager;
import com.elsavex.manager.QuickInstallManager;
import com.elsavex.model.message.MessageToApplication;
import com.elsavex.ui.activity.base.swipe.ActivityStack;
import com.elsavex.util.AppListManager;
import com.elsavex.util.ImageLoaderUtils;
import com.elsavex.util.Logger;
import com.elsavex.util.PrefsManager;
import com.elsavex.util.UserPreferences;
import com.elsavex.view.CustomToast;
import com.elsavex.view.dialog.NetworkTipsDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 应用程序
 */
public class MarketApplication extends Application implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Static handle set at the start of onCreate and read by FeedbackInitTask's background thread.
     */
    static MarketApplication instance;

    /**
     * Guards register and unregister so the application is subscribed to the default bus at most
     * once at a time.
     */
    private boolean eventBusRegistered = false;

    @Override
    public void onCreate() {
        // Assigned before anything else because the feedback thread started next reads it.
        instance = this;

        // 阿里反馈SDK初始化
        new Thread(new FeedbackInitTask(this)).start();

        // 初始化PrefsManager
        PrefsManager.getInstance(instance);

        // 初始化QuickInstallManager
        QuickInstallManager.getInstance().register(instance);

        //初始化AppListManager
        AppListManager.getInstance().init(instance);

        //初始化UserPreferences
        UserPreferences.getInstance().initContext(instance);

        //初始化ImageLoader
        ImageLoaderUtils.initImageLoader(this);

        //关闭友盟自带的异常捕获
        MobclickAgent.setCatchUncaughtExceptions(false);

        //消息加密
        MobclickAgent.enableEncrypt(true);
        //关闭调试模式
        MobclickAgent.setDebugMode(false);

        //自定义异常处理
        CrashHandler handler = CrashHandler.getInstance();
        // Umeng's own exception catching is turned off above, so this handler, installed as the
        // default, receives uncaught exceptions.
        handler.init(getApplicationContext());
        Thread.setDefaultUncaughtExceptionHandler(handler);

        registerActivityLifecycleCallbacks(ActivityStack.getInstance());

        // 注册到总线
        if (!eventBusRegistered) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
    }

    /**
     * 接收到Event事件消息后的使用总线
     *
     * @param event
     */
    @Subscribe
    public void onMessageToApplication(MessageToApplication event) {
        if (null == event) {
            return;
        }
        switch (event.getMessageType()) {
            case SHOW_PAUSE_DIALOG:  //显示暂停dialog
                // A manual event gets a dialog over the top activity, which is skipped when no
                // activity is on the stack. A non-manual event gets only a toast.
                boolean showToast = event.isManual();
                Activity currentActivity = ActivityStack.getInstance().getTopActivity();
                if (showToast) {
                    if (null != currentActivity) {
                        NetworkTipsDialog dialog = new NetworkTipsDialog(currentActivity, R.style.CustomDialog,
                                getResources().getString(R.string.net_change_warning),
                                getResources().getString(R.string.dialog_know),
                                getResources().getString(R.string.dialog_know));
                        dialog.onWindowFocusChanged(true);
                        dialog.show();
                        //不需要取消按钮
                        dialog.getCancelButton().setVisibility(View.GONE);
                        dialog.getSplitView().setVisibility(View.GONE);
                        dialog.getSureButton().setOnClickListener(new DialogDismissListener(this, dialog));
                    }
                } else {
                    CustomToast.fromText(this,
                            getResources().getString(R.string.cloudplay_change_warning), Toast.LENGTH_SHORT)
                            .show();
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        try {
            // Logs device_id on any preference change. The empty default covers a missing key, and
            // any exception thrown while reading is caught and logged instead.
            Logger.debug("MarketApplication", "deviceId: " + sharedPreferences.getString("device_id", ""));
        } catch (Exception e) {
            Logger.debug("MarketApplication", "exception at get deviceId:  " + e.getMessage());
        }

    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, so devices do not run
        // this cleanup.
        super.onTerminate();

        // 注销到总线
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }

        DownloadManager.getInstance().unbindDownloadService();
    }

}
