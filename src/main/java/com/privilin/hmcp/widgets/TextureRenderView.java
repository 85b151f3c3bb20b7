/*
 * Provides RenderView over a TextureView. The view tracks the SurfaceTexture and its last size
 * from the TextureView listener and forwards each event to every registered callback through one
 * shared RenderViewHolder. Binding wraps the current texture in a new Surface for the player.
 * Video size, pixel aspect, scale mode and rotation go to VideoSizeMeasurer, which onMeasure uses.
 * Unlike the surface variant, a late callback receives the stored size.
 */
package com.privilin.hmcp.widgets;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Draws the video into a TextureView. It never waits for a resize, so isValid is false.
 */
public class TextureRenderView extends TextureView implements RenderView, TextureView.SurfaceTextureListener {
    private final VideoSizeMeasurer measurer = new VideoSizeMeasurer(this);
    private final List<RenderViewCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Non-null only between onSurfaceTextureAvailable and onSurfaceTextureDestroyed.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * Last size reported by TextureView, handed to callbacks that register late.
     */
    private int width, height;
    private final RenderViewHolder holder = new RenderViewHolder() {
        @Override
        public RenderView getRenderView() {
            return TextureRenderView.this;
        }

        @Override
        public void bindMediaPlayer(IMediaPlayer mediaPlayer) {
            if (mediaPlayer != null) {
                // A new Surface is made on each bind. null is passed when no texture is available
                // yet.
                mediaPlayer.setSurface(surfaceTexture == null ? null : new Surface(surfaceTexture));
            }
        }
    };

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    /**
     * The same holder the callbacks receive, for callers outside them.
     */
    public RenderViewHolder getSurfaceHolder() {
        return holder;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            measurer.setVideoSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        // Degrees are kept by the measurer for layout and applied to the view itself through
        // setRotation.
        measurer.setRotation(degree);
        setRotation(degree);
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        measurer.setScaleMode(aspectRatio);
        requestLayout();
    }

    @Override
    public void addCallback(RenderViewCallback callback) {
        callbacks.add(callback);
        if (surfaceTexture != null) {
            // A late callback gets the stored size, for example 1080 x 1920, rather than 0 x 0.
            callback.onSurfaceCreated(holder, width, height);
        }
    }

    @Override
    public void removeCallback(RenderViewCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void setSurfaceSize(int sarNum, int sarDen) {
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
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int w, int h) {
        surfaceTexture = surface;
        width = w;
        height = h;
        for (RenderViewCallback callback : callbacks) {
            callback.onSurfaceCreated(holder, w, h);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int w, int h) {
        width = w;
        height = h;
        for (RenderViewCallback callback : callbacks) {
            // TextureView reports no pixel format, so 0 is passed.
            callback.onSurfaceChanged(holder, 0, w, h);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Callbacks are notified while surfaceTexture is still set, so a bind made inside them
        // still sees the texture.
        for (RenderViewCallback callback : callbacks) {
            callback.onSurfaceDestroyed(holder);
        }
        surfaceTexture = null;
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
