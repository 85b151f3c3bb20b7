/*
 * Full-screen loading overlay with three dots that light up one after another. showLoading starts
 * the animation and then attaches the view, while hideLoading clears every pending task on the
 * shared handler and detaches it. The four dot tasks read and write this class's package-private
 * dot, handler and task fields. Each task posts the next one 400 ms later, so the cycle keeps
 * repeating until hideLoading.
 */
package com.privilin.hmcp.widgets;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privilin.hmcp.R;
import com.privilin.hmcp.utils.DeviceUtils;
import com.privilin.hmcp.utils.Logger;

public class LoadingView extends BaseOverlayView {

    static final String TAG = LoadingView.class.getSimpleName();
    View dotFirst, dotSecond, dotThird;
    Handler handler;
    ShowSecondDotTask showSecondDotTask;
    ShowThirdDotTask showThirdDotTask;
    ShowFirstDotTask showFirstDotTask;
    ResetDotsTask resetDotsTask;

    public LoadingView(ViewGroup rootLayout, Context context) {
        super(rootLayout, context);
    }

    /**
     * Timeline from a call at t = 0: first dot at 0, second at 400 ms, third at 800, all hidden at
     * 1200, first again at 1600, so one round takes 1600 ms. If handler is null, only the first
     * dot is shown and no chain starts.
     */
    private void startDotAnimation() {

        Logger.info(TAG, "==doAnimation==");

        //第一个圆点可见
        if (dotFirst != null) {
            dotFirst.setVisibility(View.VISIBLE);
        }

        if (handler != null) {
            //设置第二个点可见
            if (showSecondDotTask == null) {
                showSecondDotTask = new ShowSecondDotTask(this);
            }
            handler.postDelayed(showSecondDotTask, 400);
        }
    }

    @Override
    protected void initData() {

        Logger.info(TAG, "==initData==");

        handler = new Handler();
    }

    @Override
    protected void initView() {

        Logger.info(TAG, "==initView==");

        view = View.inflate(context, R.layout.layout_loading, null);

        dotFirst = view.findViewById(R.id.dotFirst);
        dotSecond = view.findViewById(R.id.dotSecond);
        dotThird = view.findViewById(R.id.dotThird);

        tipsView = view.findViewById(R.id.tvTips);
    }

    @Override
    protected void initLayoutParams() {
        // The height fills the parent, while the width is forced to the screen width in pixels.
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        int width = DeviceUtils.getScreenWidth(context);
        layoutParams.width = width;

    }

    public void showLoading() {
        Logger.info(TAG, "==showLoading==");
        startDotAnimation();
        setVisible(false);
        addToWindow();
    }

    public void hideLoading() {
        Logger.info(TAG, "==hideLoading==");
        if (handler != null) {
            // A null token removes every callback and message on this handler, which stops the dot
            // chain wherever it is; the dots keep their current visibility.
            handler.removeCallbacksAndMessages(null);
            Logger.info(TAG, "==removeCallbacks==");
        }
        hideView(false);
        removeFromWindow();
    }
}
