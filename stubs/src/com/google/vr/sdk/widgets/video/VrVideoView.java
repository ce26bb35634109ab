// Stand-in for Google VR's com.google.vr.sdk.widgets.video.VrVideoView: a view that keeps its button and touch settings,
// display mode and whether it renders, and tells its event listener of taps. loadVideo reads the video (off the main
// thread) as far as its MP4 movie header, whose duration it takes, and tells the listener it loaded or why not; the
// video then plays by the clock (no frames are decoded): a new frame each 16 ms while playing, completion at its end.
package com.google.vr.sdk.widgets.video;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.google.vr.sdk.widgets.common.VrWidgetView;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Nothing is decoded or drawn: the view is a black frame, and the button, touch-tracking and
 * rendering settings are only stored, whereas Google VR renders the spherical video and its
 * controls. The Options argument of loadVideo is ignored, though the library's Options chooses the
 * input format and type.
 */
public class VrVideoView extends VrWidgetView {
    public static class Options {
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private VrVideoEventListener eventListener;
    private boolean fullscreenButtonEnabled = true;
    private boolean infoButtonEnabled = true;
    private boolean stereoModeButtonEnabled = true;
    private boolean touchTrackingEnabled = true;
    private boolean rendering = true;
    private int displayMode = DisplayMode.EMBEDDED;
    private long duration = -1;
    private long position;
    private long playingSince = -1;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (playingSince < 0) {
                return;
            }
            if (getCurrentPosition() >= duration) {
                pauseVideo();
                if (eventListener != null) eventListener.onCompletion();
                return;
            }
            if (eventListener != null) eventListener.onNewFrame();
            main.postDelayed(this, 16);
        }
    };

    public VrVideoView(Context context) {
        this(context, null);
    }

    public VrVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onClick();
                }
            }
        });
    }

    public void setEventListener(VrVideoEventListener listener) {
        this.eventListener = listener;
    }

    public void loadVideo(final Uri uri, Options options) throws IOException {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                long loaded = -1;
                try (InputStream in = new URL(uri.toString()).openStream()) {
                    loaded = movieDuration(new DataInputStream(in));
                } catch (IOException e) {
                    error = e.toString();
                }
                final long d = loaded;
                final String e = error != null ? error : d < 0 ? "not an MP4 video: " + uri : null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (e != null) {
                            if (eventListener != null) eventListener.onLoadError(e);
                            return;
                        }
                        duration = d;
                        position = 0;
                        if (eventListener != null) eventListener.onLoadSuccess();
                    }
                });
            }
        }).start();
    }

    /** The duration in ms of the movie header (moov/mvhd), or -1 when the boxes hold none. */
    private static long movieDuration(DataInputStream in) throws IOException {
        while (true) {
            long size;
            String type;
            try {
                size = in.readInt() & 0xFFFFFFFFL;
            } catch (java.io.EOFException e) {
                return -1;
            }
            byte[] t = new byte[4];
            in.readFully(t);
            type = new String(t, "US-ASCII");
            if (type.equals("moov")) {
                continue;                               // its boxes follow
            }
            if (type.equals("mvhd")) {
                int version = in.readInt() >>> 24;
                in.skipBytes(version == 1 ? 16 : 8);    // creation, modification
                long scale = in.readInt() & 0xFFFFFFFFL;
                long units = version == 1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                return units * 1000 / scale;
            }
            in.skipBytes((int) size - 8);
        }
    }

    public void playVideo() {
        if (playingSince < 0) {
            playingSince = SystemClock.uptimeMillis();
            main.postDelayed(frame, 16);
        }
    }

    public void pauseVideo() {
        position = getCurrentPosition();
        playingSince = -1;
        main.removeCallbacks(frame);
    }

    public void seekTo(long positionInMilliseconds) {
        position = positionInMilliseconds;
        if (playingSince >= 0) playingSince = SystemClock.uptimeMillis();
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        if (playingSince < 0) return position;
        return Math.min(duration, position + SystemClock.uptimeMillis() - playingSince);
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
        if (eventListener != null) eventListener.onDisplayModeChanged(mode);
    }

    public int getDisplayMode() {
        return displayMode;
    }

    /**
     * Only pauses playback; Google VR's shutdown also releases the player and renderer, after
     * which the view is not used again.
     */
    public void shutdown() {
        pauseVideo();
    }

    public void setFullscreenButtonEnabled(boolean enabled) {
        fullscreenButtonEnabled = enabled;
    }

    public void setInfoButtonEnabled(boolean enabled) {
        infoButtonEnabled = enabled;
    }

    public void setStereoModeButtonEnabled(boolean enabled) {
        stereoModeButtonEnabled = enabled;
    }

    public void setTouchTrackingEnabled(boolean enabled) {
        touchTrackingEnabled = enabled;
    }

    public void pauseRendering() {
        rendering = false;
    }

    public void resumeRendering() {
        rendering = true;
    }
}
