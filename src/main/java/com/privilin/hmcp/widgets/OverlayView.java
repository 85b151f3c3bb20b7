/*
 * Base for layers drawn over the player. The constructor runs the three hooks and addToWindow,
 * then hides the view. Because the hooks run inside this constructor, subclass field initialisers
 * have not run yet when they are called. setVisible re-adds the view if it was removed, shows it
 * and can schedule a hide after three seconds. hideView only hides, and removeFromWindow detaches
 * the view from the root layout.
 */
package com.privilin.hmcp.widgets;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privilin.hmcp.enums.ScreenOrientation;

/**
 * A layer over the player. It is built by the hooks initData, initView and initLayoutParams (in
 * that order), added hidden to the root layout, and shown by setVisible.
 */
public abstract class OverlayView {
    private static final int AUTO_HIDE_MILLIS = 3000;
    protected Context context;
    protected View view;
    protected FrameLayout.LayoutParams layoutParams;
    protected ScreenOrientation orientation;
    /**
     * The root layout given to the constructor; views are added to and removed from it.
     */
    protected ViewGroup windowManager;
    /**
     * Bound to the constructing thread's looper, where the auto-hide runs.
     */
    private final Handler overlayHandler = new Handler();
    private final Runnable autoHideTask = new Runnable() {
        @Override
        public void run() {
            hideView(false);
        }
    };

    public OverlayView(ViewGroup rootLayout, Context context) {
        this(rootLayout, context, ScreenOrientation.LANDSCAPE);
    }

    public OverlayView(ViewGroup rootLayout, Context context, ScreenOrientation orientation) {
        this.windowManager = rootLayout;
        this.context = context;
        this.orientation = orientation;
        initData();
        initView();
        initLayoutParams();
        // addToWindow can be overridden, so a subclass version runs here as well.
        addToWindow();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initLayoutParams();

    public void addToWindow() {
        // The parent check keeps a view that is already attached from being added again, which
        // Android rejects with an exception.
        if (view != null && view.getParent() == null) {
            windowManager.addView(view, layoutParams);
        }
    }

    public void removeFromWindow() {
        if (view != null && view.getParent() != null) {
            windowManager.removeView(view);
        }
    }

    /**
     * Shows the layer until hidden; onTop brings it in front of the other layers.
     */
    public void setVisible(boolean onTop) {
        // Passing autoHide false also cancels an auto-hide scheduled by an earlier show.
        setVisible(true, false);
        if (onTop && view != null) {
            view.bringToFront();
        }
    }

    public void setVisible(boolean show, boolean autoHide) {
        if (!show) {
            hideView(true);
            return;
        }
        addToWindow();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        overlayHandler.removeCallbacks(autoHideTask);
        if (autoHide) {
            // Each show restarts the count. A show at 0 s and another at 2 s hide the layer at 5
            // s.
            overlayHandler.postDelayed(autoHideTask, AUTO_HIDE_MILLIS);
        }
    }

    /**
     * cancelAutoHide also drops a pending auto-hide.
     */
    public void hideView(boolean cancelAutoHide) {
        if (cancelAutoHide) {
            // The auto-hide task passes false, leaving the callback queue as it is.
            overlayHandler.removeCallbacks(autoHideTask);
        }
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void setEnabled(boolean enabled) {
        if (enabled) {
            // Enabling shows the layer without bringing it to the front.
            setVisible(false);
        } else {
            hideView(true);
        }
    }
}
