/*
 * Plays one stream whose video and audio arrive as two separate URLs, each decoded by its own
 * IjkMediaPlayer, and draws the picture through a render view placed behind settings, loading,
 * prompt, toast and floating overlays. startPlay stores both paths, schedules play-time toasts,
 * configures native frame-delay detection and opens the players; opening needs the render surface,
 * which SurfaceCallback supplies. Playback is driven by two integers: currentState records what
 * the players have reached, and targetState records whether start() has been requested, so a
 * start() arriving before preparation is carried out later by MainPreparedListener or
 * onSurfaceChanged. Frame-delay reports from CcallJava are posted to the handler, compared against
 * the lowest resolution bitrate, and turned into scene messages for the HmcpPlayerListener and
 * analytics. stopPlay tears everything down and clears the paths so later start/stopPlay calls
 * return early.
 */
package com.privilin.hmcp.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TableLayout;

import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.AdInfo;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.utils.AnalyticsUtils;
import com.privilin.hmcp.utils.CcallJava;
import com.privilin.hmcp.utils.Logger;
import com.privilin.hmcp.utils.TextFormatUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.listeners.OnBufferingUpdateListener;
import tv.danmaku.ijk.media.player.listeners.OnCompletionListener;
import tv.danmaku.ijk.media.player.listeners.OnErrorListener;
import tv.danmaku.ijk.media.player.listeners.OnInfoListener;
import tv.danmaku.ijk.media.player.listeners.OnPreparedListener;
import tv.danmaku.ijk.media.player.listeners.OnVideoSizeChangedListener;

public class IjkVideoView
  extends FrameLayout
  implements MediaController.MediaPlayerControl, CcallJava.FrameDelayListener
{
  /**
   * Only element 0 is read, as the starting aspectRatio handed to every render view.
   */
  private static final int[] aspectRatios = { 0, 1, 2, 4, 5 };
  private Context appContext;
  private DebugLayer debugView;
  /**
   * Last figures from reportFrameDelayInfo; they are stored and forwarded to analytics, nothing
   * else in this class reads them.
   */
  protected long frameDelayAverage;
  protected int frameDelayFrames;
  protected int frameDelayLevel;
  protected long frameDelayMax;
  protected long frameDelayStamp;
  /**
   * Created unacquired in init; onResume acquires it and onPause releases it.
   */
  private PowerManager.WakeLock wakeLock;
  /**
   * Both paths are set together by startPlay and cleared together by stopPlay; openVideo, start,
   * pause and stopPlay all do nothing unless both are present.
   */
  private String audioPath;
  private String videoPath;
  protected ScreenOrientation screenOrientation;
  private GameOverToastRunnable gameOverRunnable;
  private CountDownToastRunnable countDownRunnable;
  private PromptView promptView;
  /**
   * Base rotation chosen from screenOrientation when the player reports a rotation change;
   * setRenderView reapplies it to each new render view.
   */
  int videoRotation;
  /**
   * Wall-clock time of the last crst scene event; a later cred event reports the elapsed
   * milliseconds from here.
   */
  private long switchStartTime;
  OnCompletionListener completionListener;
  OnPreparedListener preparedListener;
  OnInfoListener infoListener;
  /**
   * Resolution id looked up from the "source" bitrate of the last crst event, reused in the cred
   * analytics record.
   */
  private String sourceResolutionId;
  private GameOverListener countDownListener;
  protected boolean needShowToast;
  /**
   * Smallest peakBitRate in resolutions, recomputed on every frame-delay callback and compared
   * with currentResolution by MinBitRateRunnable.
   */
  protected String minBitRate;
  protected String frameDelayValue;
  /**
   * currentResolution becomes equal to targetResolution only inside start(); while they differ by
   * reference, the next successful start() is reported as a completed switch.
   */
  protected ResolutionInfo currentResolution;
  protected boolean autoSwitching;
  /**
   * The switchBr and frameDelayInfo strings come from metaInfos in startPlay and are parsed as
   * integers for the native detector; they are also echoed in switch analytics.
   */
  protected String switchBrDuration;
  protected String switchBrPercent;
  protected String switchBrThreshold;
  protected String switchBrFrozenTime;
  protected String frameDelayInterval;
  /**
   * Server-supplied texts and settings keyed by name; when it is null getMetaInfo falls back to
   * built-in resource strings.
   */
  protected HashMap<String, String> metaInfos;
  protected List<TipsInfo> tipsInfos;
  /**
   * remindTime, countdownTime and playTime are used as millisecond delays in handler.postDelayed;
   * a playTime of 0 disables every play-time toast.
   */
  protected int remindTime;
  protected SettingsView settingsView;
  protected ToastView toastView;
  protected ResolutionInfo targetResolution;
  protected boolean autoSwitchEnabled;
  protected int countdownTime;
  protected Map<Integer, AdInfo> adInfos = new HashMap<>();
  /**
   * Created with the no-argument constructor, so it posts to the looper of the thread that built
   * the view; every toast and bitrate runnable runs there.
   */
  protected Handler handler;
  protected HmcpPlayerListener hmcpPlayerListener;
  OnErrorListener errorListener;
  private BottomFloatingLayer floatingView;
  protected List<ResolutionInfo> resolutions;
  protected int frameDelayDuration;
  private DebugStatsView debugStatsView;
  private LoadingView loadingView;
  OnVideoSizeChangedListener videoSizeListener;
  OnPreparedListener mainPreparedListener;
  OnPreparedListener audioPreparedListener;
  private OnCompletionListener playerCompletionListener;
  private OnInfoListener playerInfoListener;
  /**
   * Last percentage reported by BufferingUpdateListener, reset to 0 each time the video player is
   * created.
   */
  int bufferPercent;
  private OnErrorListener playerErrorListener;
  private OnBufferingUpdateListener bufferingListener;
  private OnErrorListener audioErrorListener;
  RenderViewCallback renderCallback;
  /**
   * Sample aspect ratio numerator and denominator read from the video player, passed to render
   * views through setSurfaceSize.
   */
  int videoSarNum;
  int videoSarDen;
  private PromptView networkErrorView;
  private int aspectRatio;
  /**
   * Holds the candidate render types; initRender refills it with a single entry, so
   * renderTypeIndex 0 is always valid.
   */
  private List<Integer> renderTypes;
  private int renderTypeIndex;
  private int renderType;
  String TAG = "IjkVideoView";
  /**
   * Method value of the last crst event; 1 and 0 select different analytics ids when the matching
   * cred result arrives.
   */
  private int sceneMethod = 0;
  
  protected int playTime;
  /**
   * Values set in this class: 0 after release or at init, 1 after prepareAsync, 2 when the video
   * player is prepared, 3 after start(), 5 on completion, -1 on any open or player error.
   */
  public int currentState;
  /**
   * Becomes 3 on every start() call, marking that playback is wanted; the prepared and
   * surface-changed callbacks start the player only while it is 3, and release(true), completion
   * and errors reset it.
   */
  int targetState;
  /**
   * Makes the play-time toast a one-shot; only clearTime resets it.
   */
  private boolean playTimeToastShown;
  /**
   * Never changed after construction, so canPause and the seek queries always report true.
   */
  private boolean canPauseFlag;
  private boolean canSeekBackwardFlag;
  private boolean canSeekForwardFlag;
  IMediaPlayer mediaPlayer;
  IMediaPlayer audioPlayer;
  /**
   * Set by onSurfaceCreated and cleared by onSurfaceDestroyed; openVideo refuses to run while it
   * is null.
   */
  RenderViewHolder surfaceHolder;
  int videoWidth, videoHeight;
  int surfaceWidth, surfaceHeight;
  /**
   * Seek target remembered while the players are not ready; applied after preparation or on the
   * next matching surface change.
   */
  int seekPosition;
  RenderView renderView;
  
  /**
   * Builds a fresh ToastView each time, replacing any earlier one in toastView, and hands it the
   * countdown listener before starting so the finish of the countdown reaches that listener.
   */
  private void startCountDownToast(int countDown)
  {
    Logger.info(this.TAG, "===startCountDownToast====" + countDown);
    this.toastView = new ToastView(this, getContext());
    this.toastView.setGameOverListener(this.countDownListener);
    this.toastView.startCountDown(countDown, getMetaInfo("toast_countdown"));
  }
  
  /**
   * All three constructors perform the same setup; the listeners, renderCallback, aspectRatio and
   * renderTypes must exist before init, because init calls initRender, which registers
   * renderCallback on the new render view and reads renderTypes.
   */
  public IjkVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.surfaceHolder = null;
    this.mediaPlayer = null;
    this.audioPlayer = null;
    this.canPauseFlag = true;
    this.canSeekBackwardFlag = true;
    this.canSeekForwardFlag = true;
    this.videoSizeListener = new VideoSizeChangedListener(this);
    this.mainPreparedListener = new MainPreparedListener(this);
    this.audioPreparedListener = new AudioPreparedListener(this);
    this.playerCompletionListener = new CompletionListener(this);
    this.playerInfoListener = new InfoListener(this);
    this.playerErrorListener = new MainErrorListener(this);
    this.audioErrorListener = new AudioErrorListener(this);
    this.bufferingListener = new BufferingUpdateListener(this);
    this.renderCallback = new SurfaceCallback(this);
    this.aspectRatio = aspectRatios[0];
    this.renderTypes = new ArrayList<>();
    this.renderTypeIndex = 0;
    this.renderType = 0;
    init(context);
  }  public IjkVideoView(Context context) {
    super(context);
    this.surfaceHolder = null;
    this.mediaPlayer = null;
    this.audioPlayer = null;
    this.canPauseFlag = true;
    this.canSeekBackwardFlag = true;
    this.canSeekForwardFlag = true;
    this.videoSizeListener = new VideoSizeChangedListener(this);
    this.mainPreparedListener = new MainPreparedListener(this);
    this.audioPreparedListener = new AudioPreparedListener(this);
    this.playerCompletionListener = new CompletionListener(this);
    this.playerInfoListener = new InfoListener(this);
    this.playerErrorListener = new MainErrorListener(this);
    this.audioErrorListener = new AudioErrorListener(this);
    this.bufferingListener = new BufferingUpdateListener(this);
    this.renderCallback = new SurfaceCallback(this);
    this.aspectRatio = aspectRatios[0];
    this.renderTypes = new ArrayList<>();
    this.renderTypeIndex = 0;
    this.renderType = 0;
    init(context);
  }  public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.surfaceHolder = null;
    this.mediaPlayer = null;
    this.audioPlayer = null;
    this.canPauseFlag = true;
    this.canSeekBackwardFlag = true;
    this.canSeekForwardFlag = true;
    this.videoSizeListener = new VideoSizeChangedListener(this);
    this.mainPreparedListener = new MainPreparedListener(this);
    this.audioPreparedListener = new AudioPreparedListener(this);
    this.playerCompletionListener = new CompletionListener(this);
    this.playerInfoListener = new InfoListener(this);
    this.playerErrorListener = new MainErrorListener(this);
    this.audioErrorListener = new AudioErrorListener(this);
    this.bufferingListener = new BufferingUpdateListener(this);
    this.renderCallback = new SurfaceCallback(this);
    this.aspectRatio = aspectRatios[0];
    this.renderTypes = new ArrayList<>();
    this.renderTypeIndex = 0;
    this.renderType = 0;
    init(context);
  }
  
  /**
   * Order matters: appContext must be set before the wake lock and audio services are fetched, and
   * the render view is created before the settings view, though setRenderView inserts it at index
   * 0 anyway so overlays draw on top.
   */
  private void init(Context context) {
    this.screenOrientation = ScreenOrientation.LANDSCAPE;
    this.appContext = context.getApplicationContext();
    // The lock is only created here; it is not held until onResume.
    this.wakeLock = ((PowerManager)this.appContext.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
    this.handler = new Handler();

    initRender();
    initSettingsView();
    initFloatingView();

    this.videoWidth = 0;
    this.videoHeight = 0;
    // Taking focus lets the view receive key events routed through onKeyDown.
    setFocusable(true);
    setFocusableInTouchMode(true);
    requestFocus();
    this.currentState = 0;
    this.targetState = 0;
  }
  /**
   * A null holder detaches the player's display instead of binding; a null player makes the call a
   * no-op.
   */
  private void bindSurface(IMediaPlayer player, RenderViewHolder holder) {
    if (player != null) {

      if (holder == null) {

        player.setDisplay(null);
      } else {

        holder.bindMediaPlayer(player);
      }
    }
  }
  private void initFloatingView() {
    this.floatingView = new BottomFloatingLayer(this, getContext());
  }
  private void initSettingsView() {
    this.settingsView = new SettingsView(getContext());
    addView(this.settingsView);
  }

  /**
   * Drops any pending seek so a new stream starts from the beginning, then reopens the players and
   * asks for a fresh layout pass.
   */
  private void resetState() {
    this.seekPosition = 0;
    openVideo();
    requestLayout();
    invalidate();
  }
  /**
   * Stops then releases both players, leaving both fields null; when the video player existed,
   * both states return to 0 unconditionally, unlike release(false).
   */
  private void releasePlayers() {
    if (this.mediaPlayer != null) {
      this.mediaPlayer.stop();
      this.mediaPlayer.release();
      this.mediaPlayer = null;
      this.currentState = 0;
      this.targetState = 0;
    }

    if (this.audioPlayer != null) {
      this.audioPlayer.stop();
      this.audioPlayer.release();
      this.audioPlayer = null;
    }
    // Audio focus is abandoned even when neither player existed.
    AudioManager audioManager = (AudioManager)this.appContext.getSystemService(Context.AUDIO_SERVICE);
    audioManager.abandonAudioFocus(null);
  }

  // Video and audio come as separate streams, each played by its own player.
  @TargetApi(Build.VERSION_CODES.M)
  private void openVideo() {
    // Without a surface this returns silently; onSurfaceCreated then calls the onRenderReady hook,
    // which does nothing in this class.
    if (this.videoPath == null || this.surfaceHolder == null || this.audioPath == null) {
      return;
    }

    // Passing false keeps targetState, so a start() requested before reopening still takes effect
    // when the new video player is prepared.
    release(false);
    if (this.targetResolution != null) {
      AnalyticsUtils.recordEventWithData("12039", this.targetResolution.id);
    }

    try {
      // A path that is non-null but empty skips creating that player, while the other one may
      // still be opened.
      if (!TextUtils.isEmpty(this.videoPath)) {

        this.mediaPlayer = createPlayer(false);
        Logger.info(this.TAG,"createPlayer===mMediaPlayer");
        this.mediaPlayer.setOnPreparedListener(this.mainPreparedListener);
        this.mediaPlayer.setOnVideoSizeChangedListener(this.videoSizeListener);
        this.mediaPlayer.setOnCompletionListener(this.playerCompletionListener);
        this.mediaPlayer.setOnErrorListener(this.playerErrorListener);
        this.mediaPlayer.setOnInfoListener(this.playerInfoListener);
        this.mediaPlayer.setOnBufferingUpdateListener(this.bufferingListener);
        this.bufferPercent = 0;
        // Above API 14 the Context and Uri overload is used with no extra headers; older systems
        // get the raw path string.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
          this.mediaPlayer.setDataSource(this.appContext, Uri.parse(this.videoPath), null);
        } else {
          this.mediaPlayer.setDataSource(this.videoPath);
        }

        // The surface is bound before prepareAsync, so decoded frames already have a target when
        // preparation finishes.
        bindSurface(this.mediaPlayer, this.surfaceHolder);
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.mediaPlayer.setScreenOnWhilePlaying(true);
        // prepareAsync returns at once; state 1 lasts until MainPreparedListener moves it to 2.
        this.mediaPlayer.prepareAsync();

        this.currentState = 1;
      }
      if (!TextUtils.isEmpty(this.audioPath)) {
        AudioManager audioManager = (AudioManager)this.appContext.getSystemService(Context.AUDIO_SERVICE);
        // The focus result is only logged; the audio player is created whether focus was granted
        // or not.
        int result = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        Logger.info(this.TAG,"AudioManager===result=>"+result);
        // Passing true adds the nobuffer format flag, used only for the audio stream.
        this.audioPlayer = createPlayer(true);
        this.audioPlayer.setOnPreparedListener(this.audioPreparedListener);
        this.audioPlayer.setOnErrorListener(this.audioErrorListener);
        Logger.info(this.TAG,"createPlayer===mAudioPlayer");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
          this.audioPlayer.setDataSource(this.appContext, Uri.parse(this.audioPath), null);
        } else {
          this.audioPlayer.setDataSource(this.audioPath);
        }

        this.audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // AudioPreparedListener starts this player as soon as it is prepared, independently of
        // targetState and of the video player.
        this.audioPlayer.prepareAsync();
      }
    } catch (IOException e) {
      Logger.errorWithException(this.TAG, "Unable to open content: " + this.videoPath, e);
      this.currentState = -1;
      this.targetState = -1;
      this.playerErrorListener.onError(this.mediaPlayer, 1, 0);
    } catch (IllegalArgumentException e) {
      Logger.errorWithException(this.TAG, "Unable to open content: " + this.videoPath, e);
      this.currentState = -1;
      this.targetState = -1;
      this.playerErrorListener.onError(this.mediaPlayer, 1, 0);
    }
  }
  /**
   * Shows at most once until clearTime; the flag is set even when the toast is skipped. Example:
   * playTime 600000 and countdownTime 60000 show the formatted 600000; playTime 30000 with the
   * same countdown sets the flag but shows nothing.
   */
  private void showPlayTimeToast() {
    if (!this.playTimeToastShown && this.playTime != 0) {
      Logger.info(this.TAG, "===start====show toast===");
      this.playTimeToastShown = true;
      if (this.playTime > this.countdownTime) {
        String message = getMetaInfo("toast_play_time", TextFormatUtil.formatDuration(this.playTime));
        showToast(message);
      }
    }
  }
  /**
   * Mutes only the separate audio player; the video player's volume is left unchanged.
   */
  private void turnOffSound() {
    Logger.info(this.TAG,"===turnOffSound====");
    if (this.audioPlayer != null) {
      this.audioPlayer.setVolume(0.0F, 0.0F);
    }
  }
  private void turnOnSound() {
    Logger.info(this.TAG,"===turnOnSound====");
    if (this.audioPlayer != null) {
      this.audioPlayer.setVolume(1.0F, 1.0F);
    }
  }
  /**
   * Posts the game-over toast remindTime before playTime ends. Example: playTime 300000 and
   * remindTime 60000 post it 240000 ms later; a remindTime at or above playTime schedules nothing.
   */
  private void scheduleGameOverToast() {
    Logger.info(this.TAG,"===showGameOverToast====mPlayTime==" + this.playTime + "===mRemindTime==>" + this.remindTime);
    if (this.playTime != 0 && this.playTime > this.remindTime && this.handler != null) {
      this.gameOverRunnable = new GameOverToastRunnable(this);
      this.handler.postDelayed(this.gameOverRunnable, (this.playTime - this.remindTime));
    }
  }
  
  /**
   * When playTime exceeds countdownTime the countdown begins countdownTime before the end;
   * otherwise it begins immediately for the whole playTime. Example: playTime 300000,
   * countdownTime 60000 posts after 240000 ms; playTime 30000 starts a 30000 countdown now.
   */
  private void scheduleCountDownToast() {
    Logger.debug(this.TAG,"===showCountDownToast====mPlayTime==" + this.playTime + "===mCountdownTime==>" + this.countdownTime);
    
    if (this.playTime != 0) {
      if (this.playTime > this.countdownTime) {
        Logger.info(this.TAG,"===startCountDownToast====" + (this.playTime - this.countdownTime));
        if (this.handler != null) {
          // Removing an earlier pending countdown keeps only one scheduled per call.
          if (this.countDownRunnable != null) {
            this.handler.removeCallbacks(this.countDownRunnable);
          }

          this.countDownRunnable = new CountDownToastRunnable(this);
          this.handler.postDelayed(this.countDownRunnable, (this.playTime - this.countdownTime));
        } 
      } else {
        startCountDownToast(this.playTime);
      } 
    }
  }
  
  /**
   * Removes pending toast runnables and clears both fields so a later schedule starts fresh.
   */
  private void cancelScheduledToasts() {
    if (this.handler != null) {
      if (this.gameOverRunnable != null) {
        this.handler.removeCallbacks(this.gameOverRunnable);
        this.gameOverRunnable = null;
      } 
      if (this.countDownRunnable != null) {
        this.handler.removeCallbacks(this.countDownRunnable);
        this.countDownRunnable = null;
      } 
    } 
  }
  
  /**
   * Detaches the countdown listener before stopping, so the stopped toast no longer holds it.
   */
  private void cancelToast() {
    if (this.toastView != null) {
      this.toastView.setGameOverListener(null);
      this.toastView.stopCountDown();
    } 
  }
  
  // Render type 2 is the texture render view.
  private void initRender() {
    // Clearing and refilling always yields a single texture entry, so each call, including the one
    // in stopPlay, replaces the current render view with a new texture view.
    this.renderTypes.clear();
    if (this.renderTypes.isEmpty()) {
      this.renderTypes.add(Integer.valueOf(2));
    }
    this.renderType = this.renderTypes.get(this.renderTypeIndex).intValue();
    setRender(this.renderType);
  }
  /**
   * Sizes are read back from the player instead of the callback arguments; a zero width or height
   * leaves the render view and layout untouched.
   */
  private class VideoSizeChangedListener implements OnVideoSizeChangedListener
  {
    VideoSizeChangedListener(IjkVideoView ijkVideoView) {
      this.owner = ijkVideoView;
    }

    
    public void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen) {
      this.owner.videoWidth = player.getVideoWidth();
      IjkVideoView.this.videoHeight = player.getVideoHeight();
      IjkVideoView.this.videoSarNum = player.getVideoSarNum();
      IjkVideoView.this.videoSarDen = player.getVideoSarDen();
      if (this.owner.videoWidth != 0 && IjkVideoView.this.videoHeight != 0) {
        if (IjkVideoView.this.renderView != null) {
          IjkVideoView.this.renderView.setVideoSize(this.owner.videoWidth, IjkVideoView.this.videoHeight);
          IjkVideoView.this.renderView.setSurfaceSize(IjkVideoView.this.videoSarNum, IjkVideoView.this.videoSarDen);
        } 
        this.owner.requestLayout();
      } 
    }
    
    final IjkVideoView owner;
  }
  
  /**
   * Marks the video player prepared, notifies the external listener with the video player, hides
   * the loading view, then applies any pending seek and decides whether playback can begin now.
   */
  private class MainPreparedListener implements OnPreparedListener
  {
    MainPreparedListener(IjkVideoView ijkVideoView) {
      this.owner = ijkVideoView;
    }
    
    public void onPrepared(IMediaPlayer player) {
      IjkVideoView.this.currentState = 2;
      AnalyticsUtils.recordEvent("12034");
      Logger.info(IjkVideoView.this.TAG,"OnPreparedListener===onPrepared()");
      if (IjkVideoView.this.preparedListener != null) {
        IjkVideoView.this.preparedListener.onPrepared(IjkVideoView.this.mediaPlayer);
      }
      this.owner.hideLoadingView();
      this.owner.videoWidth = player.getVideoWidth();
      IjkVideoView.this.videoHeight = player.getVideoHeight();
      // seekTo acts at once only if isPlayerReady, which also requires the audio player; otherwise
      // the position is stored again for onSurfaceChanged.
      int position = IjkVideoView.this.seekPosition;
      if (position != 0) {
        this.owner.seekTo(position);
      }
      if (this.owner.videoWidth != 0 && IjkVideoView.this.videoHeight != 0) {
        if (IjkVideoView.this.renderView != null) {
          IjkVideoView.this.renderView.setVideoSize(this.owner.videoWidth, IjkVideoView.this.videoHeight);
          IjkVideoView.this.renderView.setSurfaceSize(IjkVideoView.this.videoSarNum, IjkVideoView.this.videoSarDen);
          // Starts here only when the render view is not valid or the last surface size already
          // equals the video size. Example: video 1280x720 on a valid 1920x1080 surface does not
          // start here; onSurfaceChanged must later report 1280x720.
          if (!IjkVideoView.this.renderView.isValid() || (IjkVideoView.this.surfaceWidth == this.owner.videoWidth && IjkVideoView.this.surfaceHeight == IjkVideoView.this.videoHeight)) {
            if (IjkVideoView.this.targetState == 3) {
              this.owner.start();
            } else if (!this.owner.isPlaying() && (position == 0 && this.owner.getCurrentPosition() > 0)) {}
          }
        } 
      } else if (IjkVideoView.this.targetState == 3) {
        // A stream reporting no video size starts immediately when playback is wanted.
        this.owner.start();
      } 
    }
    
    final IjkVideoView owner;
  }
  
  /**
   * Runs countdownTime before the play time ends, starting a countdown of exactly countdownTime.
   */
  private class CountDownToastRunnable
    implements Runnable
  {
    CountDownToastRunnable(IjkVideoView ijkVideoView) {
      this.owner = ijkVideoView;
    }
    
    public void run() {
      Logger.info(IjkVideoView.this.TAG,"===startCountDownToast====");
      this.owner.startCountDownToast(this.owner.countdownTime);
    }
    
    final IjkVideoView owner;
  }
  
  /**
   * Starts the audio player as soon as it is prepared, through the field, without checking
   * targetState or the video player's state.
   */
  private class AudioPreparedListener implements OnPreparedListener
  {
    AudioPreparedListener(IjkVideoView ijkVideoView) {
      this.owner = ijkVideoView;
    }
    
    public void onPrepared(IMediaPlayer player) {
      Logger.info(IjkVideoView.this.TAG,"mAudioPreparedListener===mAudioPlayer");
      AnalyticsUtils.recordEvent("12033");
      IjkVideoView.this.audioPlayer.start();
    }
    
    final IjkVideoView owner;
  }
  
  /**
   * Moves both states to 5 and notifies the external listener with the video player; the audio
   * player is not touched.
   */
  private class CompletionListener implements OnCompletionListener
  {
    CompletionListener(IjkVideoView ijkVideoView) {
      this.owner = ijkVideoView;
    }
    
    public void onCompletion(IMediaPlayer player) {
      Logger.info(IjkVideoView.this.TAG,"onCompletion");
      this.owner.currentState = 5;
      IjkVideoView.this.targetState = 5;
      if (IjkVideoView.this.completionListener != null) {
        IjkVideoView.this.completionListener.onCompletion(IjkVideoView.this.mediaPlayer);
      }
    }
    
    final IjkVideoView owner;
  }
  
  /**
   * Forwards every info event to the external listener first, ignoring its return value, and
   * always reports the event as handled; apart from the rotation case each branch only logs.
   */
  private class InfoListener implements OnInfoListener
  {
    InfoListener(IjkVideoView ijkVideoView) {
      this.owner = ijkVideoView;
    }
    
    public boolean onInfo(IMediaPlayer player, int what, int extra) {
      if (IjkVideoView.this.infoListener != null) {
        IjkVideoView.this.infoListener.onInfo(player, what, extra);
      }
      switch (what) {
        
        case 3:
          Logger.info(IjkVideoView.this.TAG,"MEDIA_INFO_VIDEO_RENDERING_START:");
          return true;
        case 10001:
          Logger.info(IjkVideoView.this.TAG,"MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
          // Rotation is a base of 90 degrees in portrait or 0 otherwise, plus the degrees in
          // extra. Example: portrait with extra 90 sets the render rotation to 180, while
          // videoRotation keeps 90 for later render views.
          IjkVideoView.this.videoRotation = (this.owner.screenOrientation == ScreenOrientation.PORTRAIT) ? 90 : 0;
          if (IjkVideoView.this.renderView != null) {
            IjkVideoView.this.renderView.setVideoRotation(IjkVideoView.this.videoRotation + extra);
          }
          return true;
        case 10002:
          Logger.info(IjkVideoView.this.TAG,"MEDIA_INFO_AUDIO_RENDERING_START:");
          return true;
        case 702:
          Logger.info(IjkVideoView.this.TAG,"MEDIA_INFO_BUFFERING_END:");
          return true;
        case 701:
          Logger.info(IjkVideoView.this.TAG,"MEDIA_INFO_BUFFERING_START:");
          return true;
        case 700:
          Logger.info(IjkVideoView.this.TAG,"MEDIA_INFO_VIDEO_TRACK_LAGGING:");
          return true;
        case 800:
          Logger.info(IjkVideoView.this.TAG,"MEDIA_INFO_BAD_INTERLEAVING:");
          return true;
        case 801:
          Logger.info(IjkVideoView.this.TAG,"MEDIA_INFO_NOT_SEEKABLE:");
          return true;
        case 802:
          Logger.info(IjkVideoView.this.TAG,"MEDIA_INFO_METADATA_UPDATE:");
          return true;
        case 901:
          Logger.info(IjkVideoView.this.TAG,"MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
          return true;
        case 902:
          Logger.info(IjkVideoView.this.TAG,"MEDIA_INFO_SUBTITLE_TIMED_OUT:");
          return true;
        case 703:
          Logger.info(IjkVideoView.this.TAG,"MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
          return true;
      } 
      return true;
    }
    
    final IjkVideoView owner;
  }
  
  /**
   * Puts both states at -1, so isPlayerReady is false and start() does nothing until openVideo
   * creates new players; the external listener receives the video player field, not the reporting
   * player.
   */
  private class MainErrorListener implements OnErrorListener
  {
    MainErrorListener(IjkVideoView ijkVideoView) {
      this.owner = ijkVideoView;
    }
    
    public boolean onError(IMediaPlayer player, int what, int extra) {
      Logger.error(IjkVideoView.this.TAG, "Error: " + what + "," + extra);
      AnalyticsUtils.recordEvent("12036");
      this.owner.currentState = -1;
      IjkVideoView.this.targetState = -1;
      if (IjkVideoView.this.errorListener != null) {
        IjkVideoView.this.errorListener.onError(IjkVideoView.this.mediaPlayer, what, extra);
      }
      this.owner.hideLoadingView();
      return true;
    }
    
    final IjkVideoView owner;
  }
  
  /**
   * Only records and logs; no state changes, so video playback continues after an audio error.
   */
  private class AudioErrorListener implements OnErrorListener
  {
    AudioErrorListener(IjkVideoView ijkVideoView) {
      this.owner = ijkVideoView;
    }
    
    public boolean onError(IMediaPlayer player, int what, int extra) {
      AnalyticsUtils.recordEvent("12035");
      Logger.error(IjkVideoView.this.TAG, "mAudioPreparedListener===Error: " + what + "," + extra);
      return true;
    }
    
    final IjkVideoView owner;
  }
  
  private class BufferingUpdateListener implements OnBufferingUpdateListener
  {
    BufferingUpdateListener(IjkVideoView ijkVideoView) {
      this.owner = ijkVideoView;
    }
    
    public void onBufferingUpdate(IMediaPlayer player, int percent) {
      Logger.info(IjkVideoView.this.TAG,"onBufferingUpdate");
      IjkVideoView.this.bufferPercent = percent;
    }
    
    final IjkVideoView owner;
  }
  
  /**
   * Builds the message with remindTime inserted and shows it through showToast, so it is
   * suppressed when needShowToast is false.
   */
  private class GameOverToastRunnable implements Runnable {
    GameOverToastRunnable(IjkVideoView ijkVideoView) {
      this.owner = ijkVideoView;
    }
    
    public void run() {
      String message = this.owner.getMetaInfo("toast_game_over", TextFormatUtil.formatDuration(this.owner.remindTime));
      Logger.info(IjkVideoView.this.TAG,"===showGameOverToast====" + message);
      this.owner.showToast(message);
    }
    
    final IjkVideoView owner;
  }
  
  /**
   * Each callback first checks the holder belongs to the current render view and ignores callbacks
   * from any other render view.
   */
  class SurfaceCallback implements RenderViewCallback {
    SurfaceCallback(IjkVideoView ijkVideoView) {
      this.owner = ijkVideoView;
    }
    
    @Override
    public void onSurfaceDestroyed(@NonNull RenderViewHolder holder) {
      if (holder.getRenderView() != IjkVideoView.this.renderView) {
        Logger.info(IjkVideoView.this.TAG, "onSurfaceDestroyed: unmatched render callback\n");
        return;
      } 
      Logger.info(IjkVideoView.this.TAG,"===onSurfaceDestroyed==");
      // Releasing with true clears targetState, so playback does not resume on its own when a new
      // surface appears.
      IjkVideoView.this.surfaceHolder = null;
      this.owner.release(true);
    }
    
    @Override
    public void onSurfaceCreated(@NonNull RenderViewHolder holder, int width, int height) {
      if (holder.getRenderView() != IjkVideoView.this.renderView) {
        Logger.info(IjkVideoView.this.TAG, "onSurfaceCreated: unmatched render callback\n");
        return;
      } 
      Logger.info(IjkVideoView.this.TAG,"===onSurfaceCreated==");
      IjkVideoView.this.surfaceHolder = holder;
      // An existing player is simply rebound; otherwise the onRenderReady hook is called.
      if (IjkVideoView.this.mediaPlayer != null) {
        this.owner.bindSurface(IjkVideoView.this.mediaPlayer, holder);
      } else {
        
        this.owner.onRenderReady();
      } 
    }
    
    @Override
    public void onSurfaceChanged(@NonNull RenderViewHolder holder, int format, int width, int height) {
      if (holder.getRenderView() != IjkVideoView.this.renderView) {
        Logger.info(IjkVideoView.this.TAG, "onSurfaceChanged: unmatched render callback\n");
        return;
      } 

      Logger.info(IjkVideoView.this.TAG,"===onSurfaceChanged==");
      IjkVideoView.this.surfaceWidth = width;
      IjkVideoView.this.surfaceHeight = height;
      // Playback starts here only when start() was requested, a player exists, and either the
      // render view is not valid or the new surface size equals the video size.
      boolean wantsPlay = (IjkVideoView.this.targetState == 3);
      boolean sizeMatches = true;
      if (IjkVideoView.this.renderView.isValid() && (this.owner.videoWidth != width || IjkVideoView.this.videoHeight != height)) {
        sizeMatches = false;
      }
      if (IjkVideoView.this.mediaPlayer != null && wantsPlay && sizeMatches) {
        if (IjkVideoView.this.seekPosition != 0) {
          this.owner.seekTo(IjkVideoView.this.seekPosition);
        }
        this.owner.start();
      } 
    }
    
    final IjkVideoView owner;
  }
  
  /**
   * Runs on the handler after a frame delay. When the current bitrate is already the lowest it
   * reports scene_minimum 1; otherwise it reports 0 and, with flagAutoSwitchBitRate "1", selects
   * the lowest resolution as target and announces it, or else only suggests a change. A crtp scene
   * message is sent in every case.
   */
  private class MinBitRateRunnable implements Runnable {
    MinBitRateRunnable(IjkVideoView ijkVideoView) {
      this.owner = ijkVideoView;
    }
    
    public void run() {
      com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
      if (this.owner.currentResolution.peakBitRate.equals(IjkVideoView.this.minBitRate)) {
        jsonObject.put(this.owner.getContext().getString(R.string.scene_minimum), Integer.valueOf(1));
        if (this.owner.metaInfos != null) {}
      } else {
        jsonObject.put(this.owner.getContext().getString(R.string.scene_minimum), Integer.valueOf(0));
        if (this.owner.metaInfos != null) {
          
          String autoSwitchFlag = this.owner.metaInfos.get("flagAutoSwitchBitRate");
          if (autoSwitchFlag != null && autoSwitchFlag.equals("1")) {
            this.owner.autoSwitching = true;
            // Looks up the resolution whose peakBitRate equals minBitRate; showPromptMessage then
            // makes its id the targetResolution, which the next start() reports as a switch.
            ResolutionInfo resolutionInfo = this.owner.getResolution(this.owner.resolutions, this.owner.minBitRate, null);
            this.owner.showBottomFloatingView(TextFormatUtil.replacePipe(this.owner.metaInfos.get("toast_adjustment_rate"), resolutionInfo.name), false, true, false);
            this.owner.showPromptMessage(resolutionInfo.id);
          } else {
            this.owner.showBottomFloatingView(this.owner.metaInfos.get("toast_suggest_change_rate"), false, true, false);
          } 
        } 
      } 
      this.owner.sendSceneChangedMessage(this.owner.getContext().getString(R.string.scene_crtp), jsonObject.toJSONString());
    }
    
    final IjkVideoView owner;
  }
  /**
   * Ready means both players exist and the state is neither -1, 0 nor 1; states 2, 3 and 5 all
   * count, so seeks and position queries work after completion too.
   */
  protected boolean isPlayerReady() {
    return (this.mediaPlayer != null && this.audioPlayer != null && this.currentState != -1 && this.currentState != 0 && this.currentState != 1);
  }
  
  /**
   * Called when a surface appears with no video player; a subclass can override it.
   */
  protected void onRenderReady() {}
  
  /**
   * Acts only while the video player is playing and the audio player exists; the debug views are
   * created lazily on the first such call and then refreshed with both players and the value.
   */
  public void showDebugView(long value) {
    if (this.mediaPlayer != null && this.mediaPlayer.isPlaying() && this.audioPlayer != null) {
      if (this.debugView == null) {
        this.debugView = new DebugLayer(this, getContext(), this.screenOrientation);
      }

      if (this.debugStatsView == null) {
        this.debugStatsView = new DebugStatsView(getContext(), (TableLayout)this.debugView.tableView);
      }
      this.debugView.setVisible(false);
      this.debugStatsView.update(this.mediaPlayer, this.audioPlayer, value);
    } 
  }
  public void hideDebugView() {
    if (this.debugStatsView != null && this.mediaPlayer != null && this.mediaPlayer.isPlaying() && this.audioPlayer != null) {
      this.debugView.setEnabled(false);
      this.debugStatsView.update(null, null, 0L);
    } 
  }

  /**
   * Keeps the stored resolution list and selects the target by id, so the list must already have
   * been set.
   */
  protected void showPromptMessage(String resolutionId) {
    setResolutionList(null, resolutionId);
  }
  /**
   * Uses its own PromptView, created once and separate from promptView, and hides the settings
   * view while shown.
   */
  protected void showNetworkErrorPrompt(String message, int type) {
    if (this.networkErrorView == null) {
      this.networkErrorView = new PromptView(this, getContext(), this.screenOrientation, this.hmcpPlayerListener);
    }
    this.networkErrorView.showPrompt(message, type, null);
    setSettingsViewVisibility(View.GONE);
  }
  public void hideNetworkErrorPrompt() {
    if (this.networkErrorView != null) {
      this.networkErrorView.dismiss();
    }
  }

  /**
   * Clears loading, floating and settings views first; rotating tips are set up only when the
   * prompt view is first created and revolveTime is present, and that value must be numeric for
   * parseInt.
   */
  protected void showPrompt(String message, int type, View.OnClickListener clickListener) {
    hideLoadingView();
    hideBottomFloatingView();
    setSettingsViewVisibility(View.GONE);
    if (this.promptView == null) {
      this.promptView = new PromptView(this, getContext(), this.screenOrientation, this.hmcpPlayerListener);
      String str = getMetaInfo("revolveTime");
      Logger.debug(this.TAG,"showPrompt REVOLVE_TIME = "+str);
      if (!TextUtils.isEmpty(str)) {
        this.promptView.showTips(this.tipsInfos, Integer.parseInt(str));
      }
    } 
    this.promptView.showPrompt(message, type, clickListener);
  }
  public void hidePrompt() {
    if (this.promptView != null) {
      this.promptView.dismiss();
    }
  }
  /**
   * Replaces any earlier loading view and shows it at once.
   */
  public void initLoadingView() {
    this.loadingView = new LoadingView(this, getContext());
    showLoadingView();
  }
  /**
   * Both URLs are required. Trace: toasts are scheduled, paths stored, native libraries and
   * profiling started, frame-delay settings applied, then resetState opens the players if a
   * surface exists; start() while shown only sets targetState to 3 when not yet prepared, and
   * MainPreparedListener starts playback later.
   */
  protected void startPlay(String videoUrl, String audioUrl) {
    Logger.info(this.TAG,"startPlay===>" + videoUrl + "===audioPath==>" + audioUrl);
    if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(audioUrl)) {
      return;
    }
    scheduleGameOverToast();
    scheduleCountDownToast();
    setSettingsViewVisibility(View.VISIBLE);
    this.videoPath = videoUrl;
    this.audioPath = audioUrl;
    // The library call loads the native code at most once per process, so repeated startPlay calls
    // are harmless here.
    IjkMediaPlayer.loadLibrariesOnce(null);
    IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    if (this.metaInfos != null) {
      this.switchBrDuration = this.metaInfos.get("switchBR_duration");
      this.switchBrPercent = this.metaInfos.get("switchBR_percent");
      this.switchBrThreshold = this.metaInfos.get("switchBR_threshold");
      this.switchBrFrozenTime = this.metaInfos.get("switchBR_frozentime");
      this.frameDelayInterval = this.metaInfos.get("frameDelayInfo_interval");
      
      // The native detector is configured only when all five values exist; each must be a decimal
      // integer or parseInt throws.
      if (this.switchBrDuration != null && this.switchBrPercent != null && this.switchBrThreshold != null && this.switchBrFrozenTime != null && this.frameDelayInterval != null)
      {
        IjkMediaPlayer.native_setFrameDelayDetectorConfig(Integer.parseInt(this.switchBrDuration), Integer.parseInt(this.switchBrPercent), Integer.parseInt(this.switchBrThreshold), Integer.parseInt(this.switchBrFrozenTime), Integer.parseInt(this.frameDelayInterval));
      }
    } 

    // Registers this view to receive onFrameDelay and reportFrameDelayInfo; stopPlay unregisters
    // it.
    CcallJava.setOnFrameDelayListener(this);

    String str = getMetaInfo("delay_time");
    // Only a positive numeric delay_time is passed to the native side; a non-numeric value is
    // caught and logged.
    if (!TextUtils.isEmpty(str)) {
      try {
        int delay = Integer.parseInt(str);
        if (delay > 0) {
          String result = CcallJava.setFrameDelayMillis(delay);
          Logger.info(this.TAG,"setFrameDelayMillis===>" + delay + "return==>:" + result);
        } 
      } catch (NumberFormatException e) {

        Logger.error(this.TAG, e.toString());
      } 
    }

    resetState();
    Logger.info(this.TAG,"startPlay===>isShow==>" + isShown());
    // When the view is not shown, targetState is not raised here, so preparation completes without
    // starting playback.
    if (isShown()) {
      start();
    }
  }
  /**
   * A null prompt, such as a missing meta key, is ignored instead of shown.
   */
  protected void showBottomFloatingView(String prompt, boolean first, boolean second, boolean third) {
    Logger.info(this.TAG,"===showBottomFloatingView====prompt==>" + prompt);
    if (this.floatingView != null && prompt != null) {
      this.floatingView.show(prompt, first, second, third);
    }
  }
  /**
   * A null or empty list keeps the previous resolutions; the target is then looked up by id in
   * that stored list, while settingsView receives the argument as given.
   */
  protected void setResolutionList(List<ResolutionInfo> resolutionList, String resolutionId) {
    if (resolutionList != null && resolutionList.size() > 0) {
      this.resolutions = resolutionList;
    }
    this.targetResolution = getResolution(this.resolutions, null, resolutionId);
    if (this.settingsView != null) {
      Logger.debug(this.TAG,"=setResolutionList==onFrameDelay====resolution id===>" + this.targetResolution.id + "level==>" + this.targetResolution.peakBitRate);

      this.settingsView.updateResolutions(resolutionList, resolutionId);
    } 
  }
  /**
   * Delegates with an empty replacement value.
   */
  protected String getMetaInfo(String key) {
    Logger.info(this.TAG,"==getMetaInfoByKey====" + key);
    return getMetaInfo(key, "");
  }
  /**
   * With no metaInfos, the network-unavailable key gets its own resource string, revolveTime stays
   * empty, and every other key gets the generic error prompt; with metaInfos a non-empty key is
   * looked up in the map. The result always goes through replacePipe with value.
   */
  protected String getMetaInfo(String key, String value) {
    Logger.info(this.TAG,"==getMetaInfoByKey====key===" + key + "===value===" + value);
    String str = "";
    if (this.metaInfos == null) {
      Logger.error(this.TAG,"==getMetaInfoByKey====mMetaInfos == null");
      if ("prompt_network_unavailable".equals(key)) {
        str = getResources().getString(R.string.hmcp_network_unavailable_prompt);
      } else if (!key.equals("revolveTime")) {
        str = getResources().getString(R.string.hmcp_error_prompt);
      } 
    } else if (!TextUtils.isEmpty(key)) {
      str = this.metaInfos.get(key);
    } 
    str = TextFormatUtil.replacePipe(str, value);
    Logger.info(this.TAG,"==getMetaInfoByKey====tip==value=" + str);
    return str;
  }
  /**
   * The loading view is hidden even when nothing is playing. Order: disable settings, hide
   * overlays, cancel toasts, swap in a fresh render view, release both players, detach the
   * frame-delay listener, release again to reset targetState, end profiling, then clear both
   * paths.
   */
  protected void stopPlay() {
    Logger.info(this.TAG,"==stopPlay===" + this.videoPath + "===audioPath==>" + this.audioPath);

    hideLoadingView();
    if (TextUtils.isEmpty(this.videoPath) || TextUtils.isEmpty(this.audioPath)) {
      return;
    }
    setSettingsViewEnable(false);
    hideBottomFloatingView();
    stopCountDown();
    initRender();
    releasePlayers();

    CcallJava.setOnFrameDelayListener(null);
    release(true);
    IjkMediaPlayer.native_profileEnd();
    this.videoPath = null;
    this.audioPath = null;
  }
  protected void showPromptDefault(String message, int type) {
    showPrompt(message, type, null);
  }
  /**
   * Starts tip rotation only when a loading view exists; a missing view is recorded under a
   * different analytics id. revolveTime must be numeric when present.
   */
  protected void showLoadingViewLoopTips() {
    if (this.loadingView != null) {
      AnalyticsUtils.recordEvent("12020");
      String str = getMetaInfo("revolveTime");
      Logger.info(this.TAG,"==showLoadingViewLoopTips=REVOLVE_TIME==" + str);
      if (!TextUtils.isEmpty(str)) {
        this.loadingView.showTips(this.tipsInfos, Integer.parseInt(str));
      }
      this.loadingView.startLoopTips();
    } else {
      
      AnalyticsUtils.recordEvent("12021");
    } 
  }
  protected void showPromptView() {
    if (this.promptView != null) {
      this.promptView.show();
    }
    setSettingsViewVisibility(View.GONE);
  }
  /**
   * initLoadingView calls back into this method, which then finds the new view and shows it, so
   * the recursion stops after one level.
   */
  protected void showLoadingView() {
    if (this.loadingView != null) {
      this.loadingView.showLoading();
    } else {
      
      initLoadingView();
    } 
  }
  protected void hideLoadingView() {
    if (this.loadingView != null) {
      this.loadingView.hideLoading();
    }
  }

  /**
   * Gated by needShowToast; each toast gets a new ToastView stored in toastView.
   */
  protected void showToast(String message) {
    Logger.info(this.TAG,"===showToast====" + message + "==orientation==" + this.screenOrientation + "==mIsNeedShowToast==" + this.needShowToast);
    if (this.needShowToast) {
      this.toastView = new ToastView(this, getContext());
      this.toastView.showToast(message);
    } 
  }
  protected void hideBottomFloatingView() {
    Logger.info(this.TAG,"===hideBottomFloatingView====");
    if (this.floatingView != null) {
      this.floatingView.hide();
    }
  }
  /**
   * Cancels pending toast runnables and stops any running countdown toast.
   */
  protected void stopCountDown() {
    Logger.info(this.TAG,"===stopCountDown===>");
    cancelScheduledToasts();
    cancelToast();
  }
  
  public boolean canPause() {
    return this.canPauseFlag;
  }
  
  public boolean canSeekBackward() {
    return this.canSeekBackwardFlag;
  }
  
  public boolean canSeekForward() {
    return this.canSeekForwardFlag;
  }
  /**
   * Builds a player with low-latency settings: packet buffering and high-water marks off, small
   * probe sizes, frame dropping on, and start-on-prepared 0 so the player never starts itself;
   * start() and AudioPreparedListener start the players explicitly. The log level is process-wide
   * and reset on each call.
   */
  public IMediaPlayer createPlayer(boolean noBuffer) {
    IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
    IjkMediaPlayer.native_setLogLevel(3);
    ijkMediaPlayer.setOption(4, "mediacodec", 1L);
    ijkMediaPlayer.setOption(4, "opensles", 0L);
    ijkMediaPlayer.setOption(4, "overlay-format", 842225234L);
    ijkMediaPlayer.setOption(4, "framedrop", 1L);
    ijkMediaPlayer.setOption(4, "start-on-prepared", 0L);
    ijkMediaPlayer.setOption(1, "http-detect-range-support", 0L);
    ijkMediaPlayer.setOption(2, "skip_loop_filter", 0L);
    
    ijkMediaPlayer.setOption(4, "packet-buffering", 0L);
    ijkMediaPlayer.setOption(4, "first-high-water-mark-ms", 0L);
    ijkMediaPlayer.setOption(4, "next-high-water-mark-ms", 0L);
    ijkMediaPlayer.setOption(4, "last-high-water-mark-ms", 0L);
    ijkMediaPlayer.setOption(4, "min-frames", 60L);
    ijkMediaPlayer.setOption(4, "max-buffer-size", 1048576L);
    ijkMediaPlayer.setOption(4, "video-pictq-size", 60L);

    ijkMediaPlayer.setOption(1, "probesize", 2048L);
    ijkMediaPlayer.setOption(1, "analyzeduration", 0L);
    ijkMediaPlayer.setOption(1, "fpsprobesize", 32L);
    ijkMediaPlayer.setOption(1, "formatprobesize", 2048L);
    if (noBuffer) {
      ijkMediaPlayer.setOption(1, "fflags", "nobuffer");
    }
    return ijkMediaPlayer;
  }
  /**
   * Zeroing playTime makes the schedule methods and showPlayTimeToast do nothing until new times
   * are set.
   */
  protected void clearTime() {
    Logger.info(this.TAG,"===clearTime====");
    this.playTimeToastShown = false;
    this.playTime = this.countdownTime = this.remindTime = 0;
  }
  @Override public int getAudioSessionId() {
    return 0;
  } @Override
  public int getBufferPercentage() {
    // Reports 0 until a video player exists, then the last buffering percentage.
    return (this.mediaPlayer != null) ? this.bufferPercent : 0;
  } @Override
  public int getCurrentPosition() {
    // Position and duration come from the video player only; before readiness they return 0 and
    // -1.
    return isPlayerReady() ? (int)this.mediaPlayer.getCurrentPosition() : 0;
  } @Override
  public int getDuration() {
    return isPlayerReady() ? (int)this.mediaPlayer.getDuration() : -1;
  }
  @Override
  public boolean isPlaying() {
    return (isPlayerReady() && this.mediaPlayer.isPlaying());
  }
  /**
   * Keeps the smaller bitrate numerically. Example: "3000", "1500", "2000" yields "3000", then
   * "1500", and "2000" does not replace it. A null list gives null, an empty list an empty string;
   * each peakBitRate must be a decimal integer.
   */
  public String getMinBitRate(List<ResolutionInfo> resolutionList) {
    if (resolutionList == null)
      return null; 
    String str = "";
    for (int i = 0; i < resolutionList.size(); i++) {
      ResolutionInfo resolutionInfo = resolutionList.get(i);
      str = str.isEmpty() ? resolutionInfo.peakBitRate : ((Integer.parseInt(str) > Integer.parseInt(resolutionInfo.peakBitRate)) ? resolutionInfo.peakBitRate : str);
    } 
    return str;
  }
  /**
   * Returns the first entry matching either the bitrate or the id, whichever is non-null; null
   * list or no match gives null.
   */
  public ResolutionInfo getResolution(List<ResolutionInfo> resolutionList, String peakBitRate, String id) {
    if (resolutionList == null)
      return null; 
    for (int i = 0; i < resolutionList.size(); i++) {
      ResolutionInfo resolutionInfo = resolutionList.get(i);
      if ((peakBitRate != null && peakBitRate.equals(resolutionInfo.peakBitRate)) || (id != null && id
        .equals(resolutionInfo.id)))
        return resolutionInfo; 
    } 
    return null;
  }
  /**
   * Ignored until a resolution has started playing; otherwise the minimum bitrate and delay are
   * stored and the comparison runs on the handler through MinBitRateRunnable.
   */
  @Override
  public void onFrameDelay(int delay) {
    if (this.currentResolution == null) {
      Logger.debug(this.TAG, "===onFrameDelay====resolution level===>mCurResolution == null");
    } else {
      this.minBitRate = getMinBitRate(this.resolutions);
      this.frameDelayValue = "" + delay;
      Logger.debug(this.TAG, "===onFrameDelay====resolution level===>" + this.currentResolution.peakBitRate + "====>" + this.minBitRate);
      if (this.handler != null) {
        this.handler.post(new MinBitRateRunnable(this));
      }
    }
  }
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) { return super.onKeyDown(keyCode, event); }
  /**
   * Mutes only the audio player and releases the wake lock; the video player keeps its state.
   */
  public void onPause() {
    Logger.info(this.TAG,"===onPause====");
    AnalyticsUtils.recordEvent("12041");

    turnOffSound();
    if (this.wakeLock != null) {
      this.wakeLock.release();
    }
  }
  /**
   * Restores audio volume to full and acquires the wake lock, pairing with onPause.
   */
  public void onResume() {
    Logger.info(this.TAG,"===onResume====");
    AnalyticsUtils.recordEvent("12040");
    turnOnSound();
    if (this.wakeLock != null) {
      this.wakeLock.acquire();
    }
  } @Override
  public boolean onTrackballEvent(MotionEvent event) { return false; }
  public void pause() { if (TextUtils.isEmpty(this.videoPath) || TextUtils.isEmpty(this.audioPath)) {
      return;
    }
    Logger.info(this.TAG,"===pause====");
  }
  /**
   * For crst, records switch start time, source id and method, then logs one of two analytics ids
   * by method. For cred, reports the result with elapsed time. Example: crst at 1000 ms and a
   * successful cred at 1850 ms with method 1 record 850. Malformed JSON is caught and printed.
   */
  public void recordSceneEvent(String sceneId, String extraInfo) {
    Logger.info(this.TAG,"recordSceneEvent " + sceneId + extraInfo);
    if (extraInfo == null) {
      return;
    }
    try {
      JSONObject jsonObject = new JSONObject(extraInfo);
      if (sceneId.equals(getContext().getString(R.string.scene_crst))) {
        this.switchStartTime = System.currentTimeMillis();
        this.sourceResolutionId = getResolution(this.resolutions, jsonObject
            .getString("source"), null).id;
        String id = getResolution(this.resolutions, jsonObject
            .getString("des"), null).id;
        this.sceneMethod = jsonObject.getInt("method");
        if (this.sceneMethod == 1) {
          AnalyticsUtils.recordEventWithData("12011", this.sourceResolutionId + "," + id + "," + this.switchBrDuration + "," + this.switchBrFrozenTime + "," + this.switchBrPercent + "," + this.frameDelayValue);
        } else {
          AnalyticsUtils.recordEventWithData("12014", this.sourceResolutionId + "," + id);
        } 
      } else if (sceneId.equals(getContext().getString(R.string.scene_cred))) {
        long now = System.currentTimeMillis();
        int result = jsonObject.getInt("result");
        String id = getResolution(this.resolutions, jsonObject
            .getString("cur_rate"), null).id;
        if (this.sceneMethod == 1) {
          if (result == 1) {
            AnalyticsUtils.recordEventWithData("12012", this.sourceResolutionId + "," + id + "," + (int)(now - this.switchStartTime));
          }
          else if (result == 0) {
            AnalyticsUtils.recordEventWithData("12013", this.sourceResolutionId + "," + id + ",reason ?");
          }
        } else if (this.sceneMethod == 0) {
          if (result == 1) {
            AnalyticsUtils.recordEventWithData("12015", this.sourceResolutionId + "," + id + "," + (int)(now - this.switchStartTime));
          }
          else if (result == 0) {
            AnalyticsUtils.recordEventWithData("12016", this.sourceResolutionId + "," + id + ",reason ?");
          }
        }
      }
    }
    catch (JSONException e) {
      e.printStackTrace();
    } 
  }
  /**
   * Resets then releases both players; with false, targetState survives so openVideo can reopen
   * and still start, with true it returns to 0. Audio focus is abandoned every time.
   */
  public void release(boolean clearTargetState) {
    if (this.mediaPlayer != null) {
      this.mediaPlayer.reset();
      this.mediaPlayer.release();
      this.mediaPlayer = null;
      this.currentState = 0;
      if (clearTargetState) {
        this.targetState = 0;
      }
    } 
    if (this.audioPlayer != null) {
      this.audioPlayer.reset();
      this.audioPlayer.release();
      this.audioPlayer = null;
    } 
    AudioManager audioManager = (AudioManager)this.appContext.getSystemService(Context.AUDIO_SERVICE);
    audioManager.abandonAudioFocus(null);
  }
  /**
   * Only detaches the video player's display; both players keep running.
   */
  public void releaseWithoutStop() { if (this.mediaPlayer != null) {
      this.mediaPlayer.setDisplay(null);
    } }
  /**
   * Stores the native report and sends two analytics records, one with the maximum alone and one
   * with the remaining figures joined by commas.
   */
  @Override
  public void reportFrameDelayInfo(int frames, int duration, long stamp, int level, long average, long max) {
    this.frameDelayFrames = frames;
    this.frameDelayDuration = duration;
    this.frameDelayStamp = stamp;
    this.frameDelayLevel = level;
    this.frameDelayAverage = average;
    this.frameDelayMax = max;
    AnalyticsUtils.recordEventWithData("12037", this.frameDelayMax + "");
    AnalyticsUtils.recordEventWithData("12042", this.frameDelayFrames + "," + this.frameDelayDuration + "," + this.frameDelayStamp + "," + this.frameDelayLevel + "," + this.frameDelayAverage);
  }
  
  /**
   * Seeks now when ready and clears the pending position; otherwise stores it. Example:
   * seekTo(5000) before preparation stores 5000, and MainPreparedListener applies it once both
   * players exist.
   */
  public void seekTo(int position) { if (isPlayerReady()) {
      this.mediaPlayer.seekTo(position);
      this.seekPosition = 0;
    } else {
      this.seekPosition = position;
    }  }
  /**
   * Records the scene locally first, then forwards scene id and extra info as one JSON string when
   * an external listener is set.
   */
  public void sendSceneChangedMessage(String sceneId, String extraInfo) {
    recordSceneEvent(sceneId, extraInfo);
    if (this.hmcpPlayerListener != null) {
      com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
      jsonObject.put(getContext().getString(R.string.scene_id), sceneId);
      jsonObject.put(getContext().getString(R.string.scene_extra_info), extraInfo);
      this.hmcpPlayerListener.onSceneChanged(jsonObject.toJSONString());
    } 
  }
  public void setOnCompletionListener(OnCompletionListener listener) {
    this.completionListener = listener;
  }
  protected void setOnCountDownCompleteListener(GameOverListener listener) {
    Logger.info(this.TAG,"===setOnCountDownCompleteListener====>>" + listener);
    this.countDownListener = listener;
  }
  public void setOnErrorListener(OnErrorListener listener) { this.errorListener = listener; }
  public void setOnInfoListener(OnInfoListener listener) { this.infoListener = listener; }
  public void setOnPreparedListener(OnPreparedListener listener) { this.preparedListener = listener; }
  
  /**
   * 0 removes the render view, 1 uses a surface view, 2 a texture view that is bound to an
   * existing video player and given its sizes at once; any other value is only logged.
   */
  public void setRender(int render) {
    switch (render) {
      case 0:
        setRenderView(null);
        return;
      case 2:
        TextureRenderView textureRenderView = new TextureRenderView(getContext());
        if (this.mediaPlayer != null) {
          textureRenderView.getSurfaceHolder().bindMediaPlayer(this.mediaPlayer);
          textureRenderView.setVideoSize(this.mediaPlayer.getVideoWidth(), this.mediaPlayer.getVideoHeight());
          textureRenderView.setSurfaceSize(this.mediaPlayer.getVideoSarNum(), this.mediaPlayer.getVideoSarDen());
          textureRenderView.setAspectRatio(this.aspectRatio);
        } 
        setRenderView(textureRenderView);
        return;
      case 1:
        setRenderView(new SurfaceRenderView(getContext()));
        return;
    } 
    Logger.error(this.TAG, String.format(Locale.getDefault(), "invalid render %d\n", new Object[] { Integer.valueOf(render) }));
  }
  /**
   * The old view's display binding and callback are dropped before it is removed, so its late
   * surface events cannot reach this view; the new one is inserted at index 0 to stay behind every
   * overlay and receives the remembered size, aspect ratio and rotation.
   */
  public void setRenderView(RenderView newRenderView) {
    if (this.renderView != null)
    { if (this.mediaPlayer != null) {
        this.mediaPlayer.setDisplay(null);
      }
      
      View view = this.renderView.getView();
      this.renderView.removeCallback(this.renderCallback);
      this.renderView = null;
      removeView(view); }
    
    if (newRenderView == null) {
      return;
    }
    
    this.renderView = newRenderView;
    newRenderView.setAspectRatio(this.aspectRatio);
    if (this.videoWidth > 0 && this.videoHeight > 0) {
      newRenderView.setVideoSize(this.videoWidth, this.videoHeight);
    }
    if (this.videoSarNum > 0 && this.videoSarDen > 0) {
      newRenderView.setSurfaceSize(this.videoSarNum, this.videoSarDen);
    }
    
    View view = this.renderView.getView();
    view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    addView(view, 0);
    
    this.renderView.addCallback(this.renderCallback);
    this.renderView.setVideoRotation(this.videoRotation);
  }
  
  /**
   * In portrait the settings view is repositioned before being enabled or disabled.
   */
  protected void setSettingsViewEnable(boolean enable) {
    Logger.info(this.TAG,"===setSettingsViewEnable====enable==>" + enable);
    if (this.settingsView != null) {
      if (this.screenOrientation == ScreenOrientation.PORTRAIT) {
        this.settingsView.setPositionInPortrait();
      }
      this.settingsView.setSettingsViewEnable(enable);
    } 
  }
  
  protected void setSettingsViewVisibility(int visibility) {
    Logger.info(this.TAG,"==setSettingsViewVisibility====" + visibility);
    if (this.settingsView != null) {
      this.settingsView.setSettingsViewVisibility(visibility);
    }
  }
  /**
   * Acts only when both players are ready and not already started, but always sets targetState to
   * 3, so an early call is honored later by the prepared or surface callbacks. A target different
   * from the current resolution is reported as a successful switch with an optional toast;
   * otherwise a play scene is sent. flagShowPlayingTime "0" suppresses the play-time toast.
   */
  @Override
  public void start() { if (TextUtils.isEmpty(this.videoPath) || TextUtils.isEmpty(this.audioPath)) {
      return;
    }
    Logger.info(this.TAG, "===start====" + isPlayerReady() + " mCurrentStat: " + this.currentState);
    if (isPlayerReady() && this.currentState != 3) {
      Logger.info(this.TAG, "==mMediaPlayer===start====");
      hidePrompt();
      AnalyticsUtils.recordEvent("10021");
      setSettingsViewEnable(true);
      
      this.mediaPlayer.start();
      
      if (this.currentResolution != null && this.targetResolution != null && this.currentResolution != this.targetResolution) {
        
        Logger.info(this.TAG,"===isNeedShowSwitchSuccess====");
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put(getContext().getString(R.string.scene_result), Integer.valueOf(1));
        jsonObject.put(getContext().getString(R.string.scene_cur_rate), this.targetResolution.peakBitRate);
        sendSceneChangedMessage(getContext().getString(R.string.scene_cred), jsonObject.toJSONString());
        
        if (this.metaInfos != null && !TextUtils.isEmpty(this.targetResolution.name)) {
          String message = TextFormatUtil.replacePipe(this.metaInfos.get("toast_current_change_rate"), this.targetResolution.name);
          showBottomFloatingView(message, true, false, true);
        } 
      } else {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put(getContext().getString(R.string.scene_cur_rate), this.targetResolution.peakBitRate);
        sendSceneChangedMessage(getContext().getString(R.string.scene_play), jsonObject.toJSONString());
      } 
      if (this.metaInfos == null || !"0".equals(this.metaInfos.get("flagShowPlayingTime"))) {
        showPlayTimeToast();
      }
      this.currentState = 3;
      this.currentResolution = this.targetResolution;
    } 
    this.targetState = 3; }
}
