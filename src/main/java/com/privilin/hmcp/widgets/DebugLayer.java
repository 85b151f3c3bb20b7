/*
 * Overlay that shows the stats table inflated from layout_debug, sized to its content. In portrait
 * it is shifted right by a margin derived from the screen size; initData does nothing.
 */
package com.privilin.hmcp.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privilin.hmcp.R;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.utils.DeviceUtils;

public class DebugLayer extends OverlayView {
    // the root of layout_debug is the stats table
    View tableView;

    public DebugLayer(ViewGroup rootLayout, Context context, ScreenOrientation orientation) {
        super(rootLayout, context, orientation);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        view = View.inflate(context, R.layout.layout_debug, null);
        tableView = view;
    }

    @Override
    protected void initLayoutParams() {
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        if (orientation == ScreenOrientation.PORTRAIT) {
            // Half of height minus width, e.g. a 1920 by 1080 screen gives (1920 - 1080) / 2 = 420
            // px. In any other orientation the left margin stays 0.
            int margin = (DeviceUtils.getScreenHeight(context) - DeviceUtils.getScreenWidth(context)) / 2;
            layoutParams.leftMargin = margin;
        }
    }
}
