/*
 * Plays a downloaded advert video full screen, or shows a loading state and reports the end at
 * once when there is no file. The constructor reads the file name from preferences. If the file
 * exists, it adds a SurfaceView, creates the player and registers VideoSurfaceCallback. When the
 * surface appears, loadVideoFile reads the video size and resizeSurface scales the view. That
 * surface change leads to startPlay, or resizeSurface calls it directly when the size is
 * unchanged. VideoCompletionListener and VideoSurfaceCallback read and write the package-private
 * fields player, playPosition, videoWidth, videoHeight, videoPath, videoFile and loadingView.
 */
package com.privilin.hmcp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.privilin.hmcp.DialogWadManager;
import com.privilin.hmcp.R;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.utils.AnalyticsUtils;
import com.privilin.hmcp.utils.DeviceUtils;
import com.privilin.hmcp.utils.FileDownloadUtil;
import com.privilin.hmcp.utils.Logger;
import com.privilin.hmcp.utils.PrefsHelper;
import com.privilin.hmcp.utils.SystemMediaPlayer;

import java.io.File;

public class VideoDialog extends Dialog {


    private SurfaceView surfaceView;
    private final View rootView;
    private Context context;
    private MediaMetadataRetriever retriever;
    SystemMediaPlayer player;
    /**
     * Playback position in milliseconds, saved when the surface is destroyed. A value above zero
     * makes the next surfaceCreated resume there instead of reloading the file.
     */
    int playPosition = 0;
    private SurfaceHolder surfaceHolder;
    /**
     * Scaled display size in pixels. It stays 0 until resizeSurface succeeds, which keeps
     * surfaceChanged from starting playback early.
     */
    int videoWidth;
    int videoHeight;
    private HmcpPlayerListener playerListener;
    VideoPlayCallback callback;
    private LinearLayout container;
    private String advertName;
    private SurfaceHolder.Callback surfaceCallback = new VideoSurfaceCallback(this);
    File videoFile;
    /**
     * Last size applied to the SurfaceView. When the new size matches, no relayout happens, so
     * resizeSurface starts playback itself.
     */
    private int currentWidth;
    private int currentHeight;
    /**
     * Made visible when nothing can be played and again after playback completes.
     */
    final View loadingView;
    String videoPath;

    public VideoDialog(Context context, HmcpPlayerListener playerListener, VideoPlayCallback callback) {
        super(context, R.style.vidio_dialog);
        this.playerListener = playerListener;
        this.callback = callback;
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = View.inflate(context, R.layout.video_dialog, null);
        setContentView(rootView);
        setFullScreen();
        container = (LinearLayout) findViewById(R.id.linearLayout);
        loadingView = findViewById(R.id.loading);
        // Runs last because it needs container and loadingView already found.
        prepareVideo();
    }

    private void prepareVideo() {
        // An empty name would leave videoPath as the bare download directory, which may exist.
        // That is why the name is also checked for emptiness below.
        advertName = PrefsHelper.getInstance(context).getString("advert_name", "");
        videoPath = DialogWadManager.DOWNLOAD_PATH + advertName;
        videoFile = new File(videoPath);
        if (videoFile.exists() && !TextUtils.isEmpty(advertName)) {
            Logger.info("syk-- " + VideoDialog.class.getSimpleName(), "video is exists");
            // isFinished is cleared here, so VideoCompletionListener leaves the dialog open unless
            // other code sets the flag again.
            DialogWadManager.isFinished = false;
            FileDownloadUtil.running = false;
            surfaceView = new SurfaceView(context);
            container.addView(surfaceView);
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(surfaceCallback);
            createPlayer();
            AnalyticsUtils.recordEvent("12027");
            // The holder goes to the player at once, but playback itself waits for the surface
            // callbacks.
            player.setSurfaceHolder(surfaceHolder);
        }else{
            Logger.info("syk-- " + VideoDialog.class.getSimpleName(), "video is downloading");
            showDownloading();
        }
    }
    
    /**
     * If the file has vanished since the constructor, the stored name is cleared so the next
     * dialog takes the loading path, and no playback starts. Otherwise the retriever is released
     * in finally even if resizeSurface throws, and release errors are only logged.
     */
    final void loadVideoFile(File videoFile) {
        if (!videoFile.exists()) {
            Logger.info("syk-- " + VideoDialog.class.getSimpleName(), "video file no exists");
            PrefsHelper.getInstance(context).putString("advert_name","");
        } else {
            retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoFile.getAbsolutePath());
                resizeSurface(retriever, surfaceView);
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    Logger.info("syk-- " + VideoDialog.class.getSimpleName(), "retriever release error");
                }
            }
        }
    }

    /**
     * Used when no video is playable: shows the background color and the loading view, then tells
     * the caller at once that playback has ended.
     */
    private void showDownloading() {
        FileDownloadUtil.running = false;
        container.setBackgroundColor(DialogWadManager.BACKGROUD);
        loadingView.setVisibility(View.VISIBLE);
        callback.onPlayEnd();
    }

    private void createPlayer() {
        this.player = new SystemMediaPlayer(context, new VideoCompletionListener(this));
    }

    /**
     * Starts the file only while player.playing is false. VideoCompletionListener clears that flag
     * when playback ends.
     */
    final void startPlay() {
        Logger.info("syk-- " + VideoDialog.class.getSimpleName(), "switchPlay isPlayFile = " + player.playing);
        if (!player.playing) {
            player.play(videoPath);
        }
    }

    private void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }


    /**
     * Fits the video to the screen while keeping its aspect ratio. A 640x360 video on a 1080x1920
     * screen is smaller in both sizes and wider than tall, so s = 1.6875 and it becomes 1080x607.
     * A 1920x1080 video on the same screen skips upscaling, fits the height, then exceeds the
     * width, so s = 0.5625 and it becomes 1080x607.
     */
    public void resizeSurface(MediaMetadataRetriever retriever, SurfaceView surfaceview) {
        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        int screenWidth = DeviceUtils.getScreenWidth(context);
        int screenHeight = DeviceUtils.getScreenHeight(context);

        // Only the width is tested; when it is missing, the dialog falls back to the loading
        // state.
        if (TextUtils.isEmpty(width)) {
            Logger.info("syk-- " + VideoDialog.class.getSimpleName(), "extractMetadata error");
            showDownloading();
            return;
        }

        videoWidth = Integer.parseInt(width);
        videoHeight = Integer.parseInt(height);

        // Upscales only when the video is smaller in both dimensions. Wider videos are scaled to
        // the screen width, while square and tall ones are scaled to the screen height.
        if (videoWidth < screenWidth && videoHeight < screenHeight) {
            if (videoWidth > videoHeight) {
                float s = (float) screenWidth / videoWidth;
                videoHeight = (int) (s * videoHeight);
                videoWidth = screenWidth;
            } else {
                float s = (float) screenHeight / videoHeight;
                videoWidth = (int) (s * videoWidth);
                videoHeight = screenHeight;
            }
        }

        // Height is clamped first, then width, and each step scales the other side by the same
        // factor.
        if (videoHeight > screenHeight) {
            float s = (float) screenHeight / videoHeight;
            videoWidth = (int) (s * videoWidth);
            videoHeight = screenHeight;
        }

        if (videoWidth > screenWidth) {
            float s = (float) screenWidth / videoWidth;
            videoHeight = (int) (s * videoHeight);
            videoWidth = screenWidth;
        }

        Logger.debug("syk-- " + VideoDialog.class.getSimpleName(), "--width = " + videoWidth + ":height = " + videoHeight + ":screenWidth =" + screenWidth + ":screenHeight = " + screenHeight + ":current_Width = " + currentWidth + ":current_Height = " + currentHeight);

        // The same size as before means no layout change and no surfaceChanged call, so playback
        // has to start here.
        if (currentWidth == videoWidth && currentHeight == videoHeight) {
            startPlay();
            return;
        } else {
            currentWidth = videoWidth;
            currentHeight = videoHeight;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.height = videoHeight;
            lp.width = videoWidth;
            // The new size leads to surfaceChanged, which calls startPlay now that the sizes are
            // non-zero.
            surfaceView.setLayoutParams(lp);
        }
    }


    @Override
    public void dismiss() {

        // player is null on the loading path, so stop is guarded.
        if (player != null) {
            player.stop();
        }
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // The listener hears onExitQueue, and the explicit dismiss that stops the player runs,
        // only when a listener was supplied.
        super.onBackPressed();
        if (playerListener != null) {
            Logger.info("syk-- " + VideoDialog.class.getSimpleName(), "onBackPressed -> onExitQueue");
            playerListener.onExitQueue();
            AnalyticsUtils.recordEvent("10039");
            dismiss();
        }

    }

}
