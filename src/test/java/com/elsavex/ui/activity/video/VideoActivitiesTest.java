package com.elsavex.ui.activity.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.view.TextureVideoView$MediaState;
import com.elsavex.view.video.MediaPlayerHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoActivitiesTest {

    /** J13: the full-screen player runs landscape and returns the video to its caller; the texture player loads once its surface exists. */
    @Test
    public void playersOpenAndReturn() throws Exception {
        String url = "http://127.0.0.1:1/files/feed/1.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 0));
        MediaPlayerHolder.getMediaPlayer().setDataSource(url);
        MediaPlayerHolder.getMediaPlayer().prepare();
        FullVideoActivity full = Robolectric.buildActivity(FullVideoActivity.class,
                new Intent().putExtra("videoUrl", url).putExtra("position", 0).putExtra("indexPosition", 2)).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, full.getRequestedOrientation());
        full.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(full).getResultCode());
        assertEquals(url, shadowOf(full).getResultIntent().getStringExtra("videoUrl"));

        FullScreenVideoActivity texture = Robolectric.buildActivity(FullScreenVideoActivity.class, new Intent().putExtra("url", url)).setup().get();
        texture.textureView.onSurfaceTextureAvailable(new SurfaceTexture(0), 1, 1);
        assertEquals(TextureVideoView$MediaState.PREPARING, texture.textureView.getState());
        assertEquals(View.VISIBLE, texture.waitingProgress.getVisibility());
        texture.textureView.performClick();
        assertEquals(View.VISIBLE, texture.playButton.getVisibility());
        FullScreenVideoActivity empty = Robolectric.buildActivity(FullScreenVideoActivity.class, new Intent().putExtra("url", "")).setup().get();
        empty.textureView.performClick();
        assertEquals("视频地址不能为空，请在Activity中设置视频地址哦", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText());
    }
}
