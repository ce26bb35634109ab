// Stand-in for the device video player engine's NexPlayer (native engine, not available off the device).
package com.lanlaza.nexplayerengine;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Keeps what it is given. The engine itself is native and absent here: init() first checks the
 * licence file set by setLicenseFile(); without a readable licence it refuses, and a player that
 * did not initialise refuses every command with NexErrorCode.INVALID_STATE.
 */
public class NexPlayer {
    private static final String TAG = "NexPlayer";

    // states, as getState() reports them
    public static final int NEXPLAYER_STATE_NONE = 0;
    public static final int NEXPLAYER_STATE_CLOSED = 1;
    public static final int NEXPLAYER_STATE_STOP = 2;
    public static final int NEXPLAYER_STATE_PLAY = 3;
    public static final int NEXPLAYER_STATE_PAUSE = 4;

    private String licenseFile;
    private NexALFactory alFactory;
    private IListener listener;
    private IDynamicThumbnailListener thumbnailListener;
    private final NexEventProxy eventProxy = new NexEventProxy();
    private boolean initialized;
    private int state = NEXPLAYER_STATE_NONE;
    private float volume = 1f;

    public void setLicenseFile(String path) {
        licenseFile = path;
    }

    public void setNexALFactory(NexALFactory factory) {
        alFactory = factory;
    }

    /**
     * Refuses without a readable, non-empty licence file, and without an initialised factory.
     * The engine that would read the licence is not here, so even then it does not start.
     */
    public boolean init(Context context, int logLevel) {
        if (licenseFile == null || !new File(licenseFile).canRead() || new File(licenseFile).length() == 0) {
            Log.w(TAG, "no licence file: " + licenseFile);
            return false;
        }
        if (alFactory == null || !alFactory.isInitialized()) {
            Log.w(TAG, "no NexALFactory");
            return false;
        }
        Log.w(TAG, "player engine not available on this device");
        return false;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public int getState() {
        return state;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void setDynamicThumbnailListener(IDynamicThumbnailListener listener) {
        thumbnailListener = listener;
    }

    public NexEventProxy getEventProxy() {
        return eventProxy;
    }

    public int setVolume(float volume) {
        this.volume = volume;
        return NexErrorCode.NONE.getIntegerCode();
    }

    public int open(String path, String smiPath, String externalPDPath, int type, int transportType) {
        return refuse();
    }

    public int start(int msec) {
        return refuse();
    }

    public int pause() {
        return refuse();
    }

    public int resume() {
        return refuse();
    }

    public int seek(int msec) {
        return refuse();
    }

    public int stop() {
        return refuse();
    }

    public int close() {
        return refuse();
    }

    public int DownloaderStart() {
        return refuse();
    }

    public int DownloaderClose() {
        return refuse();
    }

    /**
     * Always 0 in this stub, whereas the engine reports the current playback position.
     */
    public int getCurrentPosition() {
        return 0;
    }

    /**
     * Always 0 here, whatever the index, whereas the engine answers with the content's value for
     * it.
     */
    public int getContentInfoInt(int index) {
        return 0;
    }

    public void release() {
        initialized = false;
        state = NEXPLAYER_STATE_NONE;
        listener = null;
        thumbnailListener = null;
    }

    private int refuse() {
        return NexErrorCode.INVALID_STATE.getIntegerCode();
    }

    public enum NexErrorCode {
        NONE(0),
        INVALID_STATE(1),
        NOT_SUPPORTED(2),
        HTTPDOWNLOADER_ERROR_ALREADY_DOWNLOADED(3);

        private final int code;

        NexErrorCode(int code) {
            this.code = code;
        }

        public int getIntegerCode() {
            return code;
        }

        /** null for a code this player does not know. */
        public static NexErrorCode fromIntegerValue(int code) {
            for (NexErrorCode value : values()) {
                if (value.code == code) {
                    return value;
                }
            }
            return null;
        }
    }

    public interface IListener {
        void onAsyncCmdComplete(NexPlayer nexplayer, int msgType, int command, int param1, int param2);
        void onAudioRenderCreate(NexPlayer nexplayer, int param1, int param2);
        void onAudioRenderDelete(NexPlayer nexplayer);
        void onAudioRenderPrepared(NexPlayer nexplayer);
        void onBuffering(NexPlayer nexplayer, int param1);
        void onBufferingBegin(NexPlayer nexplayer);
        void onBufferingEnd(NexPlayer nexplayer);
        void onDataInactivityTimeOut(NexPlayer nexplayer);
        void onDownloaderAsyncCmdComplete(NexPlayer nexplayer, int category, int subCategory, int ret);
        void onDownloaderError(NexPlayer nexplayer, int trackType, int eventNum);
        void onDownloaderEventBegin(NexPlayer nexplayer, int period, int trackType);
        void onDownloaderEventComplete(NexPlayer nexplayer, int period);
        void onDownloaderEventProgress(NexPlayer nexplayer, int period, int trackType, long p1, long p2);
        void onDownloaderEventState(NexPlayer nexplayer, int period, int state);
        void onEndOfContent(NexPlayer nexplayer);
        void onError(NexPlayer nexplayer, NexErrorCode error);
        void onHTTPRequest(NexPlayer nexplayer, String url);
        void onHTTPResponse(NexPlayer nexplayer, String url);
        String onModifyHttpRequest(NexPlayer nexplayer, int category, Object param);
        void onPauseSupervisionTimeOut(NexPlayer nexplayer);
        void onPictureTimingInfo(NexPlayer nexplayer, NexPictureTimingInfo[] picTimingInfo);
        void onProgramTime(NexPlayer nexplayer, String pgtm, int param);
        void onRTSPCommandTimeOut(NexPlayer nexplayer);
        void onRecording(NexPlayer nexplayer, int a, int b);
        void onRecordingEnd(NexPlayer nexplayer, int a);
        void onRecordingErr(NexPlayer nexplayer, int error);
        void onSignalStatusChanged(NexPlayer nexplayer, int param1, int param2);
        void onStartAudioTask(NexPlayer nexplayer);
        void onStartVideoTask(NexPlayer nexplayer);
        void onStateChanged(NexPlayer nexplayer, int oldState, int newState);
        void onStatusReport(NexPlayer nexplayer, int param1, int param2);
        void onTextRenderInit(NexPlayer nexplayer, int param);
        void onTextRenderRender(NexPlayer nexplayer, int param, NexClosedCaption closedCaption);
        void onTime(NexPlayer nexplayer, int time);
        void onTimedMetaRenderRender(NexPlayer nexplayer, NexID3TagInformation id3TagInformation);
        void onTimeshift(NexPlayer nexplayer, int a, int b);
        void onTimeshiftErr(NexPlayer nexplayer, int a);
        void onVideoRenderCapture(NexPlayer nexplayer, int width, int height, int format, Object buffer);
        void onVideoRenderCreate(NexPlayer nexplayer, int type, int colorFormat, Object surface);
        void onVideoRenderDelete(NexPlayer nexplayer);
        void onVideoRenderPrepared(NexPlayer nexplayer);
        void onVideoRenderRender(NexPlayer nexplayer);
    }

    public interface IVideoRendererListener {
        void onVideoRenderCapture(NexPlayer nexplayer, int width, int height, int format, Object buffer);
        void onVideoRenderCreate(NexPlayer nexplayer, int type, int colorFormat, Object surface);
        void onVideoRenderDelete(NexPlayer nexplayer);
        void onVideoRenderPrepared(NexPlayer nexplayer);
        void onVideoRenderRender(NexPlayer nexplayer);
    }

    public interface IReleaseListener {
        void onPlayerRelease(NexPlayer nexplayer);
    }

    public interface IDynamicThumbnailListener {
        void onDynamicThumbnailData(NexPlayer nexplayer, int trackIndex, int numImages, int cts, Object img);
        void onDynamicThumbnailRecvEnd(NexPlayer nexplayer);
    }
}
