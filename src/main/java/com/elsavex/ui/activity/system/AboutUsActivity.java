package com.elsavex.ui.activity.system;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.model.entity.system.UpdateInfoBean;
import com.elsavex.presenter.download.UpdateInfoPresenter;
import com.elsavex.presenter.setting.SwitchPresenter;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.ui.callback.system.ErrorHandler;
import com.elsavex.util.DeviceUtils;
import com.elsavex.view.dialog.VersionUpdateDialog;

/**
 * 关于我们
 *
 */
public class AboutUsActivity extends BaseActivity implements ErrorHandler {

    private TextView versionUpdateView; // 有版本更新布局
    private TextView currentVersionView; // 当前版本号
    private Dialog dialog;
    /**
     * The field is typed as SwitchPresenter but built as UpdateInfoPresenter, and only checkUpdate
     * is called on it.
     */
    private SwitchPresenter presenter;
    private UpdateInfoBean updateInfo; // 更新信息

    /**
     * Only onUpdateInfo sets this. Until the update check answers, tapping the update row
     * does nothing.
     */
    private boolean hasUpdate = false; // 是否有更新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor("#d82d2d");
        setContentView(R.layout.activity_aboutus);
        // The update check starts in onCreate, and its result arrives in onUpdateInfo.
        presenter = new UpdateInfoPresenter(this);
        initViews();
        requestUpdateInfo();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.titleView)).setText(R.string.about_us);
        versionUpdateView = (TextView) findViewById(R.id.versionUpdateTV);
        currentVersionView = (TextView) findViewById(R.id.currentVersion);
        findViewById(R.id.backView).setOnClickListener(this);
        findViewById(R.id.updateLayout).setOnClickListener(this);
        findViewById(R.id.copyRightLayout).setOnClickListener(this);
        findViewById(R.id.guideLayout).setOnClickListener(this);
        // The label is the localized prefix followed directly by the app's version name.
        currentVersionView.setText(getString(R.string.current_version) +DeviceUtils.getAppVersionName(this));
    }

    private void requestUpdateInfo() {
        // This runs once per creation. The answer comes back through onUpdateInfo, or through
        // onError on failure.
        presenter.checkUpdate(this, false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backView:
                finish();
                break;
            case R.id.updateLayout:
                // Before the check answers, or when it reports no update, the tap does nothing.
                // Outside taps cannot cancel the update dialog.
                if (hasUpdate) {
                    VersionUpdateDialog versionDialog = new VersionUpdateDialog(this, R.style.CustomDialog, updateInfo);
                    versionDialog.setCanceledOnTouchOutside(false);
                    versionDialog.show();
                }
                break;
            case R.id.guideLayout:
                Intent intent = new Intent();
                intent.putExtra("enterType", "2");
                intent.setClass(this, GuideActivity.class);
                startActivity(intent);
                break;
            case R.id.copyRightLayout:
                dialog = new AlertDialog.Builder(this, R.style.DefaultDialogStyle).create();
                dialog.show();
                View view = LayoutInflater.from(this).inflate(R.layout.copyright_notice_dialog, null);
                Window window = dialog.getWindow();
                dialog.setContentView(view);
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setWindowAnimations(R.style.dialog_animation);
                dialog.setCanceledOnTouchOutside(true);
                TextView copyrightDeclareTV = (TextView) view.findViewById(R.id.copyright_declare);
                TextView userAgreementTV = (TextView) view.findViewById(R.id.user_agreement);
                TextView cancleTV = (TextView) view.findViewById(R.id.cancle);

                // The three dialog views route back into this onClick, which handles them by id
                // below.
                copyrightDeclareTV.setOnClickListener(this);
                userAgreementTV.setOnClickListener(this);
                cancleTV.setOnClickListener(this);
                break;
            case R.id.copyright_declare:
                intent = new Intent();
                intent.putExtra("url", "https://portal-rel.example/mobile/copyright");
                intent.setClass(this, CopyrightActivity.class);
                startActivity(intent);
                // These taps only come from the dialog views wired above, so dialog has already
                // been created when they arrive.
                dialog.dismiss();
                break;
            case R.id.user_agreement:
                intent = new Intent();
                intent.putExtra("url", "https://portal-rel.example/mobile/agreement");
                intent.setClass(this, CopyrightActivity.class);
                startActivity(intent);
                dialog.dismiss();
                break;
            case R.id.cancle:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            default:
                break;
        }
    }

    /**
     * A failed update check is ignored, leaving hasUpdate false and the update row text as laid
     * out.
     */
    @Override
    public void onError(int errorCode, String message) {
    }

    @Override
    public void onUpdateInfo(UpdateInfoBean updateInfo) {
        // A null result means no newer version, so the row shows the up-to-date text and taps do
        // nothing. Otherwise the row names the new version and the bean is kept for the update
        // dialog.
        if (updateInfo != null) {
            hasUpdate = true;
            this.updateInfo = updateInfo;
            versionUpdateView.setText(getString(R.string.update_to) + updateInfo.getVersion());
        } else {
            hasUpdate = false;
            versionUpdateView.setText(getString(R.string.current_new_version));
        }
    }


}
