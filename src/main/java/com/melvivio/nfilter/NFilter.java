/*
 * Holds the settings for an on-screen keypad and turns them into a keypad in one of two ways.
 * startKeypad goes through startKeypadActivity, which puts nearly every field into Intent extras
 * and starts NFilterChar, NFilterNum or NFilterSerialNum for a result. buildKeypadView instead
 * copies the fields into a fresh KeypadConfig, gets a view by inflating it or looking it up, and
 * wraps it in a KeypadLayoutController or a ViewModeController. Setters must run before either
 * call, since values are read only then. Four static fields are shared by all instances and travel
 * with every keypad until reset() clears them.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Debug;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.melvivio.nfilter.command.view.NFilterExceptionListener;
import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.HeadSetIntentReceiver;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.util.HashMap;

/**
 * Each instance keeps its own configuration fields; only the static fields below are shared across
 * instances and across keypads.
 */
public class NFilter {

	// Keypad type identifiers
	private static final long CHAR_PAD = 6868156910171058480L;
	/**
	 * These values are only compared with == against the keypadType argument, so callers must pass
	 * one of these exact constants.
	 */
	private static final long NUM_PAD = -2516352365369848050L;
	private static final long SERIAL_PAD = -2515736638855147762L;
	/**
	 * startKeypadActivity has no branch for TELEPHONY_PAD, so this type only works through
	 * buildKeypadView.
	 */
	private static final long TELEPHONY_PAD = -5966904678378991858L;

	public static final String EXTRA_KEY_B			= KeypadLayoutController.decode("");
	public static final String EXTRA_KEY_D			= NFilterTO.decode("");
	public static final String EXTRA_KEY_X			= KeypadLayoutController.decode("");
	public static final String EXTRA_KEY_U			= NFilterTO.decode("");
	public static final String EXTRA_KEY_N			= KeypadLayoutController.decode("");
	public static final String EXTRA_KEY_L			= NFilterTO.decode("");
	public static final String EXTRA_KEY_J			= KeypadLayoutController.decode("");
	public static final String EXTRA_KEY_Q			= NFilterTO.decode("");
	public static final String EXTRA_KEY_V			= KeypadLayoutController.decode("");
	public static final String EXTRA_KEY_M			= NFilterTO.decode("");
	public static final String EXTRA_KEY_C			= KeypadLayoutController.decode("");
	public static final String EXTRA_KEY_P			= NFilterTO.decode("");
	public static final String EXTRA_KEY_R			= KeypadLayoutController.decode("");
	public static final String EXTRA_KEY_H			= NFilterTO.decode("");
	public static final String EXTRA_KEY_S			= KeypadLayoutController.decode("");
	public static final String EXTRA_KEY_I			= NFilterTO.decode("");
	public static final String EXTRA_KEY_K			= KeypadLayoutController.decode("");
	public static final String EXTRA_KEY_W			= NFilterTO.decode("");
	public static final String EXTRA_KEY_E			= KeypadLayoutController.decode("");

	/*
	 * Private Static members
	 */

	private static NFilter sInstance = null;

	// Written to the log when an instance is created
	private static String sInfo 	= NFilterTO.decode("");

	public static boolean sDebugEnabled = false;

	// Shared state passed to every keypad ----------
	private static String 	sPendingData	= "";
	/**
	 * Because these are static, a value set through one NFilter is seen by every other instance
	 * until reset() runs. startKeypadActivity copies all four into the Intent, and buildKeypadView
	 * passes sPendingData to the telephony pad.
	 */
	private static String 	sToken 			= null;
	private static int 		sState 			= 0;
	private static boolean 	sFlag  			= false;
	// -----------------------------------------------

	/*
	 * Private Members
	 */
	private int mMode;
	/**
	 * Sent to the config only for CHAR_PAD; the other pad types get mMode instead.
	 */
	private int mCharMode;

	/**
	 * Handler() binds to the Looper of the constructing thread, so building an NFilter on a thread
	 * without a Looper throws.
	 */
	private Handler handler = new Handler();

	/**
	 * Must be an Activity for startKeypadActivity and for the id-lookup branches of
	 * buildKeypadView, which cast it; any other Context there throws ClassCastException.
	 */
	private Context mContext = null;

	/**
	 * Filled by setInputBytes or by the keyBytes argument of startKeypadActivity, using the
	 * platform default charset.
	 */
	private byte[] mInputBytes = null;
	/**
	 * Set only through setKeyBytes. It is sent only when mInputText is null or empty.
	 */
	private byte[] mKeyBytes = null;

	/**
	 * When non-empty, this replaces mKeyBytes in both the Intent and the KeypadConfig.
	 */
	private String mInputText = null;

	private boolean mSecureInput = false;

	private boolean mShowKeypad = false;

	private View mView = null;

	private KeypadLayoutController mController = null;
	private ViewModeController mPadController = null;

	/**
	 * Capped at 64 by setMaxLength and by startKeypadActivity. For example, 100 is stored as 64
	 * and 8 stays 8. Negative values pass through unchanged, since Math.min keeps the smaller
	 * value.
	 */
	private int mMaxLength = 0x40; // 64

	private String mHint = "";

	private String mLabel = null;

	private int mRetryCount = 0;
	private int mCursorPos = 0;

	private String mDefaultText = KeypadLayoutController.decode("");

	private boolean mShuffle = false;

	private boolean mRandomLayout = false;

	private boolean mVibrate = true;

	private boolean mAutoClose = false;

	private boolean mEnabled = false;

	private boolean mAlphaMode = false;

	private boolean mLandscape = false;

	private boolean mCapsLock = true;

	private boolean mShowCursor = true;

	private boolean mAllowEmpty = true;

	private boolean mHideText = false;

	private boolean mSkipAnim = false;

	public String mExtraValue = "";

	private int mMinLength = 0;
	/**
	 * Replaced only when startKeypadActivity gets a timeoutVal of 0 or more, and sent as a decimal
	 * string, e.g. "1".
	 */
	private int mTimeout = 1;

	private boolean mFlagB = false;

	private boolean mFullScreen = false;

	private String mSaltA = null;
	private String mSaltB = null;

	private int mChamferRadius = 10;

	private String mTag = "";

	private int mKeyType = 1;

	/**
	 * Read and written only through the static isResultPending and setResultPending accessors.
	 */
	private boolean mResultPending = true;

	private String mSessionId = null;

	private String mPrefix = NFilterTO.decode("");

	private int mRetryInterval = 0;

	private int mRepeatLimit = 0;

	private int mMaxRetry = 3;

	private int mTextSize = 0;

	private int mTextStyle = 0;

	private boolean mMaskEnabled = false;

	private Bitmap mBgImage = null;

	/**
	 * Sent as a long extra and, for CHAR_PAD only, to the config.
	 */
	private long mNonce = 4634733121445232331L;

	private boolean mLogAllow = false;

	private boolean mSpecialChars = false;

	private boolean mNumOn = false;

	private String mCustomCharset = "";

	private boolean mHighlight = false;

	private boolean mAnimate = true;

	// Characters allowed on the keypad
	private boolean mUpperCase = false;
	private boolean mLowerCase = true;
	private boolean mNumbers = true;
	private boolean mSymbolsAllowed = true;
	private boolean mWhiteSpace = false;

	private boolean mKeepFocus = false;

	private String mLanguage = null;

	private boolean mLocked = false;
	private int mMinTouch = 0;
	private int mMaxTouch = 0;

	private String mStyle = "";

	private int mPadAll = 0;

	private boolean mShowKeysLabel = false;

	private String mCallbackTag = null;

	private String mTheme = null;

	private String mFont = null;

	private String mHintText = null;

	private int mHintColor = 0;

	private String mKeysFont = null;

	private boolean mAccessibility = false;

	private boolean mExtraFlag = false;

	private int mRequestCode = 0;

	private String mOwnerTag = null;

	private String mTouchSound = null;

	private String mHapticStyle = null;

	// True if the keypad is built with a ViewModeController
	private boolean mUseSecondaryView = false;

	private int mDelayMs = 0;

	private int mRepeatDelay = 0;

	private int mSpacing = 0;

	private int mPadding = 0;

	private int mTotalKeys = 0;

	private int mTotalRows = 0;

	private int[] mKeysOrder = null;

	private int mLayoutStyle = 0x1;

	private boolean mShowBorder = true;

	private boolean mShowShadow = true;

	private boolean mUseCustomKeys = false;

	private String mCustomKeysName = null;

	private boolean mSecureMode = false;

	private float mAlphaValue = 0.4f;

	private int mBorderSize = 0;

	/**
	 * Parsed at field initialisation for each instance. Color.parseColor throws
	 * IllegalArgumentException for a string it cannot parse, which would abort the constructor.
	 */
	private int mBorderColor = Color.parseColor(KeypadLayoutController.decode(""));

	private String mSerialKey = null;

	private HashMap<Integer, String> mKeyLabels = null;

	private String mCharset = null;

	/**
	 * Both two-element arrays go to the Intent as String[] extras and to the config by reference.
	 */
	private String mHashMapKeys[] = new String[2];

	private String mSalt[] = new String[2];

	private boolean mIsLogEnabled = false;

	private boolean mShowTitle = true;

	private boolean mFlagA = false;

	// True if the keypad view is looked up in the Activity instead of inflated
	private boolean mUseIdLookup = true;

	private boolean mFlagG = false;

	private boolean mFlagC = false;

	private boolean mFlagD = true;

	private String mFlagE = null;

	private boolean mFlagF = false;

	private String mFlagR = null;

	private boolean mFlagH = false;

	private int mType = 0;

	private String mFlagJ = null;
	private String mFlagK = null;

	/**
	 * Read only by the TELEPHONY_PAD branch when mUseIdLookup is false. It must be non-null then,
	 * or findViewById throws NullPointerException.
	 */
	private View mParentView = null;

	private String mParentTag = NFilterTO.decode("");

	private byte[] mExtraBytes = null;

	private Boolean mExtraFlagObject = Boolean.FALSE;

	private String mExtraText = "";

	public NFilterOnClickListener mClickListener = null;

	public SecureKeypadController mOnResult = null;

	/**
	 * Passed to the config only for SERIAL_PAD.
	 */
	public NFilterExceptionListener mExceptionListener = null;

	/**
	 * Creates a NFilter for the given context
	 * 
	 * @param context
	 *            The Activity that shows the keypad
	 */
	public NFilter(Context context) {
		// Stored before anything else, because the id lookups, the casts and the locale read below
		// all need it.
		mContext = context;

		NFilterLOG.log(KeypadLayoutController.decode(""), NFilterTO.decode(""));
		NFilterLOG.log(KeypadLayoutController.decode(""),
				NFilterTO.decode("") + sInfo);

		// The three native heap figures are in bytes, as returned by android.os.Debug.
		NFilterLOG.log(KeypadLayoutController.decode(""),
				NFilterTO.decode("") + Debug.getNativeHeapSize());
		NFilterLOG.log(KeypadLayoutController.decode(""),
				NFilterTO.decode("") + Debug.getNativeHeapFreeSize());
		NFilterLOG.log(KeypadLayoutController.decode(""),
				NFilterTO.decode("") + Debug.getNativeHeapAllocatedSize());

		// Field initialisers run before this body, so mLanguage is still null here. It therefore
		// always takes the device locale's display language, e.g. "English" for an en-US locale.
		if ((mLanguage == null) || (mLanguage.trim().equals(""))) {
			mLanguage = context.getResources().getConfiguration().locale.getDisplayLanguage();
		}
	}

	public static Context getContext(NFilter nFilter) {
		return nFilter.mContext;
	}

	/**
	 * Resets the state shared by all NFilter instances
	 */
	public static void reset() {
		// Puts the four static fields back to their initial values. Without this call they keep
		// their contents for as long as the class stays loaded.
		sFlag = false;
		sPendingData = "";
		sToken = null;
		sState = 0x0;
	}

	/**
	 * Copies the arguments into fields first, so they persist for later calls on this instance. It
	 * then picks the Activity class from keypadType, packs the fields as extras and starts the
	 * Activity from mContext.
	 */
	private void startKeypadActivity(View value, long keypadType,
			String keyBytes, String length, String hint, String extraText,
			int minLength, boolean allowEmpty, boolean mGL, int timeoutVal,
			int requestCode) {
		NFilterLOG.log(KeypadLayoutController.decode(""), NFilterTO.decode(""));

		if (keyBytes != null) {
			mInputBytes = keyBytes.getBytes();
		}

		if (length != null) {
			// Integer.parseInt throws NumberFormatException for non-numeric text before any Intent
			// exists. For example, "100" becomes 64 and "12" stays 12.
			mMaxLength = Math.min(Integer.parseInt(length), 64);
		}

		if (hint != null) {
			mHint = hint;
		}

		// Only positive values overwrite, so passing 0 keeps whatever minimum an earlier call set.
		if (minLength > 0) {
			mMinLength = minLength;
		}

		// Unlike the neighbouring arguments, allowEmpty always overwrites, with no sentinel value
		// that keeps the old one.
		mAllowEmpty = allowEmpty;

		if (timeoutVal > -1) {
			mTimeout = timeoutVal;
		}

		Intent intent = null;

		if (keypadType == CHAR_PAD) {
			intent = new Intent(mContext, NFilterChar.class);
			NFilterLOG.log(KeypadLayoutController.decode(""),
					NFilterTO.decode(""));
			intent.putExtra(KeypadLayoutController.decode(""), NFilterTO.decode(""));
			intent.putExtra(KeypadLayoutController.decode(""), mSpecialChars);
			intent.putExtra(NFilterTO.decode(""), mNumOn);
			intent.putExtra(KeypadLayoutController.decode(""), mUseCustomKeys);
			intent.putExtra(NFilterTO.decode(""), mFlagJ);
			intent.putExtra(KeypadLayoutController.decode(""), mFlagK);
		} else if (keypadType == NUM_PAD) {
			intent = new Intent(mContext, NFilterNum.class);
			intent.putExtra(NFilterTO.decode(""), KeypadLayoutController.decode(""));
			intent.putExtra(NFilterTO.decode(""), mShowKeysLabel);
		} else if (keypadType == SERIAL_PAD) {
			intent = new Intent(mContext, NFilterSerialNum.class);
			intent.putExtra(KeypadLayoutController.decode(""), NFilterTO.decode(""));
			intent.putExtra(KeypadLayoutController.decode(""), mSerialKey);
		}

		// TELEPHONY_PAD and unknown types end here with nothing started, but the field updates
		// above have already taken effect.
		if (intent == null) {
			NFilterLOG.log(NFilterTO.decode(""),
					KeypadLayoutController.decode(""));
			return;
		}

		// Only one of the two is sent: non-empty text wins, otherwise the 72-character key bytes,
		// which may be null.
		if ((mInputText != null) && (!mInputText.equals(""))) {
			intent.putExtra(KeypadLayoutController.decode(""), mInputText);
		} else {
			intent.putExtra(NFilterTO.decode(""), mKeyBytes);
		}

		// A null extraText keeps the value from an earlier call, so the last non-null text keeps
		// being sent.
		if (extraText != null) {
			mExtraText = extraText;
		}

		intent.putExtra(NFilterTO.decode(""), mExtraText);

		intent.putExtra(KeypadLayoutController.decode(""), mHint);

		// Turned back into a String with the same default charset that produced the bytes.
		if (mInputBytes != null) {
			intent.putExtra(NFilterTO.decode(""), (new String(mInputBytes)));
		}
		intent.putExtra(KeypadLayoutController.decode(""), mKeyType);
		// Sent as text rather than an int, e.g. "64".
		intent.putExtra(NFilterTO.decode(""), "" + mMaxLength);
		intent.putExtra(KeypadLayoutController.decode(""), "");
		intent.putExtra(NFilterTO.decode(""), mRandomLayout);
		intent.putExtra(KeypadLayoutController.decode(""), mShuffle);
		intent.putExtra(NFilterTO.decode(""), mVibrate);
		intent.putExtra(KeypadLayoutController.decode(""), mAutoClose);
		intent.putExtra(NFilterTO.decode(""), sFlag);
		intent.putExtra(KeypadLayoutController.decode(""), mMinLength);
		intent.putExtra(NFilterTO.decode(""), mSecureInput);
		intent.putExtra(KeypadLayoutController.decode(""), mShowKeypad);
		intent.putExtra(NFilterTO.decode(""), mAllowEmpty);
		intent.putExtra(KeypadLayoutController.decode(""), mShowCursor);
		intent.putExtra(NFilterTO.decode(""), mCapsLock);
		intent.putExtra(KeypadLayoutController.decode(""), mHideText);
		intent.putExtra(NFilterTO.decode(""), mAlphaMode);
		intent.putExtra(KeypadLayoutController.decode(""), mLandscape);
		intent.putExtra(NFilterTO.decode(""), mFullScreen);
		intent.putExtra(KeypadLayoutController.decode(""), mLogAllow);
		NFilterLOG.log(NFilterTO.decode(""),
				KeypadLayoutController.decode("") + mLogAllow);
		intent.putExtra(NFilterTO.decode(""), "" + mTimeout);
		intent.putExtra(KeypadLayoutController.decode(""), mSessionId);
		intent.putExtra(NFilterTO.decode(""), mLabel);
		intent.putExtra(KeypadLayoutController.decode(""), mPrefix);
		intent.putExtra(NFilterTO.decode(""), mSaltA);
		intent.putExtra(KeypadLayoutController.decode(""), mSaltB);
		intent.putExtra(NFilterTO.decode(""), mSkipAnim);
		intent.putExtra(KeypadLayoutController.decode(""), mNonce);
		intent.putExtra(NFilterTO.decode(""), mRetryCount);
		intent.putExtra(KeypadLayoutController.decode(""), mCursorPos);
		intent.putExtra(NFilterTO.decode(""), mRetryInterval);
		intent.putExtra(KeypadLayoutController.decode(""), mRepeatLimit);
		intent.putExtra(NFilterTO.decode(""), mMaxRetry);
		// The static shared values, so the launched keypad sees whatever any NFilter instance left
		// there.
		intent.putExtra(KeypadLayoutController.decode(""), sPendingData);
		intent.putExtra(NFilterTO.decode(""), sToken);
		intent.putExtra(KeypadLayoutController.decode(""), sState);
		intent.putExtra(NFilterTO.decode(""), mExtraValue);
		intent.putExtra(KeypadLayoutController.decode(""), mCustomCharset);
		intent.putExtra(NFilterTO.decode(""), mUpperCase);
		intent.putExtra(KeypadLayoutController.decode(""), mMaskEnabled);
		// Bitmap is Parcelable. A large image can make startActivityForResult fail, because Intent
		// extras must fit in a single Binder transaction.
		intent.putExtra(NFilterTO.decode(""), mBgImage);
		intent.putExtra(KeypadLayoutController.decode(""), mLanguage);

		intent.putExtra(NFilterTO.decode(""), mLocked);
		intent.putExtra(KeypadLayoutController.decode(""), mMinTouch);
		intent.putExtra(NFilterTO.decode(""), mMaxTouch);

		intent.putExtra(KeypadLayoutController.decode(""), mFlagB);

		intent.putExtra(NFilterTO.decode(""), mIsLogEnabled);

		intent.putExtra(KeypadLayoutController.decode(""), mCallbackTag);

		intent.putExtra(NFilterTO.decode(""), mTheme);
		intent.putExtra(KeypadLayoutController.decode(""), mFont);
		intent.putExtra(NFilterTO.decode(""), mTextSize);
		intent.putExtra(KeypadLayoutController.decode(""), mTextStyle);

		intent.putExtra(NFilterTO.decode(""), mHintText);
		intent.putExtra(KeypadLayoutController.decode(""), mHintColor);

		intent.putExtra(NFilterTO.decode(""), mDelayMs);
		intent.putExtra(KeypadLayoutController.decode(""), mKeysFont);

		intent.putExtra(NFilterTO.decode(""), mAlphaValue);

		intent.putExtra(KeypadLayoutController.decode(""), mEnabled);

		intent.putExtra(NFilterTO.decode(""), mTag);

		intent.putExtra(KeypadLayoutController.decode(""), mRepeatDelay);

		intent.putExtra(NFilterTO.decode(""), mPadding);

		intent.putExtra(KeypadLayoutController.decode(""), mTotalKeys);

		intent.putExtra(NFilterTO.decode(""), mLayoutStyle);
		intent.putExtra(KeypadLayoutController.decode(""), mShowBorder);
		intent.putExtra(NFilterTO.decode(""), mShowShadow);

		// HashMap is Serializable, so this uses the Serializable overload of putExtra.
		intent.putExtra(KeypadLayoutController.decode(""), mKeyLabels);

		intent.putExtra(NFilterTO.decode(""), mCharset);
		intent.putExtra(KeypadLayoutController.decode(""), mHashMapKeys);
		intent.putExtra(NFilterTO.decode(""), mSalt);

		intent.putExtra(KeypadLayoutController.decode(""), mShowTitle);
		intent.putExtra(NFilterTO.decode(""), mFlagA);
		intent.putExtra(KeypadLayoutController.decode(""), mFlagG);
		intent.putExtra(NFilterTO.decode(""), mFlagC);

		intent.putExtra(KeypadLayoutController.decode(""), mFlagD);
		intent.putExtra(NFilterTO.decode(""), mFlagE);
		intent.putExtra(KeypadLayoutController.decode(""), mFlagR);
		intent.putExtra(NFilterTO.decode(""), mFlagH);
		intent.putExtra(KeypadLayoutController.decode(""), mSecureMode);
		intent.putExtra(NFilterTO.decode(""), mType);

		intent.putExtra(KeypadLayoutController.decode(""), mExtraFlagObject);
		intent.putExtra(NFilterTO.decode(""), mExtraBytes);

		NFilterLOG.log(KeypadLayoutController.decode(""), NFilterTO.decode(""));

		// All extras are in place before the cast. A non-Activity context fails here, after the
		// field updates.
		Activity mAct = (Activity) mContext;

		NFilterLOG.log(KeypadLayoutController.decode(""), NFilterTO.decode(""));

		// The result comes back to this Activity's onActivityResult with the same requestCode.
		mAct.startActivityForResult(intent, requestCode);
	}

	/**
	 * Starts the keypad Activity of the given type for a result
	 * 
	 * @param value
	 *            The View object to display the keypad over
	 * @param keypadType
	 *            The Keypad Type to display
	 * @param requestCode
	 *            The Request Code to be passed to the startActivityForResult
	 *            call
	 */
	public static void startKeypad(NFilter pad, View value, long keypadType,
			String keyBytes, String length, String hint, String prefix,
			int minLength, boolean allowEmpty, boolean mGL, int timeoutVal,
			int requestCode) {
		// Passes every argument through unchanged; the prefix argument becomes extraText.
		pad.startKeypadActivity(value, keypadType, keyBytes, length, hint,
				prefix, minLength, allowEmpty, mGL, timeoutVal, requestCode);
	}

	public static boolean isResultPending(NFilter nFilter) {
		return nFilter.mResultPending;
	}

	/**
	 * Returns the value just stored, so a caller can set it and test it in one expression.
	 */
	public static boolean setResultPending(NFilter nFilter, boolean pending) {
		nFilter.mResultPending = pending;
		return pending;
	}

	/**
	 * With the secondary view, the ViewModeController is released rather than refreshed. If no
	 * view has been built yet, the null checks make this do nothing.
	 */
	public void refresh() {
		if (mUseSecondaryView) {
			if (mPadController != null) {
				mPadController.release();
			}
		} else {
			if (mController != null) {
				mController.refresh();
			}
		}
	}

	/**
	 * Hides the visible keypad view. GONE also releases the controllers.
	 * 
	 * @return false if the keypad view was visible, true otherwise
	 */
	public boolean setKeypadVisibility(int visibility) {
		// Acts only while the view is visible, otherwise it returns true. INVISIBLE keeps the
		// controllers so the view can be shown again. Any other value changes nothing but still
		// returns false.
		if (mView != null && mView.getVisibility() == View.VISIBLE) {
			if (visibility == View.GONE) {
				mView.setVisibility(View.GONE);
				if (mController != null) {
					mController.dismiss();
					// dismiss runs before destroy, and the field is cleared so the next
					// buildKeypadView creates a fresh controller.
					mController.destroy();
					mController = null;
				}
				if (mPadController != null) {
					mPadController = null;
				}
			} else if (visibility == View.INVISIBLE) {
				mView.setVisibility(visibility);
			}
			return false;
		}
		return true;
	}

	/**
	 * This method builds the Keypad View....
	 * 
	 * @param keypadType
	 *            The type of Keypad View to build
	 * @param reload
	 *            Not used
	 * 
	 * @return The Built View
	 */
	public View buildKeypadView(long keypadType, boolean reload) {
		// A new config is built on every call, so settings changed since the last build take
		// effect on a rebuild.
		KeypadConfig config = new KeypadConfig();
		LayoutInflater li = (LayoutInflater) mContext
				.getSystemService(KeypadLayoutController.decode(""));

		config.setInputBytes(mInputBytes);
		// Same rule as the Intent: non-empty text replaces the 72-character key bytes.
		if ((mInputText != null) && (!mInputText.equals(""))) {
			config.setInputText(mInputText);
		} else {
			config.setKeyBytes(mKeyBytes);
		}

		config.setMaxLength(mMaxLength);
		config.setSecureInput(mSecureInput);
		config.setShowKeypad(mShowKeypad);
		config.setFlagA(mFlagA);

		if (keypadType == CHAR_PAD) {
			config.setKeyType(mKeyType);
			config.setAutoClose(mAutoClose);
			config.setMinLength(mMinLength);
			config.setNonce(mNonce);
			config.setSpecialChars(mSpecialChars);
			config.setUseCustomKeys(mUseCustomKeys);
			config.setPaddingSize(mPadAll);
			config.setDelayMs(mDelayMs);
			config.setFlagJ(mFlagJ);
			config.setFlagK(mFlagK);
			config.setMode(mCharMode);
			// The view comes from one of three sources: a detached inflated layout for the
			// secondary view, an inflated layout given a resource id, or an existing view found in
			// the Activity. getIdentifier returns 0 for an unknown name, and inflate then throws
			// Resources.NotFoundException.
			if (mUseSecondaryView) {
				mView = li.inflate(mContext.getResources().getIdentifier(
						NFilterTO.decode(""), KeypadLayoutController.decode(""),
						mContext.getPackageName()), null);
			} else if (!mUseIdLookup) {
				mView = li.inflate(mContext.getResources().getIdentifier(
						NFilterTO.decode(""), KeypadLayoutController.decode(""),
						mContext.getPackageName()), null);
				mView.setId(mContext.getResources().getIdentifier(
						NFilterTO.decode(""), KeypadLayoutController.decode(""),
						mContext.getPackageName()));
			} else {

				// findViewById returns null when the current layout has no such id, and that null
				// is passed on to the config and returned.
				mView = ((Activity) mContext).findViewById(mContext
						.getResources().getIdentifier(NFilterTO.decode(""),
								KeypadLayoutController.decode(""),
								mContext.getPackageName()));
			}
		} else if (keypadType == NUM_PAD) {

			// The numeric, serial and telephony pads share these hint, font, alpha, border and
			// mMode settings; CHAR_PAD uses mCharMode instead.
			config.setHintText(mHintText);
			config.setHintColor(mHintColor);
			config.setKeyFont(mKeysFont);
			config.setAlphaValue(mAlphaValue);
			config.setBorder(mBorderSize, mBorderColor);
			config.setMode(mMode);
			if (mUseSecondaryView) {
				mView = li.inflate(mContext.getResources().getIdentifier(
						NFilterTO.decode(""), KeypadLayoutController.decode(""),
						mContext.getPackageName()), null);
			} else if (!mUseIdLookup) {
				mView = li.inflate(mContext.getResources().getIdentifier(
						NFilterTO.decode(""), KeypadLayoutController.decode(""),
						mContext.getPackageName()), null);
				mView.setId(mContext.getResources().getIdentifier(
						NFilterTO.decode(""), KeypadLayoutController.decode(""),
						mContext.getPackageName()));
			} else {

				mView = ((Activity) mContext).findViewById(mContext
						.getResources().getIdentifier(NFilterTO.decode(""),
								KeypadLayoutController.decode(""),
								mContext.getPackageName()));
			}
		} else if (keypadType == SERIAL_PAD) {
			config.setHintText(mHintText);
			config.setHintColor(mHintColor);
			config.setKeyFont(mKeysFont);
			config.setAlphaValue(mAlphaValue);
			config.setBorder(mBorderSize, mBorderColor);
			config.setMode(mMode);
			config.setSerialKey(mSerialKey);
			// Only the serial pad receives the exception listener.
			config.setExceptionListener(mExceptionListener);
			if (mUseSecondaryView) {
				mView = li.inflate(mContext.getResources().getIdentifier(
						NFilterTO.decode(""), KeypadLayoutController.decode(""),
						mContext.getPackageName()), null);
			} else if (!mUseIdLookup) {
				mView = li.inflate(mContext.getResources().getIdentifier(
						NFilterTO.decode(""), KeypadLayoutController.decode(""),
						mContext.getPackageName()), null);
				mView.setId(mContext.getResources().getIdentifier(
						NFilterTO.decode(""), KeypadLayoutController.decode(""),
						mContext.getPackageName()));
			} else {

				mView = ((Activity) mContext).findViewById(mContext
						.getResources().getIdentifier(NFilterTO.decode(""),
								KeypadLayoutController.decode(""),
								mContext.getPackageName()));
			}
		} else if (keypadType == TELEPHONY_PAD) {
			config.setHintText(mHintText);
			config.setHintColor(mHintColor);
			config.setKeyFont(mKeysFont);
			config.setAlphaValue(mAlphaValue);
			config.setBorder(mBorderSize, mBorderColor);
			config.setMode(mMode);

			config.setHint(mHint);

			config.setPendingData(NFilter.sPendingData);

			config.setParentTag(mParentTag);

			// The telephony pad has no inflate branch. It either searches inside mParentView or
			// looks the view up in the Activity.
			if (!mUseIdLookup) {
				mView = mParentView.findViewById(mContext.getResources()
						.getIdentifier(NFilterTO.decode(""),
								KeypadLayoutController.decode(""),
								mContext.getPackageName()));
				config.setParentView(mParentView);
			} else {

				mView = ((Activity) mContext).findViewById(mContext
						.getResources().getIdentifier(NFilterTO.decode(""),
								KeypadLayoutController.decode(""),
								mContext.getPackageName()));
			}
		}

		// The settings from here on apply to every type. An unknown type gets only these, and
		// mView keeps any earlier value.
		config.setEnabled(mEnabled);
		config.setRadius(mChamferRadius);
		config.setHighlight(mHighlight);
		config.setAnimate(mAnimate);

		config.setLowercase(mLowerCase);
		config.setSymbolsAllowed(mSymbolsAllowed);
		config.setDigitsAllowed(mNumbers);
		config.setSpaceAllowed(mWhiteSpace);
		config.setUppercase(mUpperCase);
		config.setKeepFocus(mKeepFocus);
		config.setLanguage(mLanguage);
		config.setLocked(mLocked);
		config.setMinTouch(mMinTouch);
		config.setMaxTouch(mMaxTouch);
		config.setKeypadType(keypadType);

		config.setLocked(mLocked);
		config.setMinTouch(mMinTouch);
		config.setMaxTouch(mMaxTouch);
		config.setStyleName(mStyle);
		config.setShowKeysLabel(mShowKeysLabel);
		config.setView(mView);
		config.setUseIdLookup(mUseIdLookup);
		config.setFlagG(mFlagG);

		config.setExtraFlag(mExtraFlag);

		config.setHapticStyle(mHapticStyle);
		config.setOwnerTag(mOwnerTag);
		config.setTouchSound(mTouchSound);
		config.setRequestCode(mRequestCode);
		config.setShowBorder(mShowBorder);
		config.setShowShadow(mShowShadow);
		config.setSpacing(mSpacing);
		config.setPadding(mPadding);
		config.setKeyCount(mTotalKeys);
		config.setRowCount(mTotalRows);
		config.setKeyOrder(mKeysOrder);
		config.setAccessibility(mAccessibility);
		config.setCustomKeysName(mCustomKeysName);
		config.setSecureMode(mSecureMode);
		config.setView(mView);

		config.setClickListener(mClickListener);

		// Zero means "not set", so the config keeps its own default size or style.
		if (mTextSize != 0) {
			config.setTextSize(mTextSize);
		}

		if (mTextStyle != 0) {
			config.setTextStyle(mTextStyle);
		}

		config.setKeyLabels(mKeyLabels);
		config.setCharset(mCharset);
		config.setKeyMap(mHashMapKeys);
		config.setSalt(mSalt);
		config.setLogEnabled(mIsLogEnabled);
		config.setShowTitle(mShowTitle);
		config.setFlagD(mFlagD);
		config.setFlagE(mFlagE);
		config.setFlagR(mFlagR);
		config.setFlagH(mFlagH);
		config.setExtraFlagObj(mExtraFlagObject);
		config.setExtraBytes(mExtraBytes);

		// The controller is created last because it receives the finished config. Only one of the
		// two controller fields is assigned per call.
		if (mUseSecondaryView) {
			mPadController = new ViewModeController(mContext, config);
		} else {
			mController = new KeypadLayoutController(mContext, config);
		}

		// May be null when the lookup found nothing.
		return mView;
	}

	/**
	 * Just calls the buildKeypadView(keypadType, false) method
	 * 
	 * @param keypadType
	 *            The type of Keypad View to build to pass on to buildKeypadView
	 * 
	 * @see NFilter#buildKeypadView(long, boolean)
	 */
	public void showKeypad(long keypadType) {
		// The returned view is dropped, but it stays in mView and the new controller in
		// mController or mPadController.
		buildKeypadView(keypadType, false);
	}

	public void startHeadsetMonitor() {

		// Registers only when the receiver reports itself not enabled, and marks it enabled first;
		// stopHeadsetMonitor mirrors this check.
		if (!HeadSetIntentReceiver.getInstance(mContext).isEnabled()) {
			HeadSetIntentReceiver.getInstance(mContext).setEnabled(true);
			HeadSetIntentReceiver.getInstance(mContext).register();
		}
	}

	public void setKeepFocus(boolean arg) {
		mKeepFocus = arg;
	}

	public void setInputBytes(String bytes) {
		// A null argument throws NullPointerException; the bytes use the platform default charset.
		mInputBytes = bytes.getBytes();
	}

	public void setMaxLength(int length) {
		mMaxLength = Math.min(length, 64);
	}

	/**
	 * This method adds a On Click Listener for the Keypad
	 */
	public void setClickListener(NFilterOnClickListener listener) {
		mClickListener = listener;
	}

	/**
	 * Checks run in order: null throws NullPointerException, empty throws
	 * IllegalArgumentException, and any length other than 72 characters throws
	 * StringIndexOutOfBoundsException. Length is counted in chars, so non-ASCII text of 72 chars
	 * can still store more than 72 bytes.
	 */
	public void setKeyBytes(String keyBytes) {
		if (keyBytes == null) {
			throw new NullPointerException(NFilterTO.decode(""));
		}
		if (keyBytes.equals("")) {
			throw new IllegalArgumentException(
					KeypadLayoutController.decode(""));
		}
		if (keyBytes.length() != 72) {
			throw new StringIndexOutOfBoundsException(
					NFilterTO.decode(""));
		}
		mKeyBytes = keyBytes.getBytes();
	}

	public void setRandomSeed(int seed) {
		// The result of NFilterUtils.map is narrowed to int and stored as mRequestCode, which goes
		// only to the KeypadConfig; startKeypadActivity uses its own requestCode argument instead.
		mRequestCode = (int) NFilterUtils.map(seed, mContext);
	}

	public void setAllowEmpty(boolean allowEmpty) {
		// Writes mFlagD, not mAllowEmpty, so it reaches the config and the Intent through the
		// mFlagD value.
		mFlagD = allowEmpty;
	}

	public void setFlagA(boolean flagA) {
		mFlagA = flagA;
	}

	public void stopHeadsetMonitor() {
		// Unregisters only when the receiver reports itself enabled, so a call without an earlier
		// startHeadsetMonitor does nothing.
		if (HeadSetIntentReceiver.getInstance(mContext).isEnabled()) {
			HeadSetIntentReceiver.getInstance(mContext).setEnabled(false);
			HeadSetIntentReceiver.getInstance(mContext).unregister();
		}
	}

}
