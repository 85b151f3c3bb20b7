/*
 * Top-centred toast overlay with two modes. showToast renders HTML content and shows it with
 * auto-hide. startCountDown shows text that setToastContent formats with the remaining seconds,
 * and a ToastCountDownTimer refreshes it about once a second. The timer reads stopped and
 * gameOverListener and calls back into this view. stopCountDown sets stopped, cancels the timer
 * and hides the toast; when the countdown runs out instead, the timer hides the toast and notifies
 * the listener.
 */
package com.privilin.hmcp.widgets;

import android.content.Context;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.privilin.hmcp.R;
import com.privilin.hmcp.utils.Logger;
import com.privilin.hmcp.utils.TextFormatUtil;

public class ToastView extends OverlayView {

    private TextView toastText;
    private CountDownTimer countDownTimer;
    /**
     * Set by stopCountDown and cleared by startCountDown; ToastCountDownTimer skips its text
     * update while this is true.
     */
    boolean stopped;
    GameOverListener gameOverListener;
    static final String TAG = ToastView.class.getSimpleName();

    public ToastView(ViewGroup rootLayout, Context context) {
        super(rootLayout, context);
    }

    /**
     * Writes the first text before the timer starts, so the full duration shows at once. Nothing
     * is shown if the view or the window manager is missing.
     */
    private void showCountDownToast(long millisUntilFinished, String text) {
        Logger.info(TAG, "==showNotAutoHide===");
        if(windowManager != null && view!= null) {
            setToastContent(millisUntilFinished, text);
            setVisible(true);
        }
    }

    final void setToastContent(long millisUntilFinished, String text) {
        if (toastText != null && context != null) {
            // Seconds come from integer division, so 9999 ms is shown as 9秒.
            String message = TextFormatUtil.replacePipe(text, millisUntilFinished / 1000 + "秒");
            toastText.setText(message);
            Logger.info(TAG, "==setToastContent===" + message);
        }
    }

    @Override
    protected void initData() {

    }

    /***
     * 显示倒计时toast
     * @param duration 持续时间
     * @param content 显示的内容
     */
    public void startCountDown(int duration, final String content) {
        Logger.info(TAG, "==startCountDown===" + duration);
        stopped = false;

        // Cancelling the old timer means only one countdown writes to the toast. Two timers would
        // overwrite each other, and both would fire onFinish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new ToastCountDownTimer(this, duration, 1000, content);
        showCountDownToast(duration, content);

        countDownTimer.start();
    }

    public void setGameOverListener(GameOverListener gameOverListener) {
        this.gameOverListener = gameOverListener;
    }

    /***
     * 显示toast
     * @param content 显示的内容
     */
    public void showToast(String content) {
        Logger.info(TAG, "==show Toast===");
        // Html.fromHtml lets content carry markup. Nothing happens if the view is not inflated or
        // there is no window manager.
        if (windowManager != null && view != null && toastText != null) {
            toastText.setText(Html.fromHtml(content));
            setVisible(true, true);
        }
    }

    @Override
    protected void initView() {
        view = View.inflate(context, R.layout.layout_toast, null);
        toastText = view.findViewById(R.id.tvToast);
    }

    /**
     * 初始化布局属性
     */
    @Override
    protected void initLayoutParams() {
        // Same geometry as BottomFloatingLayer's top placement: 320dp by 48dp, 25dp below the top
        // in portrait and 18dp in landscape.
        int width = (int) context.getResources().getDimension(R.dimen.common_320dp);
        int height =  (int)context.getResources().getDimension(R.dimen.common_48dp);
        int margin;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            margin = (int) context.getResources().getDimension(R.dimen.common_25dp);
        }else {
            margin = (int) context.getResources().getDimension(R.dimen.common_18dp);
        }

        layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        layoutParams.topMargin = margin;

        Logger.info(TAG, "==PromptView===initAddViewLayoutParams");
    }

    /**
     * 停止倒计时并隐藏
     */
    public void stopCountDown() {

        Logger.info(TAG, "==stopCountDown===");
        stopped = true;

        // A cancelled timer never reaches onFinish, so stopping early hides the toast here without
        // calling the GameOverListener.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        hideView(true);
    }
}
