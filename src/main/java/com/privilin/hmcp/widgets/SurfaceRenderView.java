/*
 * Provides RenderView over a SurfaceView. Surface lifecycle events from the SurfaceHolder go to
 * every registered RenderViewCallback, all sharing one RenderViewHolder. Video size, pixel aspect
 * and scale mode are stored in VideoSizeMeasurer, which onMeasure uses to size the view. A
 * callback added while the surface exists is told of its creation at once.
 */
package com.privilin.hmcp.widgets;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Draws the video into a SurfaceView, whose surface must reach the video size before playback.
 */
public class SurfaceRenderView extends SurfaceView implements RenderView, SurfaceHolder.Callback {
    private final VideoSizeMeasurer measurer = new VideoSizeMeasurer(this);
    /**
     * Iteration works on a snapshot, so a callback may add or remove callbacks while being
     * notified.
     */
    private final List<RenderViewCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * True between surfaceCreated and surfaceDestroyed.
     */
    private boolean created;
    private final RenderViewHolder holder = new RenderViewHolder() {
        @Override
        public RenderView getRenderView() {
            return SurfaceRenderView.this;
        }

        @Override
        public void bindMediaPlayer(IMediaPlayer mediaPlayer) {
            if (mediaPlayer != null) {
                // The player draws straight into this view's SurfaceHolder.
                mediaPlayer.setDisplay(getHolder());
            }
        }
    };

    public SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            measurer.setVideoSize(videoWidth, videoHeight);
            // Fixes the surface buffer at the video size, for example 1280x720, whatever the
            // view's size is. Non-positive sizes are ignored.
            getHolder().setFixedSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        measurer.setScaleMode(aspectRatio);
        requestLayout();
    }

    @Override
    public void addCallback(RenderViewCallback callback) {
        callbacks.add(callback);
        if (created) {
            // This class keeps no surface size, so late callbacks get 0 x 0 and the real size with
            // the next surfaceChanged.
            callback.onSurfaceCreated(holder, 0, 0);
        }
    }

    @Override
    public void removeCallback(RenderViewCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void setSurfaceSize(int sarNum, int sarDen) {
        // The arguments are a sample aspect ratio such as 4 and 3; non-positive values are
        // ignored.
        if (sarNum > 0 && sarDen > 0) {
            measurer.setPixelAspectRatio(sarNum, sarDen);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measurer.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measurer.getMeasuredWidth(), measurer.getMeasuredHeight());
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Set before notifying, so a callback added during this loop is notified by addCallback
        // instead.
        created = true;
        for (RenderViewCallback callback : callbacks) {
            callback.onSurfaceCreated(holder, 0, 0);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
        for (RenderViewCallback callback : callbacks) {
            callback.onSurfaceChanged(holder, format, w, h);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Cleared first, so a callback added during teardown is not told of a surface that is
        // going away.
        created = false;
        for (RenderViewCallback callback : callbacks) {
            callback.onSurfaceDestroyed(holder);
        }
    }
}
