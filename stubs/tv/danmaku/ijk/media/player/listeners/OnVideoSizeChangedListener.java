// Stands in for the custom ijkplayer build (tv.danmaku.ijk.media.player): see IjkMediaPlayer.
package tv.danmaku.ijk.media.player.listeners;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface OnVideoSizeChangedListener {
    void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
}
