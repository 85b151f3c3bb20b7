/*
 * Plays a local video file through a MediaPlayer drawn on the given surface holder. The player is
 * prepared asynchronously, and PreparedListener then starts it and seeks to the saved start
 * position. Each play call releases any earlier player, and stop releases the current one. The
 * playing flag follows these calls, not the player's own state, and a setup failure records an
 * analytics event and releases the partly built player.
 */
package com.privilin.hmcp.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.File;

public class SystemMediaPlayer {
    private final String tag = "SystemMediaPlayer";

    MediaPlayer player;

    /**
     * Read by PreparedListener when preparation ends; 0 means start from the beginning.
     */
    int startPosition;

    /**
     * Passed to setDisplay only inside play, so it must be set before play; a later change does
     * not reach the current player.
     */
    private SurfaceHolder surfaceHolder;

    private MediaPlayer.OnCompletionListener completionListener;

    private Context context;

    public boolean playing = false;

    public SystemMediaPlayer(Context context, MediaPlayer.OnCompletionListener completionListener) {
        this.context = context;
        this.completionListener = completionListener;
    }

    private void setListeners() {

        player.setOnPreparedListener(new PreparedListener(this));

        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(new ErrorListener(this));
        player.setOnSeekCompleteListener(new SeekCompleteListener(this));

    }

    public void stop() {
        // With no player this does nothing, so a second stop call has no effect.
        if (player != null) {
            playing = false;
            player.stop();
            player.release();
            player = null;
        }
    }

    public void seekTo(int msec) {
        if (null != player) {
            player.seekTo(msec);
        }
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    public void play(String videoPath) {
        play(videoPath, 0);
    }

    public void play(String videoPath, int startPosition) {
        this.startPosition = startPosition;
        File file = new File(videoPath);
        // A missing file logs an error and returns, leaving any current player and the playing
        // flag as they were.
        if (!file.exists()) {
            Logger.error(tag, "视频文件路径错误");
            return;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        playing = true;
        try {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);

            player.setDataSource(file.getAbsolutePath());
            player.setDisplay(surfaceHolder);
            player.prepareAsync();
            setListeners();
        } catch (Exception e) {
            AnalyticsUtils.recordEvent("12029");
            e.printStackTrace();
            playing = false;
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }

    public MediaPlayer getPlayer() {
        return player;
    }
}
