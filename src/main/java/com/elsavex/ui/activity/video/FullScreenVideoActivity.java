package com.elsavex.ui.activity.video;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.elsavex.R;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.view.TextureVideoView;

/**
 * Full-screen player page for one video, whose address arrives in the url intent extra. onCreate
 * inflates the layout and looks up the video surface, preview, play button and both progress bars.
 * It then attaches a click listener and a state listener that drive loading, playing and pausing.
 * The view fields are package-visible so those listeners can show and hide them.
 */
public class FullScreenVideoActivity extends BaseActivity{
    private String url;
    //显示视频的控件
    TextureVideoView textureView;
    //显示预览图像
    ImageView previewImage;
    //显示播放按钮
    ImageView playButton;
    //显示进度条
    ProgressBar waitingProgress, progressBar;

    private void findViews() {

        // Must run before startPlay, which hands this url to both listeners.
        url = getIntent().getStringExtra("url");
        textureView = (TextureVideoView) findViewById(R.id.textureview);
        previewImage = (ImageView) findViewById(R.id.imv_preview);
        playButton = (ImageView) findViewById(R.id.imv_video_play);
        waitingProgress = (ProgressBar) findViewById(R.id.pb_waiting);
        progressBar = (ProgressBar) findViewById(R.id.progress_progressbar);
    }


    /**
     * Nothing plays yet here; the listeners open the video once the surface is available or on a
     * tap.
     */
    private void startPlay() {
        setupListeners(url);
    }


    /**
     * 添加监听器
     */
    private void setupListeners(final String url) {
        //加载按钮的监听器
        textureView.setOnClickListener(new PlayButtonClickListener(this, url));

        //设置播放状态监听器
        textureView.setOnStateChangeListener(new PlayerStateListener(this, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video);
        findViews();
        startPlay();
    }
}
