/*
 * Listener for a render surface being created, changed and destroyed; each event passes the
 * RenderViewHolder for that surface.
 */
package com.privilin.hmcp.widgets;

import android.support.annotation.NonNull;

public interface RenderViewCallback {

    void onSurfaceCreated(@NonNull RenderViewHolder holder, int width, int height);

    void onSurfaceChanged(@NonNull RenderViewHolder holder, int format, int width, int height);

    void onSurfaceDestroyed(@NonNull RenderViewHolder holder);
}
