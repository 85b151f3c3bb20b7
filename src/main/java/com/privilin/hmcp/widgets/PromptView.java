/*
 * Overlay that shows a message with an icon and, depending on a numeric code, a looping tip line
 * or a retry button. The base class drives setup through the overridden hooks. initView hands the
 * inflated layout to the AdView controller when initData has already created it. initLayoutParams
 * sizes the overlay to the screen's long or short side by orientation. Every showPrompt call also
 * passes its code to the controller through setAdContent.
 */
package com.privilin.hmcp.widgets;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilin.hmcp.R;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.manager.AdDisplay;
import com.privilin.hmcp.manager.AdView;
import com.privilin.hmcp.utils.DeviceUtils;
import com.privilin.hmcp.utils.Logger;

/**
 * 弹框
 */
public class PromptView extends BaseOverlayView {

    private static final String TAG = PromptView.class.getSimpleName();
    private ImageView iconView;
    private TextView messageView;
    private Button retryButton;

    private AdDisplay controller;

    public PromptView(ViewGroup rootView, Context context, ScreenOrientation orientation, HmcpPlayerListener listener) {
        super(rootView, context, orientation, listener);
    }

    private void showRetryButton(View.OnClickListener onClickListener) {
        if (retryButton != null) {
            // The text is reset to the retry label on every call, so an exit label set for code 21
            // does not carry over to a later code 13.
            retryButton.setText(R.string.hmcp_retry);
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(onClickListener);
        }
    }

    private void hideRetryButton() {
        if (retryButton != null) {
            // INVISIBLE keeps the button's space in the layout, so toggling it does not shift the
            // rest of the prompt.
            retryButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {
        Logger.info(TAG, "==initData==");
        controller = new AdView(context);
    }

    /**
     * 显示提示框
     */
    protected void showPrompt(String message, int icon, View.OnClickListener onClickListener) {
        Logger.info(TAG, "==PromptView===showPrompt===" + icon + "===" + message);
        // Each call first clears the retry button, the loop tips and the loading state, so only
        // what this call turns on below stays visible.
        hideRetryButton();
        hideLoopTips();
        setLoading(false);
        // The code never changes the icon image here; it only picks which extras appear.
        int iconResId = R.mipmap.icon_exception;
        // Codes 1 and 9 bring back the loop tips, and 13 shows the retry button with the retry
        // label. Code 21 shows the button relabelled with the exit text. Any other code shows
        // neither extra.
        switch (icon) {
            case 1:
                showLoopTips();
                break;
            case 9:
                showLoopTips();
                break;
            case 13:
                showRetryButton(onClickListener);
                break;
            case 21:
                showRetryButton(onClickListener);
                retryButton.setText(R.string.exit_yes);
                break;
            default:
                break;
        }
        if (controller != null) {
            controller.setAdContent(icon);
        }
        if (messageView != null) {
            messageView.setText(message);
        }
        if (iconView != null) {
            if (iconResId != 0) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(iconResId);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initView() {
        Logger.info(TAG, "==initView==");
        contentView = View.inflate(context, R.layout.layout_common_prompt, null);
        iconView = (ImageView) contentView.findViewById(R.id.ivPromptIcon);
        messageView = (TextView) contentView.findViewById(R.id.tvPrompt);
        retryButton = (Button) contentView.findViewById(R.id.btnRetry);
        loopTipsView = (TextView) contentView.findViewById(R.id.tvLoopTips);
        if (controller != null) {
            controller.initAdView(contentView);
        }
    }

    @Override
    protected void initLayoutParams() {
        Logger.info(TAG, "==PromptView===initAddViewLayoutParams===");
        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        Point size = new Point();
        // Whichever way the device reports its size, a 1080x2340 result gives a width of 2340 in
        // landscape and 1080 in portrait; the height stays MATCH_PARENT.
        DeviceUtils.fillRealSize(context, size);
        // 横屏取长边作为宽度，竖屏取短边
        if (orientation == ScreenOrientation.LANDSCAPE) {
            layoutParams.width = size.x > size.y ? size.x : size.y;
        } else {
            layoutParams.width = size.x > size.y ? size.y : size.x;
        }
    }

    /**
     * 隐藏提示框
     */
    protected void hidePrompt() {
        // Unlike dismiss, this only clears the loading state and leaves the showing state and the
        // loop tips as they are.
        setLoading(false);
    }

    public void dismiss() {
        setShowing(false);
        hideLoopTips();
    }
}
