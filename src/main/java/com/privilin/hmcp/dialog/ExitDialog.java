/*
 * Shows a fixed-size, title-less prompt with a message and yes/no buttons. It sits near the bottom
 * in portrait and in the center in landscape. Callers set an ExitDialogCallback and then call
 * showPrompt, which fills in the texts and shows the dialog. While the prompt text equals the
 * exit_message string, No and Back do not report onExitQueue, and a plain dismiss() call is
 * ignored. In that state the dialog closes only through the click handler's direct
 * super.dismiss().
 */
package com.privilin.hmcp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.privilin.hmcp.R;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.utils.AnalyticsUtils;
import com.privilin.hmcp.utils.DeviceUtils;
import com.privilin.hmcp.utils.Logger;

public class ExitDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = ExitDialog.class.getSimpleName();

    /**
     * Kept so dismiss, onBackPressed and onClick can read the exit_message string through its
     * resources.
     */
    private final View rootView;
    private Button yesButton, noButton;
    private HmcpPlayerListener playerListener;
    private ExitDialogCallback callback;
    /**
     * Used by initWindow to read the current orientation and the margin dimension.
     */
    private Context context;
    private TextView promptText;

    public ExitDialog(Context context, HmcpPlayerListener playerListener) {
        super(context, R.style.dialog_style);
        this.context = context;
        // Must run before setContentView, because Android refuses window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.playerListener = playerListener;

        rootView = View.inflate(context, R.layout.layout_dialog, null);
        setContentView(rootView);

        // Both run after setContentView, so the window attributes apply to the inflated layout and
        // findViewById can find its views.
        initWindow();
        initView();
    }

    private void initView() {
        Logger.info(TAG, "===initView===");
        promptText = (TextView) findViewById(R.id.tvPromptInfo);
        yesButton = ((Button) findViewById(R.id.btnYes));
        noButton = ((Button) findViewById(R.id.btnNo));
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dimension resources come back in pixels as floats, and the int cast truncates them.
        lp.width = (int) getContext().getResources().getDimension(R.dimen.common_270dp);
        lp.height = (int) getContext().getResources().getDimension(R.dimen.common_173dp);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.gravity = Gravity.BOTTOM;
            // verticalMargin is a fraction of the screen, so a fixed dimension is divided by the
            // full screen height. For example, 536 px over a 1920 px screen gives about 0.28,
            // which lifts the bottom-aligned dialog by that share.
            lp.verticalMargin = (context.getResources().getDimension(R.dimen.common_268dp) / DeviceUtils.getScreenHeight(context));
        } else {
            lp.gravity = Gravity.CENTER;
        }
        window.setAttributes(lp);
    }

    public void setCallback(ExitDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Each argument replaces its view's text only when it is non-empty, so null or "" keeps the
     * layout's text. A literal backslash followed by n becomes a real line break.
     */
    public void showPrompt(String ticketTip, String yesTip, String noTip) {
        Logger.info(TAG, "===show===" + ticketTip + "yes===" + yesTip + "no===" + noTip);
        if(promptText != null && !TextUtils.isEmpty(ticketTip)){
        	String yesText = ticketTip.replace("\\n","\n");
        	promptText.setText(yesText);
        }
        if(yesButton != null && !TextUtils.isEmpty(yesTip)){
        	String yesText = yesTip.replace("\\n","\n");
        	yesButton.setText(yesText);
        }
        if(noButton != null && !TextUtils.isEmpty(noTip)){
        	String noText = noTip.replace("\\n","\n");
        	noButton.setText(noText);
        }
        // Outside taps cannot cancel, so the dialog ends only through the buttons, Back or
        // dismiss.
        this.setCanceledOnTouchOutside(false);
        show();
    }

    @Override
    public void dismiss() {
        // With exit_message showing this does nothing, so code elsewhere cannot close that prompt
        // through dismiss().
        if (!promptText.getText().equals(rootView.getResources().getString(R.string.exit_message))) {
            super.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The super call runs first. The queue exit and the analytics event follow only when the
        // prompt is not exit_message, and the event is recorded only when a callback is set.
        super.onBackPressed();

        Logger.info(TAG, "==========onBackPressed=======");

        if (!promptText.getText().equals(rootView.getResources().getString(R.string.exit_message))) {
            if (playerListener != null) {
                playerListener.onExitQueue();
            }
            if (callback != null) {
                AnalyticsUtils.recordEvent("10039");
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Logger.info(TAG, "==========onClick=======");
        // Yes reports only onConfirm; the player listener is not told.
        if (id == R.id.btnYes) {
            if (callback != null) {
                callback.onConfirm();
            }
        } else if (id == R.id.btnNo) {
            // When the prompt is exit_message, No tells neither the listener nor the callback, but
            // the dialog still closes below.
            if (!promptText.getText().equals(rootView.getResources().getString(R.string.exit_message))) {
            	if(playerListener != null){
                playerListener.onExitQueue();
            	}
            if (callback != null) {
            	callback.onCancel();
            }
        }
        }
        // Calls the parent directly, skipping this class's exit_message check, so every click
        // closes the dialog.
        super.dismiss();
    }
}
