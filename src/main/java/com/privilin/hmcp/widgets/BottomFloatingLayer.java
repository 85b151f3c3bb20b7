/*
 * Shows a one-line prompt bar over the root layout, placed either near the bottom or near the top,
 * with an exception icon and a close button shown only for exception-style prompts. show()
 * rebuilds the layout params for the chosen position and the current screen orientation, applies
 * them to the attached view, then sets the text and makes the layer visible. Exception-style
 * prompts are blocked while showViewFlag is false, and hide() and ShowFlagTask set it back to
 * true. The close button hides the layer through onClick.
 */
package com.privilin.hmcp.widgets;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilin.hmcp.R;
import com.privilin.hmcp.utils.Logger;

public class BottomFloatingLayer extends OverlayView implements View.OnClickListener {

    static final String TAG = BottomFloatingLayer.class.getSimpleName();

    private ImageView exceptionIcon;
    private TextView promptView;
    private ImageView closeButton;
    /**
     * Gate for exception-style prompts: show() returns early for them while this is false. It
     * starts true in initData, and hide() and ShowFlagTask reset it to true.
     */
    boolean showViewFlag;
    private Handler handler;
    private ShowFlagTask showFlagTask;

    public BottomFloatingLayer(ViewGroup rootLayout, Context context) {
        super(rootLayout, context);
    }

    @Override
    protected void initData() {
        showViewFlag = true;
        handler = new Handler();
    }

    /**
     * 显示提示布局
     * @param text 提示文字
     * @param isShowBottom 是否在Bottom位置显示
     * @param isShowException 是否显示叹号
     * @param isAutoHide 是否自动隐藏
     */
    public void show(String text, boolean isShowBottom, boolean isShowException, boolean isAutoHide) {
        Logger.info(TAG, "==show===mShowViewFlag==>" + showViewFlag);
        // Plain prompts always go through, and only exception prompts are dropped while the gate
        // is closed; a dropped prompt is neither queued nor retried.
        if (isShowException && !showViewFlag) {
            return;
        }

        //初始化布局属性
        initLayoutParams(text, isShowBottom, isShowException);
        // The icon and the close button follow the same flag, so both appear only for exception
        // prompts.
        if (exceptionIcon != null) {
            if (isShowException) {
                exceptionIcon.setVisibility(View.VISIBLE);
            }else {
                exceptionIcon.setVisibility(View.GONE);
            }
        }

        if (promptView != null) {
            promptView.setText(text);
        }

        if (closeButton != null) {
            if (isShowException) {
                closeButton.setVisibility(View.VISIBLE);
            }else {
                closeButton.setVisibility(View.GONE);
            }
        }

        setVisible(true, isAutoHide);
        Logger.info(TAG, "==show===isAutoHide==>" + isAutoHide);

    }

    /**
     * Recomputes size and position on every show, because the bar can switch between top and
     * bottom and the orientation may have changed since the last call. Example: bottom placement
     * in portrait gives a 260dp by 40dp bar 36dp above the bottom edge, and top placement in
     * landscape gives 320dp by 48dp, 18dp below the top. The int cast truncates each pixel size.
     */
    private void initLayoutParams(String text, boolean isShowBottom, boolean isShowException) {
        RelativeLayout.LayoutParams promptParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Exception prompts keep 39dp on both sides and are centred vertically; plain prompts have
        // no margins and are centred in the parent.
        if (isShowException) {
            int TextViewMargin = (int) context.getResources().getDimension(R.dimen.common_39dp);
            promptParams.setMargins(TextViewMargin, 0, TextViewMargin, 0);
            promptParams.addRule(RelativeLayout.ALIGN_LEFT);
            promptParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }else {
            promptParams.setMargins(0, 0, 0, 0);
            promptParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        int width, height, margin;

        if (isShowBottom) {

            width = (int) context.getResources().getDimension(R.dimen.common_260dp);
            height = (int) context.getResources().getDimension(R.dimen.common_40dp);

            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                margin = (int) context.getResources().getDimension(R.dimen.common_36dp);
            }else {
                margin = (int) context.getResources().getDimension(R.dimen.common_23dp);
            }

            layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            layoutParams.bottomMargin = margin;
        }else {

            width = (int) context.getResources().getDimension(R.dimen.common_320dp);
            height = (int) context.getResources().getDimension(R.dimen.common_48dp);

            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                margin = (int) context.getResources().getDimension(R.dimen.common_25dp);
            }else {
                margin = (int) context.getResources().getDimension(R.dimen.common_18dp);
            }

            layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            layoutParams.topMargin = margin;

        }

        // The rebuilt params only reach a view that is already attached; otherwise they are just
        // stored in the layoutParams field.
        if(windowManager != null && view!= null && layoutParams != null) {
            windowManager.updateViewLayout(view, layoutParams);
        }

        if (promptView != null) {
            promptView.setLayoutParams(promptParams);
        }

    }

    @Override
    protected void initView() {
        view = View.inflate(context, R.layout.layout_bottom_floating_layer, null);
        exceptionIcon = view.findViewById(R.id.ivException);
        promptView = view.findViewById(R.id.tvPrompt);
        closeButton = view.findViewById(R.id.btnClose);
        closeButton.setOnClickListener(this);
    }

    /**
     * Initial params in effect before any show(): a 260dp by 48dp bar centred 23dp above the
     * bottom. show() replaces them through the overload above.
     */
    @Override
    protected void initLayoutParams() {
        int width = (int) context.getResources().getDimension(R.dimen.common_260dp);
        int height = (int) context.getResources().getDimension(R.dimen.common_48dp);
        int margin = (int) context.getResources().getDimension(R.dimen.common_23dp);

        layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layoutParams.bottomMargin = margin;
    }

    /**
     * 隐藏
     */
    public void hide() {
        Logger.info(TAG, "==hide==");
        hideView(true);

        // Drops any pending ShowFlagTask before reopening the gate directly, so exception prompts
        // are allowed again right after hide.
        if (handler != null) {
            handler.removeCallbacks(showFlagTask);
            Logger.info(TAG, "==onClick===postDelayed==");
        }

        showViewFlag = true;
    }

    @Override
    public void onClick(View v) {
        Logger.info(TAG, "==onClick===");
        hideView(true);
    }
}
