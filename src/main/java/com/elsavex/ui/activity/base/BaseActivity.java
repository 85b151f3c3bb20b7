/*
 * Shared activity base built on SwipeActivity. onCreate drops the window title when a subclass
 * reports no title bar, and every layout set by resource id runs the status-bar hook afterwards. A
 * single loading dialog is created lazily and released when it is hidden. Subclasses override
 * hasTitleBar, initStatusBar and onClick as needed.
 */
package com.elsavex.ui.activity.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.elsavex.view.dialog.LoadingDialog;

/**
 * Base of the app's screens: the title hook runs on create, the status-bar hook once the content is set.
 */
public class BaseActivity extends SwipeActivity implements View.OnClickListener {

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate and any setContentView.
        if (!hasTitleBar()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the layout is in place so the hook can reach its views; only this int
        // overload triggers it.
        initStatusBar();
    }

    protected boolean hasTitleBar() {
        return true;
    }

    protected void initStatusBar() {
    }

    /**
     * The color string must be one that Color.parseColor accepts, such as "#d82d2d", or it throws
     * IllegalArgumentException. Below API 21 the call does nothing.
     */
    public void setStatusBarColor(String color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.parseColor(color));
        }
    }

    public void setLoading(boolean loading) {
        if (loading) {
            // Repeated true calls reuse and re-show the same dialog instance.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this, null);
            }
            loadingDialog.show();
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared after dismiss so the next show builds a fresh dialog; false with no dialog
            // does nothing.
            loadingDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Drops the backgrounds and callbacks of a view tree that leaves the screen.
     */
    public void unbindDrawables(View view) {
        Drawable background = view.getBackground();
        if (background != null) {
            // The callback is cleared so the drawable no longer refers back to the view once the
            // view drops it.
            background.setCallback(null);
            view.setBackgroundDrawable(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recurses depth first through every child, so a whole subtree is stripped.
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i));
            }
        }
    }
}
