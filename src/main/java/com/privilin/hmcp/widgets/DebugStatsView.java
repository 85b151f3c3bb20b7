package com.privilin.hmcp.widgets;

import android.content.Context;
import android.view.View;
import android.widget.TableLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The rows of the debug layer: video size, video and audio position, and the value the server
 * sent with the debug switch.
 */
public class DebugStatsView extends MediaInfoTable {
    private final View sizeRow, videoRow, audioRow, valueRow;

    public DebugStatsView(Context context, TableLayout table) {
        super(context, table);
        sizeRow = addRow("size", "");
        videoRow = addRow("video", "");
        audioRow = addRow("audio", "");
        valueRow = addRow("time", "");
    }

    public void update(IMediaPlayer video, IMediaPlayer audio, long value) {
        if (video == null || audio == null) {
            hide();
            return;
        }
        container.setVisibility(View.VISIBLE);
        setValue(sizeRow, video.getVideoWidth() + "x" + video.getVideoHeight());
        setValue(videoRow, video.getCurrentPosition() + " ms");
        setValue(audioRow, audio.getCurrentPosition() + " ms");
        setValue(valueRow, String.valueOf(value));
    }
}
