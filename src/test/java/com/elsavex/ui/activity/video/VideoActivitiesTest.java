/*
 * Drives the video screens under Robolectric with a fake media player that reports a 60000 ms
 * clip. The feed's inline player hands its position to the full-screen screen through the
 * "position" extra and gets a later position back as the activity result. The texture player
 * screen is stepped through its states by calling its surface, buffering, info and click handlers
 * by hand. Each test installs its media info provider before any player is built.
 */
package com.elsavex.ui.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.StartApp;
import com.elsavex.ui.activity.MainActivity;
import com.elsavex.view.TextureVideoView$MediaState;
import com.elsavex.view.video.VideoPlayer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The 2000dp-tall screen lets the list lay out more than five rows at once, which the waits on
 * getChildCount depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class VideoActivitiesTest {

    /** The feed's video plays inline; a tap opens it full screen where it was, and its close button hands its position to the caller. */
    @Test
    public void feedVideoFullScreen() throws Exception {
        // Every source the fake player opens reports a 60000 ms duration and a zero preparation
        // delay, so playback can start as soon as queued work runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        StartApp.backend();
        StartApp.onTop(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.listView);
        StartApp.waitFor(() -> list.getChildCount() > 5);
        // The row one past the first data row, counted after the header views, is the one holding
        // the play button and the video view.
        View row = list.getChildAt(list.getHeaderViewsCount() + 1);
        row.findViewById(R.id.play_btn).performClick();
        StartApp.settle();
        // Idling the main looper for 3 s advances the fake playback clock, so the inline position
        // must reach at least 3000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        VideoPlayer inline = row.findViewById(R.id.video);
        int at = inline.getCurrentPosition();
        assertTrue(at >= 3000);
        // A single ACTION_DOWN at (1,1) on the inner video view is enough to start the full-screen
        // activity; no up event is sent.
        inline.getSuperVideoView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(at, i.getIntExtra("position", 0));
        FullVideoActivity full = Robolectric.buildActivity(FullVideoActivity.class, i).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, full.getRequestedOrientation());
        // Two more seconds of playback follow, so the returned position must be at least at +
        // 2000: for example, 3000 in gives 5000 or more out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        full.findViewById(R.id.video_close_view).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(full).getResultCode());
        assertTrue(shadowOf(full).getResultIntent().getIntExtra("position", 0) >= at + 2000);
        // The video url comes back unchanged in the result alongside the position.
        assertEquals(i.getStringExtra("videoUrl"), shadowOf(full).getResultIntent().getStringExtra("videoUrl"));
    }

    /** The texture player opens its url once the surface is there, shows progress when buffered, and taps pause and resume; an empty url only warns. */
    @Test
    public void texturePlayer() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        FullScreenVideoActivity a = Robolectric.buildActivity(FullScreenVideoActivity.class, new Intent().putExtra("url", "http://127.0.0.1/v.mp4")).setup().get();
        // The surface is supplied by firing the view's own listener with a 640x360 texture; the
        // player is PREPARING with the waiting spinner visible only after this call.
        a.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        assertEquals(TextureVideoView$MediaState.PREPARING, a.textureView.getState());
        assertEquals(View.VISIBLE, a.waitingProgress.getVisibility());
        // Running queued work completes the zero-delay prepare, after which the state is PLAYING.
        StartApp.settle();
        assertEquals(TextureVideoView$MediaState.PLAYING, a.textureView.getState());
        // The buffering listener is read from the player's field by reflection and told the clip
        // is 100 percent buffered, which must hide the spinner; the progress bar's max then equals
        // the 60000 ms duration.
        MediaPlayer mp = a.textureView.getMediaPlayer();
        ((MediaPlayer.OnBufferingUpdateListener) ReflectionHelpers.getField(mp, "mOnBufferingUpdateListener")).onBufferingUpdate(mp, 100);
        assertEquals(View.GONE, a.waitingProgress.getVisibility());
        assertEquals(60000, a.progressBar.getMax());
        // Taps toggle the player: the first pauses it and shows the play button, and the second
        // resumes it and hides the button.
        a.textureView.performClick();
        assertEquals(TextureVideoView$MediaState.PAUSE, a.textureView.getState());
        assertEquals(View.VISIBLE, a.playButton.getVisibility());
        a.textureView.performClick();
        assertEquals(TextureVideoView$MediaState.PLAYING, a.textureView.getState());
        assertEquals(View.GONE, a.playButton.getVisibility());
        // With an empty url, a tap only shows the warning toast, whose text is read from the
        // toast's custom view.
        FullScreenVideoActivity empty = Robolectric.buildActivity(FullScreenVideoActivity.class, new Intent().putExtra("url", "")).setup().get();
        empty.textureView.performClick();
        assertEquals("视频地址不能为空，请在Activity中设置视频地址哦", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString());
    }

    /** A tap pauses the texture player, and the end of a buffering spell leaves it paused. */
    @Test
    public void texturePlayerStaysPaused() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        FullScreenVideoActivity a = Robolectric.buildActivity(FullScreenVideoActivity.class, new Intent().putExtra("url", "http://127.0.0.1/v.mp4")).setup().get();
        a.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        StartApp.settle();
        MediaPlayer mp = a.textureView.getMediaPlayer();
        a.textureView.performClick();
        // A buffering-end event arrives after the user's pause; the state must stay PAUSE and the
        // player must not be playing.
        shadowOf(mp).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertEquals(TextureVideoView$MediaState.PAUSE, a.textureView.getState());
        assertFalse(mp.isPlaying());
    }
}
