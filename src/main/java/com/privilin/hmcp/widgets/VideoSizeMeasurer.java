/*
 * Computes a video view's size from the parent's measure specs, the video's pixel size, its sample
 * aspect ratio, a rotation and a numeric scale mode. The setters only store values. Nothing is
 * computed until onMeasure runs, and the getters return the result of the last onMeasure call, or
 * 0 before the first one. The measure spec mode picks the sizing branch. When both specs are
 * AT_MOST, the scale mode then decides whether the video shrinks to fit, grows to cover or stays
 * near its own size.
 */
package com.privilin.hmcp.widgets;

import android.view.View;

import java.lang.ref.WeakReference;

public final class VideoSizeMeasurer {
    private WeakReference<View> viewRef;

    private int videoWidth;
    private int videoHeight;
    private int sarNum;
    private int sarDen;
    private int measuredWidth;
    private int measuredHeight;
    private int scaleMode = 0;
    private int rotation;

    public VideoSizeMeasurer(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setPixelAspectRatio(int sarNum, int sarDen) {
        this.sarNum = sarNum;
        this.sarDen = sarDen;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For a quarter-turn the two specs are swapped before any sizing, so every branch below
        // works against the swapped limits.
        if (rotation == 90 || rotation == 270) {
            int temp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = temp;
        }
        // getDefaultSize yields the spec size for AT_MOST and EXACTLY and the video size for
        // UNSPECIFIED. These values stand when no branch below applies, for example when the video
        // width or height is still 0.
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);

        // Mode 3 takes both spec sizes as they are, ignoring the aspect ratio and the video size.
        if (scaleMode == 3) {
            // 拉伸，不裁剪
            width = View.MeasureSpec.getSize(widthMeasureSpec);
            height = View.MeasureSpec.getSize(heightMeasureSpec);
        } else if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

            if (widthSpecMode == View.MeasureSpec.AT_MOST && heightSpecMode == View.MeasureSpec.AT_MOST) {
                width = widthSpecSize;
                height = heightSpecSize;

                // for compatibility, we adjust size based on aspect ratio
                float specAspectRatio = (float) widthSpecSize / (float) heightSpecSize;
                float displayAspectRatio;
                // Modes 4 and 5 force 16:9 and 4:3, inverted for a quarter-turn. Other modes use
                // the video's own ratio, scaled by the sample aspect ratio when both parts are
                // positive: 720x576 with 16:15 gives 1.25*16/15, about 1.333.
                switch (scaleMode) {
                    case 4:
                        displayAspectRatio = 16.0f / 9.0f;
                        if (rotation == 90 || rotation == 270) {
                            displayAspectRatio = 1.0f / displayAspectRatio;
                        }
                        break;
                    case 5:
                        displayAspectRatio = 4.0f / 3.0f;
                        if (rotation == 90 || rotation == 270) {
                            displayAspectRatio = 1.0f / displayAspectRatio;
                        }
                        break;
                    default:
                        displayAspectRatio = (float) videoWidth / (float) videoHeight;
                        if (sarNum > 0 && sarDen > 0) {
                            displayAspectRatio = displayAspectRatio * sarNum / sarDen;
                        }
                        break;
                }
                boolean shouldBeWider = displayAspectRatio > specAspectRatio;

                // In a 1000x1000 spec (ratio 1.0), a 1.778 ratio counts as wider. Modes 0, 4 and 5
                // then keep the width and shrink the height to (int)(1000/1.778)=562, fitting
                // inside the spec. Mode 1 keeps the height and grows the width to
                // (int)(1000*1.778)=1777, covering the spec and overflowing it.
                switch (scaleMode) {
                    case 4:
                    case 5:
                    case 0:
                        // full parent
                        if (shouldBeWider) {
                            // too wide, fix width
                            height = (int) (width / displayAspectRatio);
                        } else {
                            // too high, fix height
                            width = (int) (height * displayAspectRatio);
                        }
                        break;
                    case 1:
                        if (shouldBeWider) {
                            width = (int) (height * displayAspectRatio);
                        } else {
                            height = (int) (width / displayAspectRatio);
                        }
                        break;
                    default:
                        // Other modes keep the ratio but cap the fixed side at the video's own
                        // size. In the same spec a 1280x720 video becomes 1000x562, while a
                        // 640x360 video stays 640x360.
                        if (shouldBeWider) {
                            width = Math.min(videoWidth, widthSpecSize);
                            height = (int) (width / displayAspectRatio);
                        } else {
                            height = Math.min(videoHeight, heightSpecSize);
                            width = (int) (height * displayAspectRatio);
                        }
                        break;
                }

            } else if (widthSpecMode == View.MeasureSpec.EXACTLY
                    && heightSpecMode == View.MeasureSpec.EXACTLY) {
                // the size is fixed
                width = widthSpecSize;
                height = heightSpecSize;
                // for compatibility, we adjust size based on aspect ratio
                if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight;
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                // only the width is fixed, adjust the height to match aspect ratio if possible
                width = widthSpecSize;
                // Integer division truncates: an exact width of 1000 with a 1280x720 video gives a
                // height of 562, and only an AT_MOST height limit can lower it.
                height = width * videoHeight / videoWidth;
                if (heightSpecMode == View.MeasureSpec.AT_MOST
                        && height > heightSpecSize) {
                    // not enough space, fix height
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if possible
                height = heightSpecSize;
                width = height * videoWidth / videoHeight;
                if (widthSpecMode == View.MeasureSpec.AT_MOST
                        && width > widthSpecSize) {
                    // not enough space, fix width
                    width = widthSpecSize;
                }
            } else {
                // neither the width nor the height are fixed,
                // try to use actual video size
                width = videoWidth;
                height = videoHeight;
                if (heightSpecMode == View.MeasureSpec.AT_MOST
                        && height > heightSpecSize) {
                    // too tall, fix height
                    height = heightSpecSize;
                    // for compatibility, we adjust size based on aspect ratio
                    width = videoWidth * height / videoHeight;
                }
                if (widthSpecMode == View.MeasureSpec.AT_MOST
                        && width > widthSpecSize) {
                    // too wide, fix width
                    width = widthSpecSize;
                    // for compatibility, we adjust size based on aspect ratio
                    height = videoHeight * width / videoWidth;
                }
            }
        }

        // The results are only stored, not passed to setMeasuredDimension; the calling view reads
        // them through the getters.
        measuredWidth = width;
        measuredHeight = height;
    }
}
