/*
 * Shows a full-screen prompt styled as a dialog, whose message, button labels, orientation and
 * button count come from intent extras, and reports the user's choice through the activity result.
 * onCreate must read the extras before initViews, which hides the negative button and its spacer
 * when only one button is wanted. Cancel, back and confirm each set a result code before the
 * screen closes.
 */
package com.elsavex.ui.activity.cloudplay;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.util.DeviceUtils;
import com.elsavex.util.Logger;
import com.elsavex.util.StringUtils;
import com.elsavex.ui.activity.base.BaseActivity;

/**
 * <p>云玩时，弹出dialog形式提示的activity<p/>
 */
public class CloudPlayAlertActivity extends BaseActivity implements View.OnClickListener {


    private TextView messageView;
    private Button negativeButton;
    private Button positiveButton;
    private View spaceView;

    //是否横屏
    private boolean isLandscape;

    //是否显示两个按钮
    private boolean showMultipleButton;


    /**
     * Result code 1 means cancelled and 2 means confirmed.
     */
    private void setResultCode(boolean isCancel){

        if(isCancel){
            setResult(1);
        }else{
            setResult(2);
        }
    }

    /**
     * Swipe-back is turned off so that an edge drag cannot close the prompt.
     */
    @Override
    protected boolean isSwipeEnabled() {

        return false;
    }

    @Override
    protected void initStatusBar() {
        DeviceUtils.setTranslucentStatusBar(this);
    }

    private void initViews() {

        messageView = (TextView) findViewById(R.id.cloud_play_alert_dialog_message);
        negativeButton = (Button) findViewById(R.id.cloud_play_alert_dialog_negativeButton);
        positiveButton = (Button) findViewById(R.id.cloud_play_alert_dialog_positiveButton);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        spaceView = findViewById(R.id.cloud_play_alert_dialog_spaceView);

        if(!showMultipleButton){
            spaceView.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
        }

        Intent intent = getIntent();
        String alertMessage = intent.getStringExtra("alertMessage");
        String cancelText = intent.getStringExtra("cancelText");
        String confirmText = intent.getStringExtra("confirmText");

        // A blank or missing message hides the text view rather than showing an empty line.
        if(StringUtils.isBlank(alertMessage)){
            messageView.setVisibility(View.GONE);
        }else{
            messageView.setText(alertMessage);
            messageView.setVisibility(View.VISIBLE);
        }

        // Blank labels fall back to the standard cancel and confirm strings.
        if(StringUtils.isBlank(cancelText)) {
            negativeButton.setText(R.string.cancel);
        }else{
            negativeButton.setText(cancelText);
        }

        if(StringUtils.isBlank(confirmText)) {
            positiveButton.setText(R.string.confirm);
        }else{
            positiveButton.setText(confirmText);
        }
    }



    @Override
    public void onBackPressed() {

        // Back counts as cancel: it sets code 1 before the default handling closes the screen.
        setResultCode(true);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        if(v.equals(negativeButton)){
            //cancel
            setResultCode(true);

        }else if(v.equals(positiveButton)){
            //confirm
            setResultCode(false);
        }
        // Any click finishes the screen; a view other than the two buttons finishes it without
        // setting a result here.
        finish();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ){
            Logger.i("landscape");
        }else if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ){
            Logger.i("portrait");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The title and fullscreen settings are requested before super.onCreate and
        // setContentView, because window features must be set before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_play_alert_dialog);

        // Both extras default to true, meaning landscape with two buttons.
        isLandscape = getIntent().getBooleanExtra("isLandscape", true);
        showMultipleButton = getIntent().getBooleanExtra("showMultipleButton", true);

        //是否横屏
        if(isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // initViews runs last because it reads showMultipleButton.
        initViews();
    }
}
