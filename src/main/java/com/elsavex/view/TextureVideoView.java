/*
 * Plays a video through a MediaPlayer drawn onto this view's surface texture. The player is
 * created with its listeners the first time the surface becomes available, and each availability
 * resets the state to INIT. open uses mediaPlayer directly, so it must come after that. open
 * resets the player, sets the source and prepares it asynchronously, moving to PREPARING, while
 * pause and start2 switch between PAUSE and PLAYING. Buffering info events pause and resume the
 * player, and an optional StateChangeListener hears about surface, preparing and pause events.
 */
package com.elsavex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * 描述：    播放视频控件
 */
@SuppressLint("NewApi")
public class TextureVideoView extends TextureView implements
        TextureView.SurfaceTextureListener {


    //播放器
    MediaPlayer mediaPlayer;
    //状态
    TextureVideoView$MediaState state;
    /**
     * Read by open when applying volume. Calling setMute alone does not change the current volume.
     */
    public boolean mute;
    StateChangeListener stateListener;
    /**
     * Set by pause and cleared by start2. The end of buffering resumes playback only while this is
     * false, so a user pause outlasts buffering.
     */
    boolean paused = false;

    /**
     * 视频播放回调
     */
    private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {

            // Pauses during buffering without changing state or paused. Returning false reports
            // the event as unhandled.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                mediaPlayer.pause();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                if (paused == false) {
                    state = TextureVideoView$MediaState.PLAYING;
                    mediaPlayer.start();
                }
            }
            return false;
        }
    };
    /**
     * 缓冲回调
     */
    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(this);

    private final int defaultFlag = 0;
    Handler handler = new VideoHandler(this);


    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerSurfaceListener();
    }

    /**
     * When muted, both channels are set to 0. Otherwise both use the system stream's current
     * volume as a fraction, so 5 of 7 gives about 0.71.
     */
    private void applyVolume(boolean mute2, MediaPlayer mediaPlayer2) {
        if (mute2) {
            mediaPlayer2.setVolume(0f, 0f);
        } else {
            AudioManager am = (AudioManager) getContext().getSystemService(
                    Context.AUDIO_SERVICE);
            mediaPlayer2.setAudioStreamType(AudioManager.STREAM_SYSTEM);
            mediaPlayer2.setVolume((float) am.getStreamVolume(AudioManager.STREAM_SYSTEM) / am.getStreamMaxVolume(AudioManager.STREAM_SYSTEM),
                    (float) am.getStreamVolume(AudioManager.STREAM_SYSTEM) / am.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
        }
    }

    /**
     * 注册listen，具体操作放到实现接口中
     */
    public void registerSurfaceListener() {
        this.setSurfaceTextureListener(this);

    }

    public void setVideoPath(String path) {
        open(path, true);
    }

    /**
     * Needs the player created in onSurfaceTextureAvailable.
     */
    public void open(String dataSource, boolean isLooping) {
        if (mediaPlayer != null) {
            applyVolume(mute, mediaPlayer);
        }
        // A call while PREPARING does not load the new source. It starts prepareInBackground
        // instead.
        if (state == TextureVideoView$MediaState.PREPARING) {
            // 准备工作
            prepareInBackground();
        } else {
            // reset returns the player to the idle state that setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setLooping(isLooping);
            try {
                mediaPlayer.setDataSource(dataSource);
                // Preparation completes later through PreparedListener. The state becomes
                // PREPARING only after prepareAsync returns without throwing.
                mediaPlayer.prepareAsync();
                if (stateListener != null) {
                    stateListener.onPreparing();
                }
                state = TextureVideoView$MediaState.PREPARING;
            } catch (Exception e) {
                // Any failure resets the player again and falls back to INIT without notifying the
                // listener.
                mediaPlayer.reset();
                state = TextureVideoView$MediaState.INIT;
            }
        }
    }

    /**
     * 准备获取视频数据
     */
    public void prepareInBackground() {
        // Each call starts a new thread running a ResetRunnable built with this view.
        new Thread(new ResetRunnable(this)).start();
    }

    /**
     * Requires mediaPlayer to exist; paused is set here.
     */
    public void pause() {
        this.paused = true;
        mediaPlayer.pause();
        this.state = TextureVideoView$MediaState.PAUSE;
        // The listener is told about pauses, but start2 sends no matching notification.
        if (stateListener != null) {
            stateListener.onPaused();
        }

    }

    /**
     * paused is cleared so the end of buffering can resume playback again.
     */
    public void start2() {
        this.paused = false;
        mediaPlayer.start();
        this.state = TextureVideoView$MediaState.PLAYING;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public TextureVideoView$MediaState getState() {
        return state;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
                                          int height) {
        // 设置视频
        Surface s = new Surface(surface);
        // Listeners are attached only when the player is first created. A later surface reuses the
        // same player and listeners.
        if (mediaPlayer == null) {
            if (null == mediaPlayer) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.setOnPreparedListener(new PreparedListener(this));
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mediaPlayer.setOnCompletionListener(new CompletionListener(this));
            mediaPlayer.setOnErrorListener(new ErrorListener(this));
        }
        // A new Surface wraps each available texture for the player to draw on. The state returns
        // to INIT even if a video was playing.
        mediaPlayer.setSurface(s);
        this.state = TextureVideoView$MediaState.INIT;
        if (stateListener != null) {
            stateListener.onSurfaceAvailable();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (stateListener != null) {
            stateListener.onSurfaceDestroyed(surface);
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself. The listener
        // receives the surface instead.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
                                            int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Takes effect at the next open call.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setOnStateChangeListener(StateChangeListener stateListener) {
        this.stateListener = stateListener;
    }
}
