/*
 * Singleton helpers the swipe handler uses to find an activity's root content view and the screen
 * width in pixels.
 */
package com.elsavex.ui.activity.base.swipe;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ActivityViewHelper {

    private static ActivityViewHelper instance = null;

    private int screenWidth;

    public static ActivityViewHelper getInstance() {

        if (instance == null) {

            synchronized (ActivityViewHelper.class) {
                if (instance == null) {
                    instance = new ActivityViewHelper();
                }
            }
        }

        return instance;
    }

    public int getScreenWidth(Context context) {

        // Zero marks the width as not yet read; the first context's display width is cached and
        // returned to every later call.
        if (screenWidth == 0) {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }

        return screenWidth;
    }

    public ViewGroup getDecorView2(Activity activity) {

        return (ViewGroup) (activity == null ? null : activity.getWindow().getDecorView());
    }

    public View getContentView(Activity activity) {

        ViewGroup decorView = getDecorView2(activity);

        // The first child of the decor view is the view that SwipeBackHandler shifts sideways; a
        // null activity gives null.
        return decorView == null ? null : decorView.getChildAt(0);
    }
}
