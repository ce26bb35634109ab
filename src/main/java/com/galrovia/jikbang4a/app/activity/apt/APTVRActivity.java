/*
 * Plays one 360-degree video, named by the "url" intent extra, in a landscape full-screen activity
 * that can switch between a single 360 view and a Nex360VR view on API 19 and up. onCreate loads
 * preferences and the native engine libraries, binds views, builds the player and hands it to the
 * 360 view for rendering. The view's initDone callback then opens the content, and the OPEN
 * completion in onAsyncCmdComplete starts playback and fills in the duration. UI changes from
 * player callbacks go through mHandler on the main looper or through runOnUiThread. Lifecycle
 * methods stop, pause, restart or resume the player depending on the preference's home button
 * mode, and the play button, seek bar, cardboard trigger and SEEK completion share the isPaused
 * flag.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Settings;
import com.galrovia.jikbang4a.support.lanlaza.NexPreferenceData;
import com.galrovia.jikbang4a.support.lanlaza.PlayerEnginePreLoader;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.lanlaza.nex360sdk.Nex360VR;
import com.lanlaza.nex360sdk.Nex360View;
import com.lanlaza.nex360sdk.SurfaceContainer;
import com.lanlaza.nexplayerengine.NexALFactory;
import com.lanlaza.nexplayerengine.NexClosedCaption;
import com.lanlaza.nexplayerengine.NexID3TagInformation;
import com.lanlaza.nexplayerengine.NexPictureTimingInfo;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.lanlaza.nexplayerengine.NexVideoViewFactory;
import com.altatec.analytics.AltatecAnalytics;

import java.util.Calendar;
import java.util.Locale;

public class APTVRActivity extends BaseActivity
        implements NexPlayer.IListener, NexPlayer.IVideoRendererListener, SurfaceContainer {

    /**
     * Marks where the stop and error flow stands; postProcessingForStopCmd reads it to choose
     * between closing after an error and reopening the content.
     */
    private enum PLAYER_FLOW_STATE {
        START_PLAY,
        BEGINNING_OF_COMPLETE,
        END_OF_COMPLETE,
        FINISH_ACTIVITY,
        BEGINNING_OF_ONERROR,
        END_OF_ONERROR
    }

    // - Basic Info
    public final String TAG = getClass().getSimpleName();

    // Loading Status Info
    public static final int LOAD_VIDEO_STATUS_UNKNOWN = 0;
    public static final int LOAD_VIDEO_STATUS_SUCCESS = 1;
    public static final int LOAD_VIDEO_STATUS_ERROR = 2;

    // Main player
    private NexPlayer mNexPlayer;
    private NexALFactory mNexALFactory;
    /**
     * Message codes for mHandler; each one selects a single UI update in handleMessage.
     */
    private final int HANDLER_MSG_WHAT_PLAY_STATUS = 0;
    private final int HANDLER_MSG_WHAT_PAUSE_STATUS = 1;
    private final int HANDLER_MSG_WHAT_SHOW_PROGRESSBAR = 2;
    private final int HANDLER_MSG_WHAT_HIDE_PROGRESSBAR = 3;
    private final int HANDLER_MSG_WHAT_SET_FULL_TIME = 4;
    /**
     * True after the play button or cardboard trigger paused playback; toggleStartAndPause flips
     * it, the SEEK completion checks it before resuming, and it is saved and restored with
     * instance state.
     */
    private boolean isPaused = false;

    // Preloader
    private NexPreferenceData mPrefData = null;

    // Video
    private NexVideoViewFactory.INexVideoView mVideoView;
    /**
     * Local file path built in startPlay; the downloader callbacks pass it to open, and an
     * already-downloaded result makes it the current path.
     */
    private String mStrExternalPDFile;

    // ETC
    private boolean mForeground = true;
    /**
     * When true, startPlayer ignores the seek bar position on the restart-from-position path.
     */
    private boolean mIsLive = false;

    // - onSaveInstanceState용
    private static final String STATE_IS_PAUSED = "isPaused";
    private static final String STATE_PROGRESS_TIME = "progressTime";
    private static final String STATE_VIDEO_DURATION = "videoDuration";

    // - program의 content 정보 (URL, local file path 등) 저장
    String mCurrentPath;
    /**
     * Set when onPause stops the player in home button mode 1, so the next startPlayer restarts
     * from the seek bar position instead of the preference start second; startPlayer clears it
     * again.
     */
    private boolean mNeedStartSeekBarTime = false;
    // Start position in ms for the next OPEN completion, taken from restored state.
    private int mRestoredStartTime = 0;

    // Flow state
    private PLAYER_FLOW_STATE mPlayerState = PLAYER_FLOW_STATE.START_PLAY;
    //Nex360VRView media view.
    Nex360VR mNex360VRView;



    // Injectors
    @BindView(R.id.start) ImageView startButton;
    @BindView(R.id.mode_change) ImageView modeChangeButton;
    @BindView(R.id.progress_time) TextView timeProgressTextView;
    @BindView(R.id.full_time) TextView fullTimeTextView;
    @BindView(R.id.seekbar) SeekBar seekBar;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.progress_layout) LinearLayout progressLayout;
    @BindView(R.id.progress) DonutProgress progressView;
    @BindView(R.id.guide_layout) RelativeLayout guideLayout;
    @BindView(R.id.control_layout) LinearLayout controlLayout;
    @BindView(R.id.videoview360) Nex360View mNex360View;

    /**
     * ======================================================================================================
     * Activity Override
     * ======================================================================================================
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences are read before super.onCreate and before setPreloader, which needs the
        // codec settings.
        mPrefData = new NexPreferenceData(this);
        mPrefData.loadPreferenceData();

        super.onCreate(savedInstanceState);
        // Fixed to landscape following the sensor, full screen, with the screen kept on during
        // playback.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Define the intent
        Intent intent = getIntent();
        Logger.d(TAG, "onCreate");

        // Set Activity layout
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From API 19 (KITKAT) the layout carries the VR view, which starts invisible so the
            // single 360 view shows first.
            setContentView(R.layout.activity_apt_vr);
            ButterKnife.bind(this);
            mNex360VRView = (Nex360VR) findViewById(R.id.videoview360vr);
            mNex360VRView.setVisibility(View.INVISIBLE);
        } else {
            // Older devices get a layout without the VR view, so mNex360VRView stays null and the
            // mode button is hidden.
            setContentView(R.layout.activity_aptvr_novr);
            ButterKnife.bind(this);
            // Hide mode change button when the VR view is not available
            modeChangeButton.setVisibility(View.GONE);
        }

        // Show VR guide manual if needed
        Settings setting = new Settings(this);
        // The guide overlay appears on open when Settings asks for it; the close button hides it
        // and the toolbar's guide item shows it again.
        if (setting.showVRGuideOrNot()) {
            guideLayout.setVisibility(View.VISIBLE);
            setting.setVRGuideTime();
        } else {
            guideLayout.setVisibility(View.GONE);
        }

        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The menu listener returns false, leaving the click unconsumed; the guide item only makes
        // the overlay visible.
        toolbar.inflateMenu(R.menu.vr);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.guide :
                        guideLayout.setVisibility(View.VISIBLE);
                        break;
                }
                return false;
            }
        });

        //Load native libraries if not loaded.
        setPreloader();

        //Get Media Uri string which come from before activity.
        mCurrentPath = intent.getStringExtra("url");

        //Init main Nex360 object.
        mNex360View.init(this,getBaseContext());
        // mVideoView comes from the 360 view, and setPlayer calls init on it, so the view must be
        // initialised before setPlayer runs.
        mVideoView = mNex360View.getINexVideoView();
        mNex360View.setUseTouchInput(true);
        mNex360View.setVisibility(View.VISIBLE);
        mNex360View.setUseDeviceMotion(true);
        //Create Player.
        setPlayer();

        //Double check for gyro sensor.
        if(mNex360View.canUseMotionSensors() && !mNex360View.isUseDeviceMotion()) {
            // Device motion is switched on again if the sensors are usable but the view does not
            // report it as on.
            mNex360View.setUseDeviceMotion(true);
        }

        //Set VR Event listener.
        if(mNex360VRView != null) {
            // In VR mode both the cardboard trigger and taps on the VR view toggle play and pause
            // through onCardboardTrigger.
            mNex360VRView.setOnCardboardTriggerListener(new Runnable() {
                public void run() {
                    onCardboardTrigger();
                }
            });
            mNex360VRView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     onCardboardTrigger();
                 }
             }
            );
        }
        // Analytics
        int area_danji_id = getIntent().getIntExtra("area_danji_id", 0);
        // The apartment complex id defaults to 0 when the extra is absent and is sent as the event
        // label.
        AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(),
                "아파트상세", "360VR-클릭", String.valueOf(area_danji_id), 1);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; progress set from onTime arrives with fromUser false and
                // must not seek again. The player is paused first, and the SEEK completion in
                // onAsyncCmdComplete resumes it unless the play button paused it. Progress is in
                // milliseconds, the same unit as the seek bar max.
                if (fromUser) {
                    mNexPlayer.pause();
                    mNexPlayer.seek(progress);
                    timeProgressTextView.setText(getTimeText(progress));
                    Logger.d(TAG, "progress " + progress);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    protected void onPause() {
        Logger.d(TAG, "onPause");
        // Cleared first so focus changes while in background do not restart playback.
        mForeground = false;

        // When application is send to background
        if (mNexPlayer != null && mNexPlayer.isInitialized()) {
            // Home button mode 1 stops the player from state 2 upward and flags the restart to
            // keep the seek bar position; any other mode only pauses, and only in state 3.
            if (mPrefData.mHomeButtonMode == 1) {
                Logger.d(TAG, "onPause: HOME_BUTTON_MODE_STOP");
                if (mNexPlayer.getState() >= 2) {
                    mNeedStartSeekBarTime = true;
                    mNexPlayer.stop();
                    Logger.d(TAG, "onPause: stop()");
                }
            } else {
                if (mNexPlayer.getState() == 3) {
                    mNexPlayer.pause();
                    Logger.d(TAG, "onPause: pause()");
                }
            }
        }

        // Video and 360 views are told about the pause in both modes.
        if (mVideoView != null) {
            mVideoView.onPause();
        }

        //notify view system on pause.
        mNex360View.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.d(TAG, "onResume");
        mForeground = true;

        if (mVideoView != null) {
            mVideoView.onResume();
        }
        // Playback restarts only when the keyguard is not restricting input, so a locked screen
        // does not start it; mode 1 starts from state 2 via startPlayer, other modes resume from
        // state 4.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

        if (keyguardManager != null && !keyguardManager.inKeyguardRestrictedInputMode()) {
            if (mPrefData.mHomeButtonMode == 1) {
                startPlayer();
            } else {
                resumePlayer();
            }
        }

        //notify view system on resume.
        mNex360View.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        Logger.d(TAG, "onDestroy");

        // stopPlayer waits until the player is back in state 2, then releasePlayer closes and
        // releases the player and factory; the 360 view is closed last.
        stopPlayer();
        releasePlayer();
        PlayerEnginePreLoader.deleteAPKAsset(this);

        mNex360View.close();
        super.onDestroy();
    }

    /**
     * ======================================================================================================
     * WindowFocus Override
     * ======================================================================================================
     */

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Logger.d(TAG, String.format("onWindowFocusChanged: hasFocus=%s mForeground=%s", hasFocus, mForeground));
        // Repeats the onResume logic on every focus change while in foreground, including loss of
        // focus; startPlayer and resumePlayer act only in states 2 and 4, so extra calls change
        // nothing in other states.
        if (mForeground) {
            if (mPrefData.mHomeButtonMode == 1) {
                startPlayer();
            } else {
                resumePlayer();
            }
        }
        super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
            // When focus returns, the system bars are hidden again in sticky immersive mode.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_FULLSCREEN
                    );
		}
    }

    /**
     * ======================================================================================================
     * Event Listener Override
     * ======================================================================================================
     */

    @Override
    public void onBackPressed() {
        // While the VR view is visible, back only leaves VR mode and restores the normal icon, the
        // same as the mode button.
        if(mNex360VRView!=null && mNex360VRView.getVisibility()==View.VISIBLE)
        {
            mNex360View.switchTo(mNex360VRView);
            modeChangeButton.setImageDrawable(getResources().getDrawable(R.drawable.vr_ic_headmount_nor));
        }
        else {
            // Whole seconds, truncated: 95,400 ms reports 95. The total sent next is the seek bar
            // max, which the SET_FULL_TIME message sets to the duration in ms, also divided by
            // 1000.
            int playTimes = mNexPlayer.getCurrentPosition() / 1000;
            AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(),
                    "아파트상세", "360VR-재생시간", String.valueOf(playTimes),
                    1);
            AltatecAnalytics.sendVRPlayEvent(this, seekBar.getMax()/1000, playTimes, null);
            // The player is rewound and paused before it is closed and the activity finishes.
            mNexPlayer.seek(0);
            mNexPlayer.pause();
            closePlayer();
            super.onBackPressed();
        }
    }

    @Override
    public void zoomUpdated(boolean zoomOut, boolean maxZoom) {
    }

    @Override
    public void shortPressOnNex360() {
        // Toolbar and controls are toggled together, keyed on the toolbar's visibility.
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.GONE);
            controlLayout.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            controlLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initDone() {
        Logger.d(TAG, "initDone");
        // Posted to the main looper; hides the loading layout and opens the content unless the
        // player already reports state 3.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                progressLayout.setVisibility(View.GONE);
                if (mNexPlayer.getState() != 3) {
                    startPlay();
                }
            }
        });
    }

    @Override
    public void sensorUnreliable() {
    }

    @Override
    public void rotationChanged(int rotation) {
    }

    @OnClick(R.id.start)
    void onStartClick() {
        toggleStartAndPause();
    }

    private void toggleStartAndPause() {
        // Resumes or pauses and swaps the icon to match: pause icon while playing, play icon while
        // paused. isPaused is flipped after the call, so it matches the last command sent.
        if (isPaused) {
            mNexPlayer.resume();
            startButton.setImageDrawable(getResources().getDrawable(R.drawable.vr_ic_pause_nor));
        } else {
            mNexPlayer.pause();
            startButton.setImageDrawable(getResources().getDrawable(R.drawable.vr_ic_play_nor));
        }
        isPaused = !isPaused;
    }

    /**
     * ======================================================================================================
     * Player Control
     * ======================================================================================================
     */
    @SuppressLint("NewApi")
    private int setPlayer()
    {
        Logger.d(TAG, "setPlayer");

        // Returns 0 on success, -2 when the factory init fails and -3 when the player init fails;
        // on either failure the listener and video view are not set up.
        int iErrorStatus = 0;
        mNexPlayer = new NexPlayer();
        mNexALFactory = new NexALFactory();
        // The factory is initialised with the device model before the player is attached to it.
        if (!mNexALFactory.init(this, android.os.Build.MODEL, null, 0, 1)) {
            Logger.d(TAG, "ALFactory initialization failed");
            return -2;
        }
        mNexPlayer.setLicenseFile("/sdcard/test_lic.xml");  //for licensing test
        mNexPlayer.setNexALFactory(mNexALFactory);
        if (!mNexPlayer.init(this, 1)) {
            Logger.d(TAG, "NexPlayer initialization failed");
            return -3;
        }

        // The activity receives all player callbacks; the thumbnail listener does nothing.
        mNexPlayer.setListener(this);
        mNexPlayer.setDynamicThumbnailListener(new NexPlayer.IDynamicThumbnailListener() {
            @Override
            public void onDynamicThumbnailData(NexPlayer mp, int trackIndex, int numImages, int cts, Object img) {

            }

            @Override
            public void onDynamicThumbnailRecvEnd(NexPlayer mp) {
            }
        });
        // mute
        mNexPlayer.setVolume(0);

        // init VideoView with the player for rendering texture.
        mVideoView.init(mNexPlayer);
        mVideoView.setVisibility(View.VISIBLE);

        return iErrorStatus;
    }   // end of setPlayer()

    // open & start the player
    private void startPlay(){
        Logger.d(TAG, "startPlay()");

        // A player in state 2 is closed before opening again. Open is asynchronous; its OPEN
        // completion in onAsyncCmdComplete starts playback from the restored position or 0.
        if (mNexPlayer.getState() == 2) {
            closePlayer();
        }

        // Each open resets the flow state before the asynchronous OPEN.
        mPlayerState = PLAYER_FLOW_STATE.START_PLAY;

        Calendar cal = Calendar.getInstance();
        // Year, month (1-based), day and hour are joined without padding or separators, so month
        // 3, day 5, hour 9 add the digits 359, followed by the content path and ".nxt".
        mStrExternalPDFile = Environment.getExternalStorageDirectory().getPath() + "/ExternalPD" + cal.get(Calendar.YEAR) + (cal.get(Calendar.MONTH) + 1) +
                cal.get(Calendar.DAY_OF_MONTH) + cal.get(Calendar.HOUR_OF_DAY) + mCurrentPath + ".nxt";
        mNexPlayer.open(mCurrentPath, null, null, 1, 0);
    }

    private void closePlayer() {
        Logger.d(TAG, "closePlayer");

        mNexPlayer.close();
    }

    private void startPlayer() {
        // Only acts in state 2. The start position is the seek bar progress when a mode-1 stop set
        // the flag, otherwise the preference start second in ms, e.g. mStartSec 10 gives 10,000;
        // mIsLive forces 0 only on the seek bar path.
        if(mNexPlayer.getState() == 2) {
            int time = 0;
            if (mIsLive == true)
                time = 0;
            else
                time = seekBar.getProgress();

            if (mNeedStartSeekBarTime == false)
                time = mPrefData.mStartSec * 1000;

            mNeedStartSeekBarTime = false;
            mNexPlayer.start(time);
        }
    }

    private void resumePlayer() {
        // Only a player in state 4 is resumed; every other state is left alone.
        if(mNexPlayer.getState() == 4) {
            mNexPlayer.resume();
        }
    }

    private void stopPlayer() {
        Logger.d(TAG, "stopPlayer");

        // Stops only above state 2, then polls every 100 ms on the calling thread until the state
        // is 2 again; an interrupt ends the wait and is only logged.
        if(mNexPlayer.getState() > 2) {
            mNexPlayer.stop();
            Logger.d(TAG, "stopPlayer: stop()");
            try {
                while (mNexPlayer.getState() != 2) {
                    Thread.sleep(100);
                }
            }
            catch (InterruptedException e) {
                Logger.e(TAG, "Exception - stopPlayer() : "+e.getMessage());
            }
        }
    }

    // Player termination
    private void releasePlayer() {
        Logger.d(TAG, "releasePlayer");
        try {
            // Closes the player above state 1, then releases player and factory; any exception is
            // caught so onDestroy goes on to close the 360 view.
            if (null != mNexPlayer) {
                if (mNexPlayer!=null && mNexPlayer.getState() > 1) {
                    closePlayer();
                    Logger.d(TAG, "releasePlayer: closePlayer()");
                }
                mNexPlayer.release();
                mNexALFactory.release();
            }
        } catch(Exception e) {
        }
    }

    // After a stop command: close the player on error, otherwise reopen the content while in foreground.
    private void postProcessingForStopCmd() {
        // In the error flow the close runs on the main looper and marks END_OF_ONERROR. Otherwise,
        // only in foreground, the content is reopened after 300 ms, or the activity finishes when
        // there is no path; in background nothing follows.
        if ( mPlayerState == PLAYER_FLOW_STATE.BEGINNING_OF_ONERROR ) {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    closePlayer();
                    mPlayerState = PLAYER_FLOW_STATE.END_OF_ONERROR;
                }
            });

        } else {
            if ( mForeground ) {
                if (mCurrentPath != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startPlay();
                        }
                    }, 300);
                } else {
                    mPlayerState = PLAYER_FLOW_STATE.FINISH_ACTIVITY;
                    finish();
                }
            }
        }
    }

    /**
     * ======================================================================================================
     * VR Control
     * ======================================================================================================
     */
    @OnClick(R.id.mode_change)
    void onModeChangeClick() {
        // Visible VR view means VR is on, so switching to the single view turns it off and
        // restores the normal icon; otherwise VR is switched on and the toolbar and controls are
        // hidden. Without a VR view nothing happens.
        if (mNex360VRView!= null && mNex360VRView.getVisibility() == View.VISIBLE) {
            mNex360View.switchTo(mNex360VRView);
            modeChangeButton.setImageDrawable(getResources().getDrawable(R.drawable.vr_ic_headmount_nor));
        } else if (mNex360VRView != null) {
            mNex360VRView.switchTo(mNex360View);
            modeChangeButton.setImageDrawable(getResources().getDrawable(R.drawable.vr_ic_headmount_select));
            toolbar.setVisibility(View.GONE);
            controlLayout.setVisibility(View.GONE);
        }
    }

    public void onCardboardTrigger(){
        Logger.d(TAG, "onCardboardTrigger");
        // Acts only in VR mode, where the on-screen controls are hidden.
        if(mNex360VRView!= null) {
            if(mNex360VRView.getVisibility()==View.VISIBLE)
            {
                toggleStartAndPause();
            }
        }
    }

    /**
     * ======================================================================================================
     * Internal Event Listener Override
     * ======================================================================================================
     */
    @Override
    public void onEndOfContent (NexPlayer mp) {
    }

    @Override
    public void onStartVideoTask (NexPlayer mp) {
    }

    @Override
    public void onStartAudioTask (NexPlayer mp) {

    }

    @Override
    public void onTime (NexPlayer mp, int nTimeMS) {
        // The position is read from mNexPlayer on the main thread instead of using nTimeMS;
        // setProgress here reaches onProgressChanged with fromUser false, so it does not seek.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                seekBar.setProgress(mNexPlayer.getCurrentPosition());
                timeProgressTextView.setText(getTimeText(mNexPlayer.getCurrentPosition()));
            }
        });
    }

    @Override
    public void onProgramTime (NexPlayer mp, String szProgramName, int nTimeMS) {

    }

    @Override
    public void onError (NexPlayer mp, NexPlayer.NexErrorCode nError) {
        Logger.d(TAG, "onError");
    }

    @Override
    public void onSignalStatusChanged (NexPlayer mp, int nDetected, int nSignalStatus) {
    }

    @Override
    public void onStateChanged (NexPlayer mp, int nState, int nOldState) {
    }

    @Override
    public void onRecordingErr(NexPlayer mp, int nReason) {

    }

    @Override
    public void onRecordingEnd(NexPlayer mp, int nReason) {

    }

    @Override
    public void onRecording(NexPlayer mp, int nRecordingTimeSec, int nRecordingSizeKbyte) {

    }

    @Override
    public void onTimeshiftErr(NexPlayer mp, int nReason) {

    }

    @Override
    public void onTimeshift(NexPlayer mp, int nTimeshiftSec, int nTimeshiftSizeKByte) {

    }

    @Override
    public void onAsyncCmdComplete(NexPlayer mp, int nCmd, int nRetval, int nParam1, int nParam2) {

        Logger.d(TAG, "onAsyncCmdComplete " + nCmd + " " + nRetval);

        // The handled command codes are labelled by their log messages: 2 is OPEN, 8 STOP, 11
        // SEEK; any other code is ignored.
        switch (nCmd) {
            case 2:
                Logger.d(TAG, "onAsyncCmdComplete : OPEN");

                // Only a successful OPEN starts playback, at the restored position or 0 ms, and asks
                // the handler to fill in the duration. A failed open is only logged.
                if (0 == nRetval) {

                    mp.start(mRestoredStartTime);
                    mRestoredStartTime = 0;
                    mHandler.sendEmptyMessage(HANDLER_MSG_WHAT_SET_FULL_TIME);
                }
                break;
            case 8:
                Logger.d(TAG, "onAsyncCmdComplete : STOP");
                postProcessingForStopCmd();
                break;
            case 11:
                Logger.d(TAG, "onAsyncCmdComplete : SEEK");
                // Resumes after a completed seek, matching the pause before each user seek, unless
                // the play button has paused playback.
                if (!isPaused) {
                    mp.resume();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRTSPCommandTimeOut(NexPlayer mp) {

    }

    @Override
    public void onPauseSupervisionTimeOut(NexPlayer mp) {

    }

    @Override
    public void onDataInactivityTimeOut(NexPlayer mp) {

    }

    @Override
    public void onBufferingBegin(NexPlayer mp) {
        Logger.d(TAG, "onBufferingBegin");
        //Only show the progress bar on mono-view mode.
        if(mNex360VRView == null || mNex360VRView.getVisibility() != View.VISIBLE)
        {
            // The loading layout is shown through the main-looper handler.
            mHandler.sendEmptyMessage(HANDLER_MSG_WHAT_SHOW_PROGRESSBAR);
        }
    }

    @Override
    public void onBufferingEnd(NexPlayer mp) {
        Logger.d(TAG, "onBufferingEnd");
        // Sent in both modes; the HIDE message also sets the start button to the pause icon.
        mHandler.sendEmptyMessage(HANDLER_MSG_WHAT_HIDE_PROGRESSBAR);
    }

    @Override
    public void onBuffering(NexPlayer mp, final int percent) {
        Logger.d(TAG, "onBuffering : " + percent);
        //Only update the progress bar on mono-view mode.
        if(mNex360VRView == null || mNex360VRView.getVisibility() != View.VISIBLE)
        {
            // The buffering percent goes straight into the donut view on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressView.setProgress(percent);
                }
            });
        }
    }

    @Override
    public void onAudioRenderPrepared(NexPlayer mp) {
    }

    @Override
    public void onAudioRenderCreate(NexPlayer mp, int nSampleRate, int nChannel) {
    }

    @Override
    public void onAudioRenderDelete(NexPlayer mp) {
    }

    @Override
    public void onVideoRenderPrepared(NexPlayer mp) {
    }

    @Override
    public void onVideoRenderCreate(NexPlayer mp, int nType, int nColorFormat, Object surface) {
    }   // end of onVideoRenderCreate

    @Override
    public void onVideoRenderDelete(NexPlayer mp) {
    }

    @Override
    public void onVideoRenderRender(NexPlayer mp) {
    }

    @Override
    public void onVideoRenderCapture(NexPlayer mp, int nWidth, int nHeight, int format, Object buffer) {
    }

    @Override
    public void onTextRenderInit(NexPlayer mp, int nType) {
    }

    @Override
    public void onTextRenderRender(NexPlayer mp, int nCurrTime, NexClosedCaption caption) {
    }

    @Override
    public void onTimedMetaRenderRender(NexPlayer mp, NexID3TagInformation id3Tag) {
    }

    @Override
    public void onStatusReport(NexPlayer mp, int nType, int nValue) {
    }

    @Override
    public void onDownloaderError(NexPlayer mp, int nCmd, int nRetValue) {
        // Download errors are only shown as a long toast.
        Toast.makeText(this, "onDownloaderError", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDownloaderAsyncCmdComplete(NexPlayer mp, int nCmd, int nRetValue, int param2) {
        Logger.d(TAG, "onDownloaderAsyncCmdComplete msg : " + nCmd + " result : " + nRetValue);

        // Commands are labelled by the trailing comments. A successful OPEN starts the download;
        // an already-downloaded result opens the local file on the main thread instead; other
        // errors go to onError and clear the local path.
        switch (nCmd) {
            case 2097153: // OPEN
                if(nRetValue == 0) {
                    Logger.d(TAG, "onDownloaderAsyncCmdComplete : OPEN");
                    mNexPlayer.DownloaderStart();
                } else {
                    NexPlayer.NexErrorCode errCode = NexPlayer.NexErrorCode.fromIntegerValue(nRetValue);
                    if (NexPlayer.NexErrorCode.HTTPDOWNLOADER_ERROR_ALREADY_DOWNLOADED.equals(errCode)) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                int err = mNexPlayer.open(mStrExternalPDFile, null, null, 0, 0);
                                if (err != 0) {
                                    onError(mNexPlayer, NexPlayer.NexErrorCode.fromIntegerValue(err));
                                }
                                // From here on the local file is the current path, so later
                                // reopens in startPlay use it.
                                mCurrentPath = mStrExternalPDFile;
                                mStrExternalPDFile = null;
                            }
                        });
                    } else {
                        onError(mp, NexPlayer.NexErrorCode.fromIntegerValue(nRetValue));
                        mStrExternalPDFile = null;
                    }
                }
                break;
            case 2097155: // START
                Logger.d(TAG, "onDownloaderAsyncCmdComplete : START");
                if(nRetValue != 0) {
                    onError(mp, NexPlayer.NexErrorCode.fromIntegerValue(nRetValue));
                    // A failed START closes the downloader; a STOP completion below closes it as
                    // well.
                    mNexPlayer.DownloaderClose();
                }
                break;
            case 2097156: // STOP
                Logger.d(TAG, "onDownloaderAsyncCmdComplete : STOP");
                mNexPlayer.DownloaderClose();
                break;
            case 2097154: // CLOSE
                Logger.d(TAG, "onDownloaderAsyncCmdComplete : CLOSE");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDownloaderEventBegin(NexPlayer mp, int param1, int param2) {
        Logger.d(TAG, "onDownloaderEventBegin");
        // When the download begins, the content is opened on the main thread with the local file
        // path as the third argument; nothing happens when no path is set.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentPath != null) {
                    int err = mNexPlayer.open(mCurrentPath, null, mStrExternalPDFile, 1, 0);
                    if (err != 0) {
                        onError(mNexPlayer, NexPlayer.NexErrorCode.fromIntegerValue(err));
                    }
                }
            }
        });
    }

    @Override
    public void onDownloaderEventProgress(NexPlayer mp, int param1, int param2, long downloaded, long total) {
        Logger.d(TAG, "onDownloaderEventProgress");
    }

    @Override
    public void onDownloaderEventComplete(NexPlayer mp, int param1) {
        Logger.d(TAG, "onDownloaderEventComplete");
    }

    @Override
    public void onDownloaderEventState(NexPlayer mp, int param1, int param2) {
    }

    @Override
    public void onPictureTimingInfo(NexPlayer nexPlayer, NexPictureTimingInfo[] nexPictureTimingInfos) {

    }

    @Override
    public void onHTTPResponse(NexPlayer mp, String header) {
    }

    @Override
    public void onHTTPRequest(NexPlayer mp, String header) {
    }

    @Override
    public String onModifyHttpRequest(NexPlayer nexPlayer, int category, Object param) {
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the position in ms and the pause flag are written.
        outState.putLong(STATE_PROGRESS_TIME, mNexPlayer.getCurrentPosition());
        outState.putBoolean(STATE_IS_PAUSED, isPaused);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The saved position is both sent as a seek and kept for the next OPEN completion; e.g.
        // 42,000 saved ms leads to start(42000) and a seek bar progress of 42,000.
        long progressTime = savedInstanceState.getLong(STATE_PROGRESS_TIME);

        mNexPlayer.seek((int)progressTime);
        mRestoredStartTime = (int) progressTime;
        seekBar.setMax((int) savedInstanceState.getLong(STATE_VIDEO_DURATION));
        seekBar.setProgress((int) progressTime);

        // A restored pause flag also pauses the player so state and icon logic agree.
        isPaused = savedInstanceState.getBoolean(STATE_IS_PAUSED);
        if (isPaused) {
            mNexPlayer.pause();
        }
    }

    // Handler for updating UI
    Handler mHandler = new Handler(Looper.getMainLooper()) {

        // Runs on the main looper, so player callbacks can post UI updates here.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_MSG_WHAT_PLAY_STATUS:
                    startButton.setImageDrawable(getResources().getDrawable(R.drawable.vr_ic_pause_nor));
                    break;
                case HANDLER_MSG_WHAT_PAUSE_STATUS:
                    startButton.setImageDrawable(getResources().getDrawable(R.drawable.vr_ic_play_nor));
                    break;
                case HANDLER_MSG_WHAT_SHOW_PROGRESSBAR:
                    progressLayout.setVisibility(View.VISIBLE);
                    break;
                case HANDLER_MSG_WHAT_HIDE_PROGRESSBAR:
                    // INVISIBLE keeps the layout's space, unlike the GONE set in initDone.
                    progressLayout.setVisibility(View.INVISIBLE);
                    startButton.setImageDrawable(getResources().getDrawable(R.drawable.vr_ic_pause_nor));
                    break;
                case HANDLER_MSG_WHAT_SET_FULL_TIME:
                    // Sent after a successful OPEN, so the duration can be read; making it the
                    // seek bar max keeps progress and max in the same millisecond unit.
                    progressLayout.setVisibility(View.INVISIBLE);
                    // content info index 1: duration
                    int duration = mNexPlayer.getContentInfoInt(1);
                    seekBar.setMax(duration);
                    String fullTime = getTimeText(duration);
                    fullTimeTextView.setText(fullTime);
                    break;
            }
        }
    };

    /**
     * ======================================================================================================
     * Preloader
     * ======================================================================================================
     */
    private void setPreloader() {
        // Skipped when PlayerEnginePreLoader already reports loaded; hardware-only preload forces
        // codec mode 2, otherwise the preference codec mode is used, with the app data directory
        // plus a trailing slash.
        if (!PlayerEnginePreLoader.isLoaded()) {
            Logger.d(TAG, "Load NexPlayerEngine Library");

            int codecMode = 0;

            if (mPrefData.mPreloadHWOnly == true)
                codecMode = 2;
            else
                codecMode = mPrefData.mCodecMode;

            String dataDir = getApplicationInfo().dataDir + "/";

            PlayerEnginePreLoader.Load(dataDir, this, codecMode);
        }
    }

    /**
     * ======================================================================================================
     * Private Methods
     * ======================================================================================================
     */
    @OnClick(R.id.close)
    void onCloseClick() {
        // Only hides the guide overlay; playback is untouched.
        guideLayout.setVisibility(View.GONE);
    }

    /**
     * Formats a millisecond value for the time labels and the seek bar drag feedback.
     */
    private String getTimeText(long milisec) {
        // Only minutes and seconds are shown, so 125,000 ms gives "02:05". Hours do not appear:
        // 3,725,000 ms also gives "02:05".
        return String.format(Locale.KOREAN, "%02d:%02d", (milisec / 60000) % 60, (milisec / 1000) % 60);
    }

}
