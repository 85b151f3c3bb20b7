/*
 * Settings screen with four preference toggles and rows for feedback, about, cache cleaning and
 * back. onCreate finds the views, loads each toggle's saved state from PrefsManager, and only then
 * attaches the listeners, each of which writes its toggle's state back to PrefsManager on change.
 * All row clicks arrive through onClick and are dispatched by view id.
 */
package com.elsavex.ui.activity.system;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.elsavex.R;
import com.elsavex.manager.CacheUtils;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.ui.activity.web.FeedBackActivity;
import com.elsavex.util.PrefsManager;
import com.elsavex.util.StorageUtils;
import com.elsavex.view.CustomToast;

import java.io.File;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity {
    /**
     * Each toggle mirrors one PrefsManager flag and has its own listener class in this package.
     */
    private ToggleButton pushSwitch, gprsDownSwitch, autoDeleteSwitch, autoInstallSwitch;

    private TextView cacheSizeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor("#d82d2d");
        setContentView(R.layout.activity_setting);
        initViews();
        // This call must come before bindListeners: setChecked notifies an attached
        // OnCheckedChangeListener when the state changes, so setting the states after binding
        // would rewrite the preferences and, for push, register or unregister each time the screen
        // opens.
        initSwitchStates();
        bindListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText(R.string.my_setting);

        findViewById(R.id.feedback_layout).setOnClickListener(this);
        findViewById(R.id.backView).setOnClickListener(this);
        findViewById(R.id.aboutUsLayout).setOnClickListener(this);
        findViewById(R.id.cleanCacheLayout).setOnClickListener(this);

        pushSwitch = (ToggleButton) findViewById(R.id.pushTBtn);
        gprsDownSwitch = (ToggleButton) findViewById(R.id.gprsDownTBtn);
        autoDeleteSwitch = (ToggleButton) findViewById(R.id.autoDeleteTBtn);
        autoInstallSwitch = (ToggleButton) findViewById(R.id.autoInstallTBtn);
        cacheSizeText = (TextView) findViewById(R.id.cacheData);
        // The cache size is computed once here; afterwards only the clean action below changes the
        // label.
        cacheSizeText.setText(CacheUtils.getTotalCacheSize(this));
    }

    /**
     * 初始化ToggleButton状态
     */
    private void initSwitchStates() {
        //消息推送
        pushSwitch.setChecked(PrefsManager.getInstance().isReceivePush());
        //4g下载
        gprsDownSwitch.setChecked(PrefsManager.getInstance().is4GDown());
        //自动清除已安装
        autoDeleteSwitch.setChecked(PrefsManager.getInstance().isAutoDeletePackage());
        //自动安装
        autoInstallSwitch.setChecked(PrefsManager.getInstance().isAutoInstall());
    }

    private void bindListeners() {
        pushSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));
        gprsDownSwitch.setOnCheckedChangeListener(new GprsDownSwitchListener(this));
        autoDeleteSwitch.setOnCheckedChangeListener(new AutoDeleteSwitchListener(this));
        autoInstallSwitch.setOnCheckedChangeListener(new AutoInstallSwitchListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.feedback_layout://意见反馈
                startActivity(new Intent(SettingActivity.this, FeedBackActivity.class));
                break;
            case R.id.cleanCacheLayout://清除缓存
                // The cache directory path is passed to clearAll with a trailing file separator
                // appended.
                CacheUtils.clearAll(this, StorageUtils.getCacheDir(this) + File.separator);
                CustomToast.fromResId(this, R.string.cache_clean, Toast.LENGTH_SHORT).show();
                // The label is set directly to 0kb instead of being recomputed through
                // CacheUtils.getTotalCacheSize.
                cacheSizeText.setText("0kb");
                break;
            case R.id.aboutUsLayout://关于我们
                Intent intent = new Intent();
                intent.setClass(this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.backView:
                finish();
                break;
            default:
                break;
        }
    }
}
