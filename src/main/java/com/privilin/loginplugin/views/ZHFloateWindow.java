/*
 * Keeps one floating ZH button and attaches it to the content view of the most recently given
 * Activity. Calls must follow an order: setContext first, then init to build the view, then
 * setListener, show or attach. Before init, view is null and only hide tolerates that. setRedRound
 * only stores a flag; invalidate repaints the background from it.
 */
package com.privilin.loginplugin.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.privilin.payPlugin.ParamUtils;

import java.lang.ref.WeakReference;

/**
 * 贴在当前 Activity 内容上的悬浮按钮, 有新内容时显示红点
 */
public class ZHFloateWindow {
    private static ZHFloateWindow instance;
    private Context context;
    private WeakReference<Activity> activity;
    private TextView view;
    private boolean redRound;

    public static synchronized ZHFloateWindow getInstance() {
        if (instance == null) instance = new ZHFloateWindow();
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
        // The Activity is held weakly, so a destroyed Activity can be collected. A non-Activity
        // context leaves the reference empty, and attach then does nothing.
        this.activity = new WeakReference<>(context instanceof Activity ? (Activity) context : null);
    }

    public void init() {
        view = new TextView(context);
        view.setText("ZH");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        int size = ParamUtils.dip2px(44, context);
        // The params suit a FrameLayout parent: a 44dp square pinned to the start edge and centred
        // vertically.
        view.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        view.setVisibility(View.GONE);
        invalidate();
    }

    public void setListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void attach() {
        Activity host = activity == null ? null : activity.get();
        if (host == null) return;
        ViewGroup content = host.findViewById(android.R.id.content);
        // Nothing happens if the view is already in this Activity's content.
        if (view.getParent() == content) return;
        // A View may have only one parent, so it is first removed from an earlier Activity's
        // content; addView would otherwise throw IllegalStateException.
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        content.addView(view);
    }

    public void show() {
        attach();
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (view != null) view.setVisibility(View.GONE);
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }

    public void setRedRound(boolean redRound) {
        this.redRound = redRound;
    }

    public void invalidate() {
        // The flag picks between the red-dot colour and the normal colour, drawn as a filled
        // rounded rectangle.
        view.setBackgroundDrawable(ParamUtils.createBackground(redRound ? Color.rgb(254, 67, 0) : Color.rgb(70, 185, 94),
                Paint.Style.FILL, context));
        view.invalidate();
    }
}
