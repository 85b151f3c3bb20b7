/*
 * Implements a ScrollView that, when scaling is enabled, stretches a header view as the user drags
 * down from the top and animates it back on release. The header is either set with setZoomView or,
 * once inflation finishes, taken as the first child of the first child. onTouchEvent records the
 * header's measured size on the first touch and turns downward drag into extra width through
 * setZoom. On ACTION_UP, restoreZoom runs an animator whose ZoomUpdateListener receives this view.
 * Scroll changes are passed to an optional ScrollListener.
 */
package com.elsavex.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 描述：可下拉缩放的ScrollView
 */
public class SmartScrollView extends ScrollView {
    private ScrollListener scrollListener = null;

    /**
     * Y position where the current zoom drag began. It is taken from the first move while not
     * zooming and scrolled to the top.
     */
    private float touchStartY = 0;

    private View zoomView;
    /**
     * Unscaled header size, captured on the first touch after the header has been measured. Zero
     * means the size is not known yet.
     */
    private int originalWidth = 0;
    private int originalHeight = 0;
    private boolean isZooming = false;
    private boolean scaleEnabled = false;
    /**
     * Multiplies the drag distance in pixels to give the extra header width.
     */
    private float scaleRatio = 1f;// 下拉缩放比例
    /**
     * Largest allowed ratio of zoomed width to original width.
     */
    private float maxScaleTimes = 2f;
    /**
     * Milliseconds of restore animation per pixel of extra width.
     */
    private float replyRatio = .5f;//回弹缩放比例

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    public void setmScaleTimes(float times) {
        maxScaleTimes = times;
    }


    public void setmScaleRatio(float ratio) {
        scaleRatio = ratio;
    }

    /**
     * @param ratio 图片回复的比率
     */
    public void setmReplyRatio(float ratio) {
        replyRatio = ratio;
    }

    ValueAnimator animator;

    /**
     * 回到原始大小
     */
    private void restoreZoom() {
        // Extra width currently applied. For example, 120 px with replyRatio 0.5 gives a 60 ms
        // animation from 120 down to 0.
        float distance = this.zoomView.getMeasuredWidth() - originalWidth;
        long duration = (long) ((distance) * replyRatio);
        // This resolves to ValueAnimator.ofFloat, an animator over plain values with no target, so
        // ZoomUpdateListener has to apply each value itself.
        animator = ObjectAnimator.ofFloat(distance, 0).setDuration(duration);
        animator.addUpdateListener(new ZoomUpdateListener(this));
        animator.start();
    }

    final void setZoom(float lastScale) {
        // newScale is the resulting width ratio. With an original width of 400, an extra 200 gives
        // 1.5. With maxScaleTimes 2, any extra above 400 is ignored and the last size stays.
        float newScale = (float) ((lastScale + originalWidth) / (originalWidth * 1.0));
        if (newScale > this.maxScaleTimes) {
            return;
        }
        // The cast below needs the header's parent to give it MarginLayoutParams.
        ViewGroup.LayoutParams lp = this.zoomView.getLayoutParams();
        lp.width = (int) (originalWidth + lastScale);
        // Height grows by the same ratio as width, keeping the aspect ratio. A negative left
        // margin of half the added width keeps the header centred.
        lp.height = (int) (originalHeight * ((originalWidth + lastScale) / originalWidth));
        ((MarginLayoutParams) lp).setMargins(-(lp.width - originalWidth)
                / 2, 0, 0, 0);
        this.zoomView.setLayoutParams(lp);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Overscroll effects are turned off for this view.
        setOverScrollMode(OVER_SCROLL_NEVER);
        // A default header is picked only when none was set. It expects the first child to be a
        // ViewGroup and uses that group's first child.
        if (getChildAt(0) != null && getChildAt(0) instanceof ViewGroup && this.zoomView == null) {
            ViewGroup viewgroup = (ViewGroup) getChildAt(0);
            if (viewgroup.getChildCount() > 0) {
                setZoomView(viewgroup.getChildAt(0));
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The size is read here rather than earlier because the header has no measured size at
        // construction or inflation time.
        if (zoomView != null && (this.originalWidth <= 0 || this.originalHeight <= 0)) {
            this.originalWidth = zoomView.getMeasuredWidth();
            this.originalHeight = zoomView.getMeasuredHeight();
        }
        // If scaling is off, there is no header or its size is unknown, touches go straight to
        // normal scrolling.
        if (!this.scaleEnabled || this.zoomView == null || this.originalWidth <= 0 || this.originalHeight <= 0) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any restore animation in progress, so the header stays where
                // the finger picks it up.
                if (animator != null) {
                    animator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A zoom drag can only begin while scrolled to the very top.
                if (!isZooming) {
                    //设置在ScrollView顶部拖动
                    if (getScrollY() != 0)
                        break;
                    touchStartY = ev.getY();
                }
                // Pixels dragged downward times scaleRatio; for example, 80 px at ratio 1 gives 80
                // px of extra width. Returning true keeps the ScrollView from scrolling while
                // stretching. An upward drag falls through to normal scrolling.
                int lastScale = (int) ((ev.getY() - touchStartY) * scaleRatio);
                if (lastScale >= 0) {
                    isZooming = true;
                    setZoom(lastScale);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Restores on every ACTION_UP once scaling applies. When no zoom happened, the
                // distance and the duration are both zero.
                isZooming = false;
                restoreZoom();
                break;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * 设置缩放可用
     *
     * @param enable
     */
    public void setScaleEnable(boolean enable) {
        this.scaleEnabled = enable;
    }
}
