/*
 * Horizontal bar that builds its own play button, seek bar, time label and full-screen button in
 * code, and forwards user actions to a VideoControlListener. Setters update the views from player
 * state: play/pause icon, full-screen selected state, time text and seek bar progress. Clicks and
 * seek bar touches become togglePlayback, onFullScreen and onProgressChanged calls. Nothing is
 * forwarded while no listener is set. A drag gives START, then DOING for each user move, then STOP
 * with the final value.
 */
package com.elsavex.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Bottom bar of VideoPlayer: play/pause, seek bar, time and full-screen button.
 */
public class VideoPlayerController extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * EXPAND marks the full-screen button selected; SHRINK clears the selection.
     */
    public enum PageType { SHRINK, EXPAND }

    /**
     * PLAY shows the pause icon and PAUSE shows the play icon, so the button offers the opposite
     * action.
     */
    public enum PlayState { PLAY, PAUSE }

    public enum ProgressState { START, STOP, DOING }

    private ImageView playView, fullView;
    private SeekBar seekBar;
    private TextView timeView;
    private VideoControlListener mediaControl;

    public VideoPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        playView = new ImageView(context);
        playView.setImageResource(android.R.drawable.ic_media_play);
        seekBar = new SeekBar(context);
        // Progress runs from 0 to 100, so updateProgress expects values already scaled to it, and
        // setDuration sets it to 100.
        seekBar.setMax(100);
        timeView = new TextView(context);
        timeView.setTextColor(0xffffffff);
        fullView = new ImageView(context);
        fullView.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(playView);
        // Zero width with weight 1 lets the seek bar take all the space the other three views
        // leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(timeView);
        addView(fullView);
        playView.setOnClickListener(this);
        fullView.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void setMediaControl(VideoControlListener mediaControl) {
        this.mediaControl = mediaControl;
    }

    public void setPlayState(PlayState state) {
        playView.setImageResource(state == PlayState.PLAY ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public void setPageType(PageType pageType) {
        fullView.setSelected(pageType == PageType.EXPAND);
    }

    public void setPlayTime(int position, int duration) {
        timeView.setText(format(position) + "/" + format(duration));
    }

    public void setDuration(int duration) {
        // Shows the duration as both position and total, e.g. 02:05/02:05, with the bar full.
        setPlayTime(duration, duration);
        seekBar.setProgress(100);
    }

    public void updateProgress(int progress, int secondaryProgress) {
        seekBar.setProgress(progress);
        seekBar.setSecondaryProgress(secondaryProgress);
    }

    private static String format(int ms) {
        // Minutes do not wrap at an hour: 125000 ms gives 02:05, and 3725000 ms gives 62:05.
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    @Override
    public void onClick(View v) {
        if (mediaControl == null) return;
        // Any click not on the play button comes from the full-screen button, the only other view
        // given this listener.
        if (v == playView) mediaControl.togglePlayback();
        else mediaControl.onFullScreen();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are forwarded, so updateProgress calls from the player do not come back
        // as progress events.
        if (fromUser && mediaControl != null) mediaControl.onProgressChanged(ProgressState.DOING, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // No position is reported at start; 0 is passed.
        if (mediaControl != null) mediaControl.onProgressChanged(ProgressState.START, 0);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reports the value where the thumb was released.
        if (mediaControl != null) mediaControl.onProgressChanged(ProgressState.STOP, seekBar.getProgress());
    }
}
