// Stands in for the custom ijkplayer build (tv.danmaku.ijk.media.player): see IjkMediaPlayer.
package tv.danmaku.ijk.media.player.listeners;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface OnErrorListener {
    boolean onError(IMediaPlayer mp, int what, int extra);
}
