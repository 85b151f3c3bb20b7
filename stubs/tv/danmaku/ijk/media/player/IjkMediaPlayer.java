// Stands in for the custom ijkplayer build (tv.danmaku.ijk.media.player), whose native decoder
// cannot run here. Pure Java: it opens the stream URL it is given, reads the header line
// "<width>x<height>", reports prepared and the video size, reads the stream to its end and then
// reports completion (a read failure is reported as an error). Nothing is decoded or drawn.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import tv.danmaku.ijk.media.player.listeners.OnBufferingUpdateListener;
import tv.danmaku.ijk.media.player.listeners.OnCompletionListener;
import tv.danmaku.ijk.media.player.listeners.OnErrorListener;
import tv.danmaku.ijk.media.player.listeners.OnInfoListener;
import tv.danmaku.ijk.media.player.listeners.OnPreparedListener;
import tv.danmaku.ijk.media.player.listeners.OnVideoSizeChangedListener;

public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private volatile InputStream stream;
    private volatile boolean released;
    private boolean playing;
    private int width, height;
    private long position, startedAt;
    private float volume = 1f;
    private Object display;
    private OnPreparedListener preparedListener;
    private OnVideoSizeChangedListener sizeListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;

    /**
     * Loads nothing; ijkplayer's version loads its native libraries.
     */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public static void native_setLogLevel(int level) {
    }

    public static void native_setFrameDelayDetectorConfig(int duration, int percent, int threshold, int frozenTime, int interval) {
    }

    /**
     * Options are ignored here; ijkplayer hands them to its native player.
     */
    public void setOption(int category, String name, long value) {
    }

    public void setOption(int category, String name, String value) {
    }

    @Override
    public void setDataSource(String path) {
        dataSource = path;
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        // Context and headers are ignored; ijkplayer passes the headers on with the request.
        dataSource = uri.toString();
    }

    @Override
    public void prepareAsync() {
        final String source = dataSource;
        new Thread("ijk-stand-in") {
            @Override
            public void run() {
                try {
                    stream = new URL(source).openStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
                    String[] size = reader.readLine().trim().split("x");
                    width = Integer.parseInt(size[0]);
                    height = Integer.parseInt(size[1]);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (preparedListener != null) preparedListener.onPrepared(IjkMediaPlayer.this);
                            if (sizeListener != null) sizeListener.onVideoSizeChanged(IjkMediaPlayer.this, width, height, 1, 1);
                        }
                    });
                    while (reader.read() != -1) {
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            stop();
                            if (completionListener != null) completionListener.onCompletion(IjkMediaPlayer.this);
                        }
                    });
                } catch (Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (errorListener != null) errorListener.onError(IjkMediaPlayer.this, 1, -1004);
                        }
                    });
                }
            }
        }.start();
    }

    // nothing is reported once the player is released
    private void post(final Runnable r) {
        if (!released) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!released) r.run();
                }
            });
        }
    }

    @Override
    public void start() {
        if (!playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void stop() {
        position = getCurrentPosition();
        playing = false;
    }

    @Override
    public void reset() {
        stop();
        close();
        position = 0;
    }

    @Override
    public void release() {
        released = true;
        playing = false;
        close();
    }

    private void close() {
        InputStream s = stream;
        stream = null;
        try {
            if (s != null) s.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    /**
     * Position is the time since start, not media played, unlike ijkplayer: started at uptime
     * 10000 with position 0, it reports 2500 at 12500, whatever data has arrived.
     */
    @Override
    public long getCurrentPosition() {
        return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    // a live stream has no duration
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void seekTo(long msec) {
    }

    @Override
    public int getVideoWidth() {
        return width;
    }

    @Override
    public int getVideoHeight() {
        return height;
    }

    @Override
    public int getVideoSarNum() {
        // Fixed at 1, where ijkplayer reports the stream's sample aspect ratio.
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    @Override
    public void setSurface(Surface surface) {
        display = surface;
    }

    @Override
    public void setAudioStreamType(int streamType) {
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    /**
     * Only the left value is kept and it affects nothing; ijkplayer applies both.
     */
    @Override
    public void setVolume(float left, float right) {
        volume = left;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        sizeListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Never called back here; ijkplayer reports info events to it.
     */
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }
}
