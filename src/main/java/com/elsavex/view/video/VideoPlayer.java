/*
 * Plays a video from a URL through a MediaPlayer handed in by the caller, drawing onto a
 * TextureView beneath an overlay controller, a loading bar and a close view. play() stores the URL
 * and either calls startPlayback directly, when isComplete and realPlay are both true, or calls
 * prepare, which wires the listener objects and calls prepareAsync; when the texture's surface
 * becomes available, prepare runs again for the stored URL. While playing, a Timer posts a
 * progress message every 1000 ms to PlayerHandler, which calls updateTime and updateProgress, and
 * a delayed hide message toggles the controller after 5000 ms. release() stops the timer, releases
 * the MediaPlayer and hides the texture; the player field is nulled after release or after any
 * failed read.
 */
package com.elsavex.view.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.elsavex.R;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayer extends RelativeLayout implements TextureView.SurfaceTextureListener {

	/**
	 * Milliseconds before a queued hide message fires.
	 */
	private final int hideDelay = 5000;
	private final int progressInterval = 1000;

	/**
	 * PlayerHandler and ProgressTask use the literals 10 and 11, so these two values must stay
	 * equal to them.
	 */
	private final int MSG_HIDE = 10;
	private final int MSG_PROGRESS = 11;

	VideoPlayerController.PageType pageType = VideoPlayerController.PageType.SHRINK;

	TextureView textureView;
	VideoPlayerController controller;
	View progressBar;
	View closeView;

	/**
	 * Wraps the TextureView's SurfaceTexture and is handed to the MediaPlayer in prepare; it is
	 * replaced when a new texture arrives and released when the texture is destroyed.
	 */
	private Surface surface = null;
	String videoUrl;
	VideoControllerCallback callback;

	private Timer timer;
	private TimerTask timerTask;

	MediaPlayer mediaPlayer;
	/**
	 * Buffer percentage sent to the controller with each progress update; starts at 0.
	 */
	int bufferPercent = 0;

	int indexPosition = -1;

	Context context;

	/**
	 * Created during field initialisation on the constructing thread, so its messages are handled
	 * on that thread's looper.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new PlayerHandler(this);

	public VideoPlayer(Context context) {
		super(context);
		initView(context);
	}

	public VideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * These listener fields are initialised before the constructor body runs initView, which is
	 * why initView can already hand them to the views.
	 */
	private View.OnClickListener closeClickListener = new VideoCloseClickListener(this

	);
	private OnTouchListener touchListener = new FullScreenTouchListener(this);
	private VideoControlListener mediaControl = new VideoControllerBridge(this);
	private MediaPlayer.OnInfoListener infoListener = new VideoInfoListener(this);
	private MediaPlayer.OnPreparedListener preparedListener = new VideoPreparedListener(this);
	private MediaPlayer.OnCompletionListener completionListener = new VideoCompletionListener(this);
	private MediaPlayer.OnBufferingUpdateListener bufferingListener = new VideoBufferingListener(this);
	private MediaPlayer.OnErrorListener errorListener = new VideoErrorListener(this);

	/**
	 * Seeks only for a positive position, so 0 keeps the current position; it then marks the
	 * controller as playing without starting the MediaPlayer itself.
	 */
	private void seekAndPlay(int position) {
		if (position > 0) {
			mediaPlayer.seekTo(position);
		}
		controller.setPlayState(VideoPlayerController.PlayState.PLAY);
		requestLayout();
		invalidate();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initView(Context context) {
		this.context = context;

		// Inflates the layout into this view, so the findViewById calls below must come after it.
		View.inflate(context, R.layout.video_player_view, this);

		textureView = (TextureView) findViewById(R.id.video_view);

		textureView.setScaleX(1.00001f);

		controller = (VideoPlayerController) findViewById(R.id.controller);
		progressBar = findViewById(R.id.progressbar);
		closeView = findViewById(R.id.video_close_view);

		controller.setMediaControl(mediaControl);
		textureView.setOnTouchListener(touchListener);

		closeView.setVisibility(INVISIBLE);
		closeView.setOnClickListener(closeClickListener);

		progressBar.setVisibility(VISIBLE);

		// Once the texture's surface is available, onSurfaceTextureAvailable wraps it and calls
		// prepare.
		textureView.setSurfaceTextureListener(this);
		setOnTouchListener(new TouchBlocker(this));
	}

	/**
	 * Any exception while configuring, including a NullPointerException when mediaPlayer is null,
	 * is printed and swallowed, so preparation simply does not start.
	 */
	private void prepare(String url) {
		try {
			mediaPlayer.setOnCompletionListener(completionListener);
			mediaPlayer.setOnPreparedListener(preparedListener);
			mediaPlayer.setOnInfoListener(infoListener);
			mediaPlayer.setOnErrorListener(errorListener);
			mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
			mediaPlayer.setSurface(surface);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.setDataSource(url);
			// Returns at once; the prepared listener set above is notified when the player is
			// ready.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the player, which must already be prepared, then queues a controller hide, restarts
	 * the progress timer and marks the controller as playing.
	 */
	final void startPlayback() {
		mediaPlayer.start();
		scheduleHide();
		startTimer();
		controller.setPlayState(VideoPlayerController.PlayState.PLAY);
		requestLayout();
		invalidate();
	}

	/**
	 * Called on each progress tick; if a read throws, the player is released and nulled so later
	 * ticks skip it.
	 */
	final void updateTime() {
		if (mediaPlayer != null) {
			try {
				int duration = mediaPlayer.getDuration();
				int position = mediaPlayer.getCurrentPosition();

				controller.setPlayTime(position, duration);
			} catch (Exception e) {
				e.printStackTrace();
				mediaPlayer.release();
				mediaPlayer = null;
			}

		}
	}

	final void updateProgress() {
		if (mediaPlayer != null) {
			try {
				int duration = mediaPlayer.getDuration();
				// Integer percent: at 30000 ms of 120000 ms this gives 30000*100/120000 = 25; a
				// duration of 0 throws ArithmeticException, which the catch handles by releasing
				// the player.
				int progress = mediaPlayer.getCurrentPosition() * 100 / duration;

				controller.updateProgress(progress, bufferPercent);
			} catch (Exception e) {
				e.printStackTrace();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Hiding only starts the exit animation, and HideAnimationListener sets GONE when it ends;
	 * showing sets VISIBLE before the enter animation so it can be seen, then queues the next
	 * hide.
	 */
	final void toggleController() {
		// 如果 Controller可见 就隐藏，如果不可见 就显示
		if (controller.getVisibility() == VISIBLE) {
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_exit_from_bottom);
			animation.setAnimationListener(new HideAnimationListener(this

			));
			controller.startAnimation(animation);
		} else {
			controller.setVisibility(VISIBLE);
			controller.clearAnimation();
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_enter_from_bottom);
			controller.startAnimation(animation);
			scheduleHide();
		}
	}

	/**
	 * Removing pending hide messages first keeps at most one outstanding, so each call restarts
	 * the 5000 ms delay.
	 */
	final void scheduleHide() {
		handler.removeMessages(MSG_HIDE);
		handler.sendEmptyMessageDelayed(MSG_HIDE, hideDelay);
	}

	/**
	 * Unlike toggleController, this cancels any pending hide and queues none, so the controller
	 * stays visible until a hide is scheduled again.
	 */
	final void showController() {
		handler.removeMessages(MSG_HIDE);
		controller.setVisibility(VISIBLE);
		controller.clearAnimation();
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_enter_from_bottom);
		controller.startAnimation(animation);
	}

	/**
	 * Stopping first leaves one tick source; the first tick fires at once (delay 0), then every
	 * 1000 ms.
	 */
	final void startTimer() {
		stopTimer();
		timer = new Timer();
		timerTask = new ProgressTask(this);
		timer.schedule(timerTask, 0, progressInterval);
	}

	/**
	 * Cancels and nulls both the Timer and its task, so repeated calls do nothing more.
	 */
	final void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	/**
	 * Shows the controller with no hide queued; the progress timer is not stopped, so ticks keep
	 * arriving while paused.
	 */
	public void pause() {
		mediaPlayer.pause();
		controller.setPlayState(VideoPlayerController.PlayState.PAUSE);
		showController();
	}

	/**
	 * A seekTime of 0 gives the loading bar a black background and any other value a transparent
	 * one. An empty url only logs an error and keeps the previous player. Otherwise the given
	 * MediaPlayer is adopted: realPlay without isComplete prepares and hides the bar, and realPlay
	 * false prepares but keeps the bar visible.
	 */
	public void play(MediaPlayer mediaPlayer, String url, int seekTime,
	                 boolean isComplete, boolean realPlay) {
		videoUrl = url;
		progressBar.setVisibility(VISIBLE);
		textureView.setVisibility(VISIBLE);

		if (seekTime == 0) {
			progressBar.setBackgroundResource(android.R.color.black);
		} else {
			progressBar.setBackgroundResource(android.R.color.transparent);
		}

		if (TextUtils.isEmpty(url)) {
			Log.e("TAG", "videoUrl should not be null");
		} else {
			this.mediaPlayer = mediaPlayer;
			if (isComplete && realPlay) {
				startPlayback();
				progressBar.setVisibility(GONE);
			} else if (!isComplete && realPlay) {
				prepare(url);
				progressBar.setVisibility(GONE);
			} else {
				prepare(url);
			}
			seekAndPlay(seekTime);
		}
	}

	/**
	 * Leaves the controller shown in pause state, then releases and nulls the player so the null
	 * checks in updateTime, updateProgress and getCurrentPosition skip it.
	 */
	public void release() {
		controller.setPlayState(VideoPlayerController.PlayState.PAUSE);
		showController();
		stopTimer();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		textureView.setVisibility(GONE);
	}

	public int getCurrentPosition() {
		return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
	}

	public TextureView getSuperVideoView() {
		return textureView;
	}

	/**
	 * Releases any earlier Surface before wrapping the new texture, then prepares videoUrl again
	 * against it.
	 */
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		if (this.surface != null) {
			this.surface.release();
		}
		this.surface = new Surface(surface);
		prepare(videoUrl);
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

	}

	/**
	 * Returning true lets the TextureView release the SurfaceTexture; the wrapping Surface is
	 * released and nulled here.
	 */
	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		if (this.surface != null) {
			this.surface.release();
			this.surface = null;
		}
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	public void setIndexPosition(int indexPosition) {
		this.indexPosition = indexPosition;
	}

	/**
	 * Updates the controller first, then keeps its own copy.
	 */
	public void setPageType(VideoPlayerController.PageType pageType) {
		controller.setPageType(pageType);
		this.pageType = pageType;
	}

	public void setVideoPlayCallback(VideoControllerCallback callback) {
		this.callback = callback;
	}
}
