package com.elsavex.ui.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.elsavex.R;
import com.elsavex.manager.MessagePoster;
import com.elsavex.view.video.MediaPlayerHolder;
import com.elsavex.view.video.VideoPlayer;
import com.elsavex.view.video.VideoPlayerController.PageType;

/**
 * Landscape, title-less full-screen page that continues a video from a given offset on the shared
 * media player. onCreate reads videoUrl, position and indexPosition from the intent, then starts
 * the player. Pausing and resuming the page pause and restart the shared player. On finish it
 * returns the url and current playback position as its result and posts a full-screen event
 * carrying indexPosition and that position.
 */
public class FullVideoActivity extends Activity {
    private VideoPlayer player;
    private String videoUrl;
    /**
     * Start offset handed to the player, read from the position extra.
     */
    private int position;
    /**
     * 点击评论列表视频进入全屏时播放消息里需要信息
     */
    private int indexPosition = -1;

    private void initPlayer() {
        player = (VideoPlayer) this.findViewById(R.id.videoSuperPlayer);
    }

    private void startPlaying() {
        player.play(MediaPlayerHolder.getMediaPlayer(),videoUrl, position, true, true);
        player.setPageType(PageType.EXPAND);
        // The callback closes this page on completion, on close, or on the full-screen toggle
        // while in landscape.
        player.setVideoPlayCallback(new FullVideoCallback(this));
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // If reading the position throws, the result falls back to offset 0 so the caller still
        // gets a value.
        try {
            intent.putExtra("position", player.getCurrentPosition());
        } catch (Exception e) {
            e.printStackTrace();
            intent.putExtra("position", 0);
        }

        intent.putExtra("videoUrl", videoUrl);
        setResult(Activity.RESULT_OK, intent);
        MessagePoster.postFullScreenEvent(indexPosition, player.getCurrentPosition());
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which Android enforces by
        // throwing.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_full);
        videoUrl = getIntent().getExtras().getString("videoUrl");
        position = getIntent().getExtras().getInt("position");
        // Bundle.getInt returns 0 when the extra is missing, which replaces the -1 field
        // initialiser.
        indexPosition = getIntent().getExtras().getInt("indexPosition");
        // initPlayer must run before startPlaying, which dereferences player.
        initPlayer();
        startPlaying();
    }

    @Override
    protected void onPause() {
        MediaPlayerHolder.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        MediaPlayerHolder.start();
        super.onResume();
    }
}
