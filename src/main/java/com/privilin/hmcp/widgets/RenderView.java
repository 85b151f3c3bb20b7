/*
 * Contract for a view that renders video: callers give it video size, rotation and aspect ratio,
 * and register RenderViewCallback listeners that receive a RenderViewHolder as the surface
 * changes.
 */
package com.privilin.hmcp.widgets;

import android.support.annotation.NonNull;
import android.view.View;

public interface RenderView {


    View getView();

    boolean isValid();

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoRotation(int degree);

    void setAspectRatio(int aspectRatio);

    //添加表面回调
    void addCallback(@NonNull RenderViewCallback callback);

    //移除表面回调
    void removeCallback(@NonNull RenderViewCallback callback);

    void setSurfaceSize(int width, int height);
}
