/*
 * Handle passed with RenderViewCallback events, giving access to the RenderView and binding an
 * IMediaPlayer.
 */
package com.privilin.hmcp.widgets;

import android.support.annotation.NonNull;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface RenderViewHolder {

    @NonNull   //获取渲染视图
    RenderView getRenderView();

    void bindMediaPlayer(IMediaPlayer mediaPlayer);  //绑定媒体播放器
}
