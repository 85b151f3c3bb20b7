/*
 * States that TextureVideoView records for its MediaPlayer.
 */
package com.elsavex.view;

/**
 * 描述：   媒体播放状态标识
 */
public enum TextureVideoView$MediaState {
    INIT, PREPARING, PLAYING, PAUSE, RELEASE

}
