package com.galrovia.jikbang4a.support.lanlaza;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The VR player's settings, read from the app's default preferences by loadPreferenceData().
 * Unset values keep the defaults below.
 */
public class NexPreferenceData {
    /** 0 pauses the player when the app goes to the background, 1 stops it (HOME_BUTTON_MODE_STOP). */
    public int mHomeButtonMode = 0;
    /** Where playback starts, in seconds. */
    public int mStartSec = 0;
    /** Preload only the hardware codecs (codec mode 2). */
    public boolean mPreloadHWOnly = false;
    /** The codec mode the engine is loaded with otherwise: 0 automatic, 1 software, 2 hardware. */
    public int mCodecMode = 0;

    private final Context mContext;

    public NexPreferenceData(Context context) {
        mContext = context;
    }

    public void loadPreferenceData() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        mHomeButtonMode = pref.getInt("nex_home_button_mode", mHomeButtonMode);
        mStartSec = pref.getInt("nex_start_sec", mStartSec);
        mPreloadHWOnly = pref.getBoolean("nex_preload_hw_only", mPreloadHWOnly);
        mCodecMode = pref.getInt("nex_codec_mode", mCodecMode);
    }
}
