/*
 * Adds a content view and rotating tips to OverlayView. showTips stores the list and the period,
 * and startLoopTips or showLoopTips posts loopTask. loopTask writes the next tip and reposts
 * itself after the period. hideView and hideLoopTips cancel it. show, setShowing and setLoading
 * map onto setVisible and hideView.
 */
package com.privilin.hmcp.widgets;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privilin.hmcp.AppConfig;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.HmcpPlayerListener;

import java.util.List;

/**
 * A full layer (loading, prompt) on the loading background colour, with tips that take turns
 * every revolveTime seconds.
 */
public abstract class BaseOverlayView extends OverlayView {
    protected View contentView;
    protected TextView tipsView, loopTipsView;
    protected HmcpPlayerListener playerListener;
    /**
     * Built with the constructing thread's looper, so the view must be created on a looper thread.
     */
    private final Handler tipsHandler = new Handler();
    private List<TipsInfo> tips;
    /**
     * tipIndex is never reset, so restarting the loop resumes with the next tip.
     */
    private int revolveMillis, tipIndex;
    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            TextView target = loopTipsView != null ? loopTipsView : tipsView;
            if (target != null && tips != null && !tips.isEmpty()) {
                // With three tips, indices 0, 1, 2, 3 show tips 0, 1, 2 and then 0 again.
                target.setText(tips.get(tipIndex++ % tips.size()).tip);
                // A revolveTime of 0 or less shows one tip and stops.
                if (revolveMillis > 0) {
                    tipsHandler.postDelayed(this, revolveMillis);
                }
            }
        }
    };

    public BaseOverlayView(ViewGroup rootLayout, Context context) {
        super(rootLayout, context);
    }

    public BaseOverlayView(ViewGroup rootLayout, Context context, ScreenOrientation orientation, HmcpPlayerListener listener) {
        super(rootLayout, context, orientation);
        playerListener = listener;
    }

    @Override
    public void addToWindow() {
        if (view == null) {
            // Subclasses that only set contentView get it used as the layer's view.
            view = contentView;
        }
        if (view != null) {
            view.setBackgroundColor(AppConfig.loadingBgColor);
        }
        super.addToWindow();
    }

    @Override
    public void hideView(boolean cancelAutoHide) {
        // Runs on every hide, including the auto-hide path, so tips never keep rotating on a
        // hidden layer.
        tipsHandler.removeCallbacks(loopTask);
        super.hideView(cancelAutoHide);
    }

    protected void setShowing(boolean showing) {
        if (showing) {
            // setVisible brings the layer to the front and cancels any pending auto-hide.
            setVisible(true);
        } else {
            hideView(true);
        }
    }

    /**
     * The content gives way to the loading layer while loading.
     */
    protected void setLoading(boolean loading) {
        setShowing(!loading);
    }

    public void show() {
        setShowing(true);
    }

    public void showTips(List<TipsInfo> tips, int revolveTime) {
        this.tips = tips;
        // Seconds become milliseconds, for example 5 gives 5000. Nothing is shown until the loop
        // is started.
        revolveMillis = revolveTime * 1000;
    }

    public void startLoopTips() {
        // Removing first keeps repeated calls from running two loops that would change the text
        // twice as often.
        tipsHandler.removeCallbacks(loopTask);
        tipsHandler.post(loopTask);
    }

    public void showLoopTips() {
        if (loopTipsView != null) {
            loopTipsView.setVisibility(View.VISIBLE);
        }
        startLoopTips();
    }

    public void hideLoopTips() {
        tipsHandler.removeCallbacks(loopTask);
        if (loopTipsView != null) {
            loopTipsView.setVisibility(View.GONE);
        }
    }
}
