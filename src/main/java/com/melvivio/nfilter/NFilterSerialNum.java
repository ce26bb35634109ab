/*
 * Shows a keypad screen whose input is built and masked inside the app. onCreate reads many
 * launch-intent extras into fields and copies the key, hash, mask and layout options into a
 * KeypadConfig. It then builds a KeypadLayout sized for the device and hands both to a ViewHost,
 * which is a new KeyboardHandler unless reuseHost is false and a handler is already set.
 * onConfigurationChanged runs once at the end of onCreate: it lazily binds the AttributeNames
 * views and applies a portrait or landscape arrangement. Each keypad press reaches onClick, which
 * decrypts the current input, builds masked display text from maskType, fills the input fields,
 * schedules maskingHandler messages and zeroes the plaintext bytes.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.method.KeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Implements NFilterOnClickListener to receive each keypad result in onClick. It also implements
 * KeyListener with methods that swallow every key event, so hardware keys cannot edit a field this
 * listener is attached to.
 */
public class NFilterSerialNum extends Activity implements NFilterOnClickListener, KeyListener{
	
	/**
	 * Set once in onCreate from getIntent(); every option below is read from its extras, and
	 * getLaunchIntent exposes it to helper classes.
	 */
	private Intent launchIntent = null;
	private String packageName = "";
	/**
	 * Created in onCreate in one of three sizing modes and reused by every layout pass; onDestroy
	 * sets it to null.
	 */
	private KeypadLayout keyboardHelper = null;
	
	private String caption = "";
	private String labelText = "";
	private String titleText = "";
	private String fieldIdText = "";
	/**
	 * Written only by onClick, and only when skipMasking is set, from to.getLabel(); otherwise it
	 * keeps its previous value.
	 */
	private String secretText = null;
	private String  keyLayoutSpec = "";
	private  String  messageString = "" ;
	/**
	 * Replaced on every keypad press with to.getCode().
	 */
	public  String inputMask = "" ;
	private String keyTypeName = null;
	
	private String labelColor = null;
	private String messageColor = null;
	private String backgroundColor = null;
	private String backgroundDrawable = null;
	
	private int   labelSize = 0 ;
	private int   messageSize = 0 ;
	private int labelSizeUnit = 0;
	/**
	 * Chooses how onClick renders input: 0 shows plaintext, 1 shows bullets with the last
	 * character visible, 2 shows only bullets, and 4 and 5 keep the first six characters visible.
	 * Any other value produces empty text unless only one character was typed.
	 */
	private int   maskType = 1 ; //Masking Type default
	/**
	 * Number of characters or fields: 13 in two-field mode, otherwise parsed from an extra, or 64
	 * when that extra is absent. It also becomes the KeypadConfig max length and the split count
	 * in onClick.
	 */
	private int   fieldCount = 0 ;// input field 개수
	private int   fixedHeight = 0 ;
	private int   inputGravity = Gravity.LEFT ;
	private int   inputSize = 0 ;
	/**
	 * Character count reported by the last keypad press; onClick's masking loops run this many
	 * times.
	 */
	public int   inputCount = 0 ;
	private int   keypadWidth = 0 ;
	private int   keypadHeight = 0;
	private int   hintColor = 0;
	private int   hintTextSize = 0;
	
	private String iconSpec = null;
	/**
	 * Encrypted current input from the last press; when it is null, onClick shows only bullets and
	 * does not decrypt.
	 */
	public String encryptedKey = null;
	private String sessionData = null;
	public String hashValue = null;
	private String  localeTag = null ;
	private String buttonOneSize = null;
	private String buttonTwoSize = null;
	private String inputSizeSpec = null;
	/**
	 * Always overwritten in onCreate and passed through StringUtils.orEmpty there, so the equals
	 * check before Color.parseColor is not done on null.
	 */
	private String highlightColor = LicenseChecker.xorUnscramble("");
	private String serialValue = null;
	private String cipherTag = null;
	private String sessionToken = null;
	private String fontPath= "";
	private String keyLayoutName= null;
	/**
	 * Both arrays are replaced in onCreate by string-array extras, which are null when the extra
	 * is absent.
	 */
	private String[] keyLabelArray= new String[2];
	private String[] saltValues = new String[2];

	private int minHeight = 0;
	private int padding = 0;
	private int sideGravity = 1;

	private boolean localeOverride  = false ;
	private boolean maskInput  = false ;
	private boolean  sizedKeypad  = false ;
	private boolean  wideLayout  = false ;
	private boolean  narrowLayout  = false ;
	/**
	 * Defaults to true; when false on SDK levels 3 to 5, the layout methods hide views and finish
	 * positioning in a posted runnable.
	 */
	private boolean simpleMode = true;
	private boolean twoFieldMode  = false ;
	private boolean  showImageView  = false ;
	private boolean  locked  = false;
	private boolean  showIcon  = false ;
	private boolean  fullScreen = true ;
	private boolean  maskEnabled  = false ;
	private boolean  hasCustomImage  = false ;
	private boolean  reversedLayout = false ;
	private boolean  allowCopy  = false ;
	private boolean  focusable  = false ;
	private boolean  secureMode  = false ;
	private boolean  autoScale  = true;
	private boolean  allowKeyboard  = true;
	private boolean  useSalt  = false;
	private boolean  useRandomKeys  = false;
	/**
	 * Defaults to true, which makes onCreate always build a fresh KeyboardHandler.
	 */
	private boolean  reuseHost  = true;
	private boolean  skipMasking  = false;
	private boolean  useCustomKeys  = false;
	private boolean  keepFocus  = false;

	/**
	 * Raw data from the last press's to.getData(), exposed to helpers through getKeyBytes.
	 */
	private byte[] keyBytes = null;

	private View rootView = null;

	private Bitmap customImage = null;

	private float cornerRadius = 0;

	private boolean focusView = false ;


	private int sideWidth = 0 ;
	private int sideLeftMargin = 0;
	private int sideRightMargin = 0;

	/**
	 * Public, so code outside this class may preset a handler that onCreate reuses when reuseHost
	 * is false.
	 */
	public ViewHost serialNumHandler = null ;

	private HashMap<Integer, String> customKeyMap= null;

	private AttributeNames keypadView = null ;
	/**
	 * Message codes for maskingHandler; finish removes the same codes with the literals 100 and
	 * 200, so those literals must stay equal to these constants.
	 */
	public static final int MASKING_CLEAR = 100 ;
	public static final int MASKING_CLEAR_ACTION_UP = 200 ;

	/**
	 * Receives the delayed MASKING_CLEAR and MASKING_CLEAR_ACTION_UP messages that onClick posts
	 * two seconds after input. Every place that changes the input or tears the screen down removes
	 * those messages first.
	 */
	public Handler maskingHandler =  new MaskingHandler(this);

	/**
	 * Registered in onCreate and unregistered in onDestroy with the same LocalBroadcastManager, so
	 * this one instance must stay the same for the activity's whole life.
	 */
	private BroadcastReceiver serialNumReceiver = new ResultBroadcastReceiver(this);

	// Accessors used by the helper classes of this package
	public static String getSerialValue(NFilterSerialNum activity) {
		return activity.serialValue;
	}

	public static String getSecretText(NFilterSerialNum activity) {
		return activity.secretText;
	}

	public static String getSessionData(NFilterSerialNum activity) {
		return activity.sessionData;
	}

	public static boolean isSecureMode(NFilterSerialNum activity) {
		return activity.secureMode;
	}

	public static String getTitleText(NFilterSerialNum activity) {
		return activity.titleText;
	}

	public static boolean isMaskInput(NFilterSerialNum activity) {
		return activity.maskInput;
	}

	public static Intent getLaunchIntent(NFilterSerialNum activity) {
		return activity.launchIntent;
	}

	public static View getRootView(NFilterSerialNum activity) {
		return activity.rootView;
	}

	public static KeypadLayout getKeyboardHelper(NFilterSerialNum activity) {
		return activity.keyboardHelper;
	}

	public static AttributeNames getKeypadView(NFilterSerialNum activity) {
		return activity.keypadView;
	}

	public static String getPackageNameOf(NFilterSerialNum activity) {
		return activity.packageName;
	}

	public static boolean isSkipMasking(NFilterSerialNum activity) {
		return activity.skipMasking;
	}

	/**
	 * Returns the field's array itself, so a caller sees and shares the same bytes that onClick
	 * stored from to.getData().
	 */
	public static byte[] getKeyBytes(NFilterSerialNum activity) {
		return activity.keyBytes;
	}

	/**
	 * Registers serialNumReceiver for a single action name, decoded at call time, on the base
	 * context's LocalBroadcastManager. Broadcasts are therefore only received from within this
	 * process.
	 */
	private void registerReceiver(){
		final String BROAD_CAST = LicenseChecker.xorUnscramble("");
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
				.getInstance(getBaseContext());
		IntentFilter intentFilter = new IntentFilter(BROAD_CAST);
		localBroadcastManager.registerReceiver(serialNumReceiver,intentFilter);
	}

	/**
	 * Must use the same LocalBroadcastManager instance and receiver object as registerReceiver, or
	 * the registration would outlive the activity.
	 */
	private void unregisterReceiver(){
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getBaseContext());
		localBroadcastManager.unregisterReceiver(serialNumReceiver);
	}

	@Override
	public void finish() {
		// Clears both masking messages before NFilter.reset() and super.finish(); otherwise a
		// message posted two seconds earlier could still be handled while the screen closes.
		if(maskingHandler != null ) {
			maskingHandler.removeMessages(100);
			maskingHandler.removeMessages(200);
		}
		NFilter.reset();
		super.finish();
	}

	/**
	 * Splits display text in one of two ways. When separator matches the string from
	 * ResourceNames.decode, it returns two parts split after the sixth character, for the
	 * two-field layout. Otherwise it returns spec one-character strings, padding with empty
	 * strings once the text runs out.
	 */
	private String[] splitInto(String value , String separator, int spec) {
		String[] result = null;

		int valueLength = value.length();

		if(separator.equals(ResourceNames.decode(""))) {
			result = new String[2];
			// Text of six characters or fewer goes entirely into the first part, and the second
			// part is empty. For example, "123456789" splits into "123456" and "789", while "1234"
			// splits into "1234" and "".
			if(valueLength <= 6) {
				result[0] = value;
				result[1] = "";    	   
			}else {
				result[0] = value.substring(0 , 6);
				result[1] = value.substring(6);    	   
			}			
		}else {
			result = new String[spec];
			for (int i = 0; i < spec; i++) {
				try{
					// substring throws once i reaches the text length, and the catch fills that
					// slot with "". For example, "ab" with spec 4 gives "a", "b", "", "".
					result[i] = value.substring(i,i+1);

				}catch(StringIndexOutOfBoundsException se){
					result[i] = "";
				}
			}
		}

		return result;
	}

	@Override
	public void onBackPressed() {
		Intent intent = getIntent() ;
		// Stores the int 110 in the launching intent itself and returns it with RESULT_CANCELED,
		// so the caller can tell a back-press from a normal result; this must happen before
		// super.onBackPressed() finishes the activity.
		intent.putExtra(LicenseChecker.xorUnscramble("") , 110);
		setResult(Activity.RESULT_CANCELED , intent);
		super.onBackPressed();
	}

	/**
	 * Changes the process-wide default locale and updates the base context's resources. onCreate
	 * calls it before setContentView so the inflated layout uses the requested language.
	 */
	public void setLocale(String lang) {
		Locale myLocale = new Locale(lang);
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		config.locale = myLocale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
	}

	/**
	 * Saves only the framework's view state; every option field is rebuilt from the launch intent
	 * in onCreate instead.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {

		// Always call the superclass so it can save the view hierarchy
		// state.
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE keeps the window out of screenshots and non-secure displays; it is set on
		// every API level above 10, before any content is shown.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}

		// The receiver is registered before the early return below, so onDestroy's
		// unregisterReceiver always has a matching registration.
		registerReceiver();

		launchIntent = getIntent();
		localeTag = launchIntent.getStringExtra(LicenseChecker.xorUnscramble(""));
		localeOverride = launchIntent.getBooleanExtra(ResourceNames.decode(""), false);
		// The locale is applied only when the override extra is true, and before setContentView so
		// resources resolve in that language.
		if(localeOverride ) {
			setLocale(localeTag);
		}
		// requestWindowFeature must run before setContentView; the framework throws if a window
		// feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		NFilterLOG.log(LicenseChecker.xorUnscramble("") , ResourceNames.decode("") );
		try {
			// The app's own package name is used for every getIdentifier lookup in this class, so
			// layouts and views are resolved from the host app's resources by name.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			packageName = packageInfo.packageName;
			if(packageName.equals("") && packageName.equals(null))
				NFilterLOG.log(LicenseChecker.xorUnscramble("") , ResourceNames.decode("") );
		} catch (PackageManager.NameNotFoundException e) {
			NFilterLOG.log(LicenseChecker.xorUnscramble("") , ResourceNames.decode("") + e);
		}

		int layoutSerialnum = getResources().getIdentifier(LicenseChecker.xorUnscramble("") , ResourceNames.decode("") ,
				packageName);
		// getIdentifier returns 0 when no such layout exists; onCreate then stops before reading
		// any other extras, building the keypad or calling onConfigurationChanged.
		if(layoutSerialnum == 0){
			NFilterLOG.log(LicenseChecker.xorUnscramble("") ,  ResourceNames.decode(""));
			return ;
		}
		NFilterLOG.log(LicenseChecker.xorUnscramble("") , ResourceNames.decode("") + layoutSerialnum);
		setContentView(layoutSerialnum) ;
		NFilterLOG.log(LicenseChecker.xorUnscramble("") , ResourceNames.decode(""));

		// Reads key material from the intent: a byte array and two key strings. orEmpty normalizes
		// the strings so the KeypadConfig checks below can compare against "".
		byte[] keyData = launchIntent.getByteArrayExtra(LicenseChecker.xorUnscramble(""));
		String orgStr = launchIntent.getStringExtra(ResourceNames.decode(""));
		orgStr = StringUtils.orEmpty(orgStr);

		byte[] hashBytes = launchIntent.getByteArrayExtra(LicenseChecker.xorUnscramble(""));
		String pkfield = launchIntent.getStringExtra(ResourceNames.decode(""));
		pkfield = StringUtils.orEmpty(pkfield);

		boolean enableSecure = launchIntent.getBooleanExtra(LicenseChecker.xorUnscramble(""), true);
		NFilterLOG.log(ResourceNames.decode("") , LicenseChecker.xorUnscramble("") + enableSecure );

		boolean showKeypad = launchIntent.getBooleanExtra(ResourceNames.decode(""), true);
		NFilterLOG.log(LicenseChecker.xorUnscramble("") , ResourceNames.decode("") + showKeypad );

		// Defaults to true and later selects height mode 7 for one device type in onCreate and
		// onConfigurationChanged.
		fullScreen = launchIntent.getBooleanExtra(LicenseChecker.xorUnscramble(""), true);
		NFilterLOG.log(ResourceNames.decode("") , LicenseChecker.xorUnscramble("") + fullScreen);

		boolean keypadFlag = launchIntent.getBooleanExtra(ResourceNames.decode(""), false);
		maskInput = launchIntent.getBooleanExtra(LicenseChecker.xorUnscramble(""), false);
		sizedKeypad = launchIntent.getBooleanExtra(ResourceNames.decode(""), false);
		keypadWidth = launchIntent.getIntExtra(LicenseChecker.xorUnscramble(""), 0);
		keypadHeight = launchIntent.getIntExtra(ResourceNames.decode(""), 0);
		twoFieldMode = launchIntent.getBooleanExtra(LicenseChecker.xorUnscramble(""),false);
		String maskString = launchIntent.getStringExtra(ResourceNames.decode(""));
		locked = launchIntent.getBooleanExtra(LicenseChecker.xorUnscramble(""), false);
		showIcon = launchIntent.getBooleanExtra(ResourceNames.decode(""), false);
		NFilterLOG.log(LicenseChecker.xorUnscramble("") , ResourceNames.decode("") + showIcon );
		caption = launchIntent.getStringExtra(LicenseChecker.xorUnscramble(""));
		// caption
		caption = StringUtils.orEmpty(caption);
		NFilterLOG.log(ResourceNames.decode("") , LicenseChecker.xorUnscramble("") + caption);

		// label
		labelText = launchIntent.getStringExtra(ResourceNames.decode(""));
		labelText = StringUtils.orEmpty(labelText);

		labelColor = launchIntent.getStringExtra(LicenseChecker.xorUnscramble(""));
		labelColor = StringUtils.orEmpty(labelColor);
		NFilterLOG.log(ResourceNames.decode("") , LicenseChecker.xorUnscramble("") + labelColor);

		labelSize = launchIntent.getIntExtra(ResourceNames.decode(""), 0);
		labelSizeUnit = launchIntent.getIntExtra(LicenseChecker.xorUnscramble(""), 0);

		messageString = launchIntent.getStringExtra(ResourceNames.decode(""));
		messageString = StringUtils.orEmpty(messageString);

		messageColor = launchIntent.getStringExtra(LicenseChecker.xorUnscramble(""));
		messageColor = StringUtils.orEmpty(messageColor);
		NFilterLOG.log(ResourceNames.decode("") , LicenseChecker.xorUnscramble("") + messageColor);

		messageSize = launchIntent.getIntExtra(ResourceNames.decode(""), 0);
		secureMode = launchIntent.getBooleanExtra(LicenseChecker.xorUnscramble(""), false);
		NFilterLOG.log(ResourceNames.decode("") , LicenseChecker.xorUnscramble("") + secureMode);
		// When secure mode is requested, AppSecurityGuard.checkAndLaunch(true) runs during
		// creation, before the field count and layout options are read.
		if(secureMode) {
			AppSecurityGuard guard = new AppSecurityGuard(this);
			guard.checkAndLaunch(true);  
		}
		focusable = launchIntent.getBooleanExtra(ResourceNames.decode(""), false);


		// Two-field mode fixes the count at 13. Otherwise a present extra is parsed with
		// Integer.parseInt, which throws NumberFormatException on non-numeric text and ends
		// onCreate, while an absent extra gives 64.
		if(twoFieldMode) {
			fieldCount = 13;
		}else {
			String fieldCountText = launchIntent.getStringExtra(LicenseChecker.xorUnscramble(""));
			fieldCountText = StringUtils.orEmpty(fieldCountText);
			if(!fieldCountText.equals("")) {
				fieldCount = Integer.parseInt(fieldCountText);
				NFilterLOG.log(ResourceNames.decode("") , LicenseChecker.xorUnscramble("") + fieldCount);
			}else{
				fieldCount = 64;
				NFilterLOG.log(ResourceNames.decode("") , LicenseChecker.xorUnscramble("") + fieldCount);
			}
		}


		wideLayout = launchIntent.getBooleanExtra(ResourceNames.decode(""), false);
		NFilterLOG.log(LicenseChecker.xorUnscramble("") , ResourceNames.decode("") + wideLayout);
		narrowLayout = launchIntent.getBooleanExtra(LicenseChecker.xorUnscramble(""), false);
		NFilterLOG.log(ResourceNames.decode("") , LicenseChecker.xorUnscramble("") + narrowLayout);
		simpleMode = launchIntent.getBooleanExtra(ResourceNames.decode(""), true);
		NFilterLOG.log(LicenseChecker.xorUnscramble("") , ResourceNames.decode("") + simpleMode);
		boolean imageOnly = launchIntent.getBooleanExtra(LicenseChecker.xorUnscramble(""),false);
		showImageView = launchIntent.getBooleanExtra(ResourceNames.decode(""), false);
		// The license and network check in initSecurity runs only when the image view is enabled,
		// and the imageOnly flag changes how a read failure is handled there.
		if(showImageView) {
			initSecurity(imageOnly);
		}
		String maskType = launchIntent.getStringExtra(LicenseChecker.xorUnscramble(""));
		maskType = StringUtils.orEmpty(maskType);
		NFilterLOG.log(ResourceNames.decode("") , LicenseChecker.xorUnscramble("") + maskType);
		// The local String maskType hides the int field, which is why the assignment uses
		// this.maskType; an empty extra keeps the default of 1.
		if(!maskType.equals("")) {
			this.maskType = Integer.parseInt(maskType);
		}
		backgroundColor = launchIntent.getStringExtra(ResourceNames.decode(""));
		backgroundColor = StringUtils.orEmpty(backgroundColor);
		NFilterLOG.log(LicenseChecker.xorUnscramble("") , ResourceNames.decode("")  + backgroundColor);
		iconSpec = launchIntent.getStringExtra(LicenseChecker.xorUnscramble(""));
		iconSpec = StringUtils.orEmpty(iconSpec);
		NFilterLOG.log(ResourceNames.decode("") , LicenseChecker.xorUnscramble("") + iconSpec);

		backgroundDrawable = launchIntent.getStringExtra(ResourceNames.decode(""));
		backgroundDrawable = StringUtils.orEmpty(backgroundDrawable);

		inputSize = launchIntent.getIntExtra(LicenseChecker.xorUnscramble(""), 0);
		fixedHeight = launchIntent.getIntExtra(ResourceNames.decode(""), 0);
		inputGravity = launchIntent.getIntExtra(LicenseChecker.xorUnscramble(""), Gravity.LEFT);

		hasCustomImage = launchIntent.getBooleanExtra(ResourceNames.decode(""), false);
		reversedLayout = launchIntent.getBooleanExtra(LicenseChecker.xorUnscramble(""), false);
		// The custom image arrives as a Parcelable Bitmap in the intent and is null when not
		// supplied.
		customImage = launchIntent.getParcelableExtra(ResourceNames.decode(""));

		titleText = launchIntent.getStringExtra(LicenseChecker.xorUnscramble(""));
		titleText = StringUtils.orEmpty(titleText);
		NFilterLOG.log(ResourceNames.decode("") , LicenseChecker.xorUnscramble("") + titleText);

		fieldIdText = launchIntent.getStringExtra(ResourceNames.decode(""));
		fieldIdText = StringUtils.orEmpty(fieldIdText);

		keyLayoutSpec = launchIntent.getStringExtra(LicenseChecker.xorUnscramble(""));
		keyLayoutSpec = StringUtils.orEmpty(keyLayoutSpec);

		focusView = launchIntent.getBooleanExtra(ResourceNames.decode(""), false);

		buttonOneSize = launchIntent.getStringExtra(LicenseChecker.xorUnscramble(""));
		buttonTwoSize = launchIntent.getStringExtra(ResourceNames.decode(""));
		inputSizeSpec = launchIntent.getStringExtra(LicenseChecker.xorUnscramble(""));
		hintColor = launchIntent.getIntExtra(ResourceNames.decode(""), 0);
		hintTextSize = launchIntent.getIntExtra(LicenseChecker.xorUnscramble(""), 0);
		NFilterLOG.log(ResourceNames.decode("") , LicenseChecker.xorUnscramble("") + buttonOneSize);
		NFilterLOG.log(ResourceNames.decode("") , LicenseChecker.xorUnscramble("") + buttonTwoSize);
		NFilterLOG.log(ResourceNames.decode("") , LicenseChecker.xorUnscramble("") + inputSizeSpec);

		padding = launchIntent.getIntExtra(ResourceNames.decode(""), 0);

		allowCopy = launchIntent.getBooleanExtra(LicenseChecker.xorUnscramble(""),false);

		// fontPath is not normalized, so it can be null here, and initKeypadView checks for that.
		fontPath = launchIntent.getStringExtra(ResourceNames.decode(""));
		sideWidth = launchIntent.getIntExtra(LicenseChecker.xorUnscramble(""), 0);

		sideLeftMargin = launchIntent.getIntExtra(ResourceNames.decode(""), 0);
		sideRightMargin = launchIntent.getIntExtra(LicenseChecker.xorUnscramble(""), 0);

		sideGravity = launchIntent.getIntExtra(ResourceNames.decode(""), Gravity.CENTER_VERTICAL);
		autoScale = launchIntent.getBooleanExtra(LicenseChecker.xorUnscramble(""), true);
		allowKeyboard = launchIntent.getBooleanExtra(ResourceNames.decode(""), true);
		// Unchecked cast of a Serializable extra; it is null when absent and throws
		// ClassCastException if the extra is a different type.
		customKeyMap =(HashMap<Integer, String>)launchIntent.getSerializableExtra(LicenseChecker.xorUnscramble(""));

		keyLayoutName = launchIntent.getStringExtra(ResourceNames.decode(""));
		keyLabelArray = launchIntent.getStringArrayExtra(LicenseChecker.xorUnscramble(""));
		saltValues= launchIntent.getStringArrayExtra(ResourceNames.decode(""));

		cornerRadius = launchIntent.getFloatExtra(LicenseChecker.xorUnscramble(""), 0.0F);
		useSalt= launchIntent.getBooleanExtra(ResourceNames.decode(""), false);
		useRandomKeys= launchIntent.getBooleanExtra(LicenseChecker.xorUnscramble(""), false);
		reuseHost= launchIntent.getBooleanExtra(ResourceNames.decode(""),true);
		cipherTag= launchIntent.getStringExtra(LicenseChecker.xorUnscramble(""));
		sessionToken= launchIntent.getStringExtra(ResourceNames.decode(""));
		keyTypeName = launchIntent.getStringExtra(LicenseChecker.xorUnscramble(""));
		keyTypeName = StringUtils.orEmpty(keyTypeName);               
		useCustomKeys= launchIntent.getBooleanExtra(ResourceNames.decode(""), false);
		keepFocus= launchIntent.getBooleanExtra(LicenseChecker.xorUnscramble(""), false);

		minHeight = launchIntent.getIntExtra(ResourceNames.decode(""), 0);
		highlightColor = launchIntent.getStringExtra(LicenseChecker.xorUnscramble(""));
		highlightColor = StringUtils.orEmpty(highlightColor);
		skipMasking = launchIntent.getBooleanExtra(ResourceNames.decode(""), false);

		// Collects the options passed to KeyboardHandler; every setter below must run before the
		// handler is built at the end of onCreate.
		KeypadConfig logTags = new KeypadConfig();

		// The three key sources are tried in order: pkfield, keyData, then orgStr. Each is in its
		// own try so a failure in one, such as a NullPointerException on keyData.length when that
		// extra is absent, is swallowed and the next still runs.
		try{
			if(!"".equals(pkfield)) {
				logTags.setPublicKey(pkfield);
			}
		}catch(Exception e){}
		try{
			if(keyData.length != 0) {
				logTags.setPublicKeyBytes(keyData);

			}   	
		}catch(Exception e){}
		try{
			if(!"".equals(orgStr)) {
				logTags.setPublicKey(orgStr);
			}
		}catch(Exception e){}
		// Hash bytes reach the config only in skipMasking mode and only when present and
		// non-empty.
		if(skipMasking && hashBytes != null && hashBytes.length != 0) {
			logTags.setHashBytes(hashBytes);
		}

		// getBytes() with no argument uses the platform default charset.
		if(maskString != null) {
			logTags.setMaskBytes(maskString.getBytes());
		}
		logTags.setKeypadFlag(keypadFlag);

		// Max length follows fieldCount, which is already 13 in two-field mode.
		if(twoFieldMode) {
			logTags.setMaxLength(13);
		}else {
			logTags.setMaxLength(fieldCount);
		}
		logTags.setTwoFieldMode(twoFieldMode);		
		logTags.setKeypadType(LicenseChecker.xorUnscramble(""));
		logTags.setMaskType(this.maskType);
		logTags.setFocusView(focusView);
		logTags.setButtonOneSize(buttonOneSize);
		logTags.addSizeSpec(buttonTwoSize);
		logTags.addSizeSpec(inputSizeSpec);
		logTags.setAllowCopy(allowCopy);
		logTags.setMaskInput(maskInput);
		logTags.setAllowKeyboard(allowKeyboard);

		// A zero hint color, hint size or padding means the extra was absent, so the config keeps
		// its own default.
		if(hintColor != 0)
			logTags.setHintColor(hintColor);
		if(hintTextSize != 0)
			logTags.setHintTextSize(hintTextSize);
		if(padding != 0)
			logTags.setPadding(padding);

		logTags.setCornerRadius(cornerRadius);
		logTags.setCustomKeyMap(customKeyMap);

		logTags.setKeyLayoutName(keyLayoutName);
		logTags.setKeyLabels(keyLabelArray);
		logTags.setSaltValues(saltValues);
		logTags.setUseSalt(useSalt);
		logTags.setKeyTypeName(keyTypeName);
		logTags.setUseRandomKeys(useRandomKeys);
		logTags.setReuseHost(reuseHost);
		logTags.setCipherTag(cipherTag);
		logTags.setSessionToken(sessionToken);
		logTags.setUseCustomKeys(useCustomKeys);
		logTags.setKeepFocus(keepFocus);
		// Color.parseColor throws IllegalArgumentException for an unrecognized color string, which
		// would end onCreate.
		if(!highlightColor.equals("")) {
			logTags.setHighlightColor(Color.parseColor(highlightColor));
		}
		logTags.setSkipMasking(skipMasking);

		// Keypad sizing has three modes: explicit width and height, a side width, or the default
		// constructor.
		if (sizedKeypad) {
			keyboardHelper = new KeypadLayout(this, sizedKeypad, keypadWidth,
					keypadHeight);
		} else {
			if(sideWidth!=0)
				keyboardHelper = new KeypadLayout(this, sideWidth);
			else 
				keyboardHelper = new KeypadLayout(this);
		}

		// keyboard layout 설정
		int sdkInt = NFilterUtils.getSdkLevel(Build.VERSION.SDK_INT);
		// Compared with 2080 to detect large screens. For example, 1080 plus 1920 gives 3000,
		// which doubles the row sizes when autoScale is off, while 800 plus 1280 gives exactly
		// 2080 and does not.
		int widthToValue = keyboardHelper.getScreenWidth() + keyboardHelper.getScreenHeight() ;

		// For SDK levels 3 to 5, as returned by NFilterUtils.getSdkLevel, and either of two device
		// types, rows are 4 by 5. Other cases use 4 by 4, with height mode 7 for one device type
		// in fullScreen.
		if ((sdkInt == 3 || sdkInt == 4 || sdkInt ==5 ) && (keyboardHelper.getDeviceType().equals(ResourceNames.decode("")) || keyboardHelper.getDeviceType().equals(LicenseChecker.xorUnscramble("")))) {
			keyboardHelper.setRowSize(4, 5);
			if(!autoScale && widthToValue > 2080)
				keyboardHelper.setRowSize(8 , 10); 
		} else {
			if(fullScreen && keyboardHelper.getDeviceType().equals(ResourceNames.decode(""))) {
				keyboardHelper.setHeightMode(7);
				keyboardHelper.setRowSize(4, 4);
			}else {
				keyboardHelper.setRowSize(4, 4);				
			}
		}
		// An existing handler gets the new layout through onRequest; otherwise a KeyboardHandler
		// is built from the package name and the finished config.
		if (!reuseHost && serialNumHandler != null) {
			serialNumHandler.onRequest(keyboardHelper);
		} else {  	
			serialNumHandler = new KeyboardHandler(this, packageName, logTags);
		}

		// If the handler rejects the layout, onCreate stops before listeners are attached and
		// before the first layout pass in onConfigurationChanged.
		if (!serialNumHandler.canProcess(keyboardHelper))
			return;
		
		// OnClickListener 추가
		serialNumHandler.addClickListener();

		View mRootView = findViewById(getResources().getIdentifier(
				LicenseChecker.xorUnscramble(""),
				ResourceNames.decode(""),
				packageName));

		// The root container is shown with a transparent background and made non-clickable, and
		// one child view is removed from layout with GONE.
		mRootView.setVisibility(View.VISIBLE);
		mRootView.setBackgroundColor(Color.TRANSPARENT);
		mRootView.setClickable(false);

		View  pv = mRootView.findViewById(getResources().getIdentifier(
				LicenseChecker.xorUnscramble(""),
				ResourceNames.decode(""),
				packageName
				));
		pv.setVisibility(View.GONE);

		// Calls onConfigurationChanged directly to run the first layout pass, which also builds
		// the keypad views through initKeypadView.
		onConfigurationChanged(getResources().getConfiguration());
	}

	@Override
	public void onDestroy() {
		// Recycles the view tree and drops references before removing masking messages and nulling
		// the handler. The receiver is unregistered before super.onDestroy().
		ResourceNames.recycleView(getWindow().getDecorView()); 
		keyboardHelper = null;
		keypadView = null;
		serialNumHandler = null;
		if (maskingHandler != null) {
			maskingHandler.removeMessages(NFilterSerialNum.MASKING_CLEAR);
			maskingHandler.removeMessages(NFilterSerialNum.MASKING_CLEAR_ACTION_UP);
			maskingHandler = null;
		}

		unregisterReceiver();
		super.onDestroy();
	}
	
	/**
	 * Builds the view binding once; the null check makes later rotations reuse it. All option
	 * fields are copied in before bindViews(), and labelView and the buttons are used only after
	 * that call.
	 */
	private void initKeypadView() {
		if (keypadView != null)
			return;

		keypadView = new AttributeNames(this,packageName);
		keypadView.captionText = caption;
		NFilterLOG.log(ResourceNames.decode("") , LicenseChecker.xorUnscramble("")+labelSize + ResourceNames.decode("") + fixedHeight + LicenseChecker.xorUnscramble("") +inputGravity);

		keypadView.labelTextSize = labelSize;
		keypadView.labelTextSizeUnit = labelSizeUnit;
		keypadView.messageText = messageString;
		keypadView.messageTextColor = messageColor;
		// A zero message size leaves the AttributeNames default in place.
		if(messageSize != 0)
			keypadView.messageTextSize = messageSize;
		keypadView.inputTextSize = inputSize;
		keypadView.fixedHeight = fixedHeight;
		keypadView.inputGravity = inputGravity;
		keypadView.hasCustomImage = hasCustomImage;
		keypadView.reversedLayout = reversedLayout;
		keypadView.customImage = customImage;
		NFilterLOG.log(ResourceNames.decode("") , LicenseChecker.xorUnscramble("") + fieldIdText);
		NFilterLOG.log(ResourceNames.decode("") , LicenseChecker.xorUnscramble("") + keyLayoutSpec);

		// The first token of keyLayoutSpec is the field-name prefix and every later token is
		// parsed as an int index. For example, a prefix followed by three numbers gives
		// fieldIndices of length 3; a non-numeric token throws NumberFormatException.
		if(keyLayoutSpec != null && !keyLayoutSpec.equals("")) {
			String[] fullFieldNames = keyLayoutSpec.split(ResourceNames.decode(""));

			keypadView.fieldNamePrefix = fullFieldNames[0];
			keypadView.fieldNameCount = fieldCount;

			int[] fieldNumArray = new int[fullFieldNames.length -1];
			for(int i=0 ;i<fieldNumArray.length ; i++){
				fieldNumArray[i] =Integer.parseInt(fullFieldNames[i+1]) ;
			}
			keypadView.fieldIndices = fieldNumArray;
		}else{
			// The field-id prefix is used only when no key layout spec is given; with neither,
			// onClick fills the single or two-field inputs instead.
			if(fieldIdText != null && !fieldIdText.equals("")) {
				keypadView.fieldIdPrefix = fieldIdText;
				keypadView.fieldCount = fieldCount;
			}    	  
		}

		keypadView.locked = locked;

		keypadView.showIcon = showIcon;
		keypadView.twoFieldMode = twoFieldMode;

		if(backgroundColor != null)
			keypadView.backgroundColorValue = backgroundColor;
		if(labelColor != null)
			keypadView.labelTextColor = labelColor;
		if (!iconSpec.equals(""))
			keypadView.iconSpec = iconSpec;
		if (!backgroundDrawable.equals(""))
			keypadView.backgroundDrawableName = backgroundDrawable;
		if (buttonOneSize != null)
			keypadView.buttonOneSize = buttonOneSize;
		if (buttonTwoSize != null)
			keypadView.buttonTwoSize = buttonTwoSize;
		if (inputSizeSpec != null)
			keypadView.inputSizeSpec = inputSizeSpec;

		// Side sizes, gravity and minimum height are copied only when positive, so zero or
		// negative extras leave the view defaults.
		if(sideWidth > 0) {
			keypadView.sideWidth = sideWidth;
		}
		if(sideLeftMargin > 0) {
			keypadView.sideLeftMargin = sideLeftMargin;
		}
		if(sideRightMargin > 0) {
			keypadView.sideRightMargin = sideRightMargin;
		}

		if(sideGravity > 0) {
			keypadView.sideGravity = sideGravity;
		}

		if(minHeight > 0) {
			keypadView.minHeight = minHeight;
		}

		keypadView.focusable = focusable;
		keypadView.bindViews();

		if(fontPath!= null && !fontPath.equals("")) {
			// A font path matching the decoded name picks Typeface.DEFAULT; any other path is
			// loaded from assets, and createFromAsset throws if that asset cannot be read.
			if(LicenseChecker.xorUnscramble("").equalsIgnoreCase(fontPath)) {
				keypadView.labelView.setTypeface(Typeface.DEFAULT);
			}else {
				Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);
				keypadView.labelView.setTypeface(tf);
			}

		}
		keypadView.labelView.setText(labelText);

		// The first button gets SerialNumClickListener and the second gets
		// SerialNumCancelListener, both holding this activity.
		keypadView.firstButton.setOnClickListener(new SerialNumClickListener(this));
		keypadView.secondButton.setOnClickListener(new SerialNumCancelListener(this));
		if (showImageView) {
			// Two drawable ids are resolved by name and handed to SerialNumSubmitListener together
			// with the image view it is attached to.
			int img1 = getResources().getIdentifier(ResourceNames.decode(""), LicenseChecker.xorUnscramble(""), packageName);
			int img2 = getResources().getIdentifier(ResourceNames.decode(""), LicenseChecker.xorUnscramble(""), packageName);
			ImageView keypadVi = (ImageView) findViewById(getResources()
					.getIdentifier(ResourceNames.decode(""),
							LicenseChecker.xorUnscramble(""), packageName));
			keypadVi.setVisibility(View.VISIBLE);
			keypadVi.setOnClickListener(new SerialNumSubmitListener(this , img1 , img2));
		}
		// Wide layout takes precedence over narrow when both extras are true; with neither, the
		// view's own mode flags are left unchanged.
		if (wideLayout) {
			keypadView.wideMode = true;
			keypadView.narrowMode = false;
		} else if (narrowLayout) {
			keypadView.wideMode = false;
			keypadView.narrowMode = true;
		}
	}

	
	@Override
	public void  onConfigurationChanged (Configuration newConfig) {
		// Runs from onCreate and whenever a configuration change is delivered. Pending masking
		// messages are cleared so they cannot act on views that are about to be laid out again.
		NFilterLOG.log(LicenseChecker.xorUnscramble("") , ResourceNames.decode("") + newConfig.orientation);

		if(maskingHandler != null) {
			maskingHandler.removeMessages(NFilterSerialNum.MASKING_CLEAR);
			maskingHandler.removeMessages(NFilterSerialNum.MASKING_CLEAR_ACTION_UP);
		}
		initKeypadView();
		// Height mode 7 applies only in fullScreen on one device type; every other case resets it
		// to 0.
		if(fullScreen && keyboardHelper.getDeviceType().equals(LicenseChecker.xorUnscramble(""))){
			keyboardHelper.setHeightMode(7);
		}else {
			keyboardHelper.setHeightMode(0);	
		}

		// Sized keypads are laid out for the new orientation; otherwise a named layout is applied,
		// before the orientation-specific arrangement.
		if (sizedKeypad) {
			keyboardHelper.applySizedLayout("",  newConfig.orientation);
		}else {
			keyboardHelper.applyLayout(ResourceNames.decode(""));
		} 

		// Orientations other than portrait and landscape get only the common steps above.
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			applyPortraitLayout();
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			applyLandscapeLayout();
			break; 
		default:
			break;
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void clearMetaKeyState(View view, Editable content, int states) {
	}

	/**
	 * Returning 0, which is InputType.TYPE_NULL, tells the framework the field has no text input
	 * type, so no soft keyboard is tied to it.
	 */
	@Override
	public int getInputType() {
		return 0;
	}

	/**
	 * Returning true from each key callback marks the event as handled, so typed keys never reach
	 * the Editable.
	 */
	@Override
	public boolean onKeyDown(View view, Editable text, int keyCode,	KeyEvent event) {
		return true;
	}

	@Override
	public boolean onKeyOther(View view, Editable text, KeyEvent event) {
		return true;
	}

	@Override
	public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
		return true;
	}

	/**
	 * Picks row sizes and a view arrangement for portrait. On SDK levels 3 to 5 with certain
	 * device types, non-simple mode hides two views and finishes in LocationRunnable. Other
	 * devices choose compact or expanded layout by density.
	 */
	private void applyPortraitLayout() {
		// layout parameter 변경 
		int sdkInt = NFilterUtils.getSdkLevel(Build.VERSION.SDK_INT);
		int widthToValue = keyboardHelper.getScreenWidth() + keyboardHelper.getScreenHeight();
		NFilterLOG.log(LicenseChecker.xorUnscramble("") , ResourceNames.decode("")  + sdkInt);

		if ((sdkInt == 3 || sdkInt == 4 || sdkInt ==5) && (keyboardHelper.getDeviceType().equals(LicenseChecker.xorUnscramble("")) || keyboardHelper.getDeviceType().equals(ResourceNames.decode("")))) {
			if(simpleMode) {
				keyboardHelper.setRowSize(3, 4);
				if(!autoScale && widthToValue > 2080)
					keyboardHelper.setRowSize(6 , 12); 
				keypadView.layoutWide(keyboardHelper.getKeypadParams());
			}else {
				keyboardHelper.setRowSize(3, 8);
				if(!autoScale && widthToValue > 2080)
					keyboardHelper.setRowSize(6 , 16);

				// The root view is stored in the field so LocationRunnable can read it through
				// getRootView after the post.
				rootView = findViewById(getResources().getIdentifier(
						LicenseChecker.xorUnscramble(""),
						ResourceNames.decode(""),
						packageName));
				View  pv = findViewById(getResources().getIdentifier(
						LicenseChecker.xorUnscramble(""),
						ResourceNames.decode(""),
						packageName
						));
				pv.setVisibility(View.INVISIBLE);
				View  cv= findViewById(getResources().getIdentifier(
						LicenseChecker.xorUnscramble(""),
						ResourceNames.decode(""),
						packageName
						));
				cv.setVisibility(View.INVISIBLE);
				// finish the layout once the root view has been measured
				rootView.post(new LocationRunnable(this));
			}
		}else {
			// A density of 160 dpi (mdpi) on one device type uses the compact layout.
			if(keyboardHelper.getDeviceType().equals(LicenseChecker.xorUnscramble("")) && keyboardHelper.getDensityDpi() == 160){
				keypadView.layoutCompact(keyboardHelper.getKeypadParams());
			}else {
				keypadView.layoutExpanded(keyboardHelper.getKeypadParams());
			}
		}
		// This check runs after the branch above, so that device type can get layoutCompact even
		// after another layout was applied.
		if(keyboardHelper.getDeviceType().equals(ResourceNames.decode(""))) {
			keypadView.layoutCompact(keyboardHelper.getKeypadParams());
		}
		// Re-runs canProcess with the rearranged layout; the result is ignored here.
		serialNumHandler.canProcess(keyboardHelper);
	}

	/**
	 * The landscape counterpart of applyPortraitLayout: rows are 3 by 6 in simple mode or 3 by 8,
	 * doubled on large screens when autoScale is off. The same views are hidden and finished in
	 * LocationRunnable2.
	 */
	private void applyLandscapeLayout() {
		int sdkInt = NFilterUtils.getSdkLevel(Build.VERSION.SDK_INT);
		int widthToValue = keyboardHelper.getScreenWidth() + keyboardHelper.getScreenHeight();
		NFilterLOG.log(ResourceNames.decode("") , LicenseChecker.xorUnscramble("") + sdkInt);

		if ((sdkInt == 3 || sdkInt == 4 || sdkInt ==5) && (keyboardHelper.getDeviceType().equals(ResourceNames.decode("")) || keyboardHelper.getDeviceType().equals(LicenseChecker.xorUnscramble("")))){
			if(simpleMode) {
				keyboardHelper.setRowSize(3, 6);
				if(!autoScale && widthToValue > 2080 )
					keyboardHelper.setRowSize(6 , 12); 
				keypadView.layoutNarrow(keyboardHelper.getKeypadParams());
			}else {
				keyboardHelper.setRowSize(3, 8);
				if(!autoScale && widthToValue > 2080 )
					keyboardHelper.setRowSize(6 , 16); 

				rootView = findViewById(getResources().getIdentifier(
						ResourceNames.decode(""),
						LicenseChecker.xorUnscramble(""),
						packageName));
				View pv = findViewById(getResources().getIdentifier(
						ResourceNames.decode(""),
						LicenseChecker.xorUnscramble(""),
						packageName
						));
				pv.setVisibility(View.INVISIBLE);
				View  cv= findViewById(getResources().getIdentifier(
						ResourceNames.decode(""),
						LicenseChecker.xorUnscramble(""),
						packageName
						));
				cv.setVisibility(View.INVISIBLE);
				// finish the layout once the root view has been measured
				rootView.post(new LocationRunnable2(this));
			}
		} else {
			// One device type gets layoutDefault after layoutRow; every other device gets only
			// layoutRow.
			if(keyboardHelper.getDeviceType().equals(ResourceNames.decode("")) ){
				keypadView.layoutRow();
				keypadView.layoutDefault();
			}else{
				keypadView.layoutRow();
			}
		}
		serialNumHandler.canProcess(keyboardHelper);
	}

	@Override
	public void onPause(){
		super.onPause();
		// overridePendingTransition(0, 0) turns off the transition animation when the screen is
		// paused or leaves.
		overridePendingTransition(0 , 0);   
	}  

	@Override
	public void onClick(NFilterTO to) {
		// Copies the press result into public fields so helper classes can read the latest count,
		// encrypted key, path, enabled flag and data.
		inputCount = to.getCount() ;
		encryptedKey = to.getKey() ;
		sessionData = to.getPath() ;
		maskEnabled = to.isEnabled() ;
		keyBytes = to.getData();

		String displayText = "";
		byte[] plainBytes = null;

		// build the displayed text according to the masking type
		if(encryptedKey!= null) {
			// Earlier delayed masking messages are cancelled so they cannot change text built from
			// this newer press.
			maskingHandler.removeMessages(MASKING_CLEAR);
			maskingHandler.removeMessages(MASKING_CLEAR_ACTION_UP);
			plainBytes = NFilterUtils.getInstance().decrypt(encryptedKey) ;   	  
			// maskType 2, or a set enabled flag, skips the partly visible renderings and goes to
			// the later branches.
			if(maskType != 2 && !maskEnabled) {
				if(maskType == 0) {
					displayText = new String(plainBytes);
				}else if (maskType == 4) {
					if(inputCount <= 7) {
						displayText = new String(plainBytes);
					}else {
						displayText =  new String(plainBytes , 0 , 6);
						for(int i=0 ; i < inputCount; i++){
							if(i> 5) {
								if(i == inputCount-1 ) {
									displayText += new String(plainBytes , inputCount-1, 1) ;
								}else {
									displayText += Character.toString('\u2022');
								}             			  
							}

						}
					}
				}else if (maskType == 5){
					if(inputCount < 7) {
						displayText = new String(plainBytes);
					}else {
						displayText =  new String(plainBytes , 0 , 6) + LicenseChecker.xorUnscramble("");    				
						for(int i=0 ; i < inputCount; i++){
							if(i> 5) {
								if(i == inputCount-1 ) {
									displayText += new String(plainBytes , inputCount-1, 1) ;
								}else {
									displayText += Character.toString('\u2022');
								}             			  
							}
						}
					}		  
				}else if(inputCount == 1) {
					displayText = new String(plainBytes);
				}else if(maskType == 0) {
					displayText = new String(plainBytes , inputCount-1, 1);
				}else if(maskType == 1) {
					for(int i=0 ; i < inputCount; i++){
						if(i == inputCount-1 ) {
							displayText += new String(plainBytes , inputCount-1, 1);
						}else {
							displayText += Character.toString('\u2022');
						}

					}
				}else {
					displayText = "";
				}  	 
			}else if(maskType == 4 && maskEnabled || maskType == 5  && maskEnabled  ) {
				if(inputCount < 7) {
					displayText = new String(plainBytes);
				}else {
					if(maskType == 5) {
						displayText = new String(plainBytes , 0 , 6) + ResourceNames.decode("");
					}else {
						displayText = new String(plainBytes , 0 , 6) ;
					}
					for(int i=0 ; i < inputCount; i++) {
						if(i > 5) {
							displayText += Character.toString('\u2022') ;
						}
					}
				}
			}else {
				// Every other combination, such as type 2 or an enabled type 0 or 1, shows one
				// bullet per character.
				for(int i=0 ; i < inputCount; i++) {
					displayText += Character.toString('\u2022') ;
				} 
			}
		}else {
			for(int i=0 ; i < inputCount; i++) {
				displayText += Character.toString('\u2022') ;
			}
		}

		if(skipMasking) {
			secretText = to.getLabel();
		}

		// Text, code and hash are replaced on every press, even when no encrypted key came with
		// it.
		serialValue = to.getText();
		inputMask = to.getCode();
		hashValue = to.getHash();

		if(keyLayoutSpec != null && !keyLayoutSpec.equals("")) {
			// With a key layout spec, the display text is spread one character per digit field, up
			// to fieldCount fields.
			String[] fieldInputStrings = splitInto(displayText, "", fieldCount );
			if(fieldInputStrings != null){
				for(int i=0 ; i < fieldInputStrings.length; i ++) {
					keypadView.digitFields[i].setText(fieldInputStrings[i]);

				}
			}

		}else if(fieldIdText != null && !fieldIdText.equals("") ) {
			String[] fieldInputStrings = splitInto(displayText, "", fieldCount );
			if(fieldInputStrings != null){
				for(int i=0 ; i < fieldInputStrings.length; i ++) {
					// In the field-id layout, missing field slots are skipped, so fewer bound
					// fields than fieldCount is allowed.
					if(keypadView.digitFields[i] == null)
						continue;
					keypadView.digitFields[i].setText(fieldInputStrings[i]);            		 
				}
			}
		}else if(twoFieldMode) {

			// Two-field mode puts the first six characters in the first field and the rest in the
			// second.
			String[] ss = splitInto(displayText, ResourceNames.decode(""), 2 );
			keypadView.inputField.setText(ss[0]);
			keypadView.secondInputField.setText(ss[1]);

			if(ss[1].equals("")) {
				if(focusable) {
					keypadView.inputField.requestFocus();
					keypadView.inputField.setClickable(false);
				}

				// When the first field has just reached six characters, focus moves to the second
				// field. For example, typing the sixth digit moves focus on before the seventh is
				// typed.
				if(ss[0].length() ==6) {
					keypadView.secondInputField.requestFocus();
				}
				keypadView.inputField.setSelection(ss[0].length());
			}else {
				if(focusable) {
					keypadView.secondInputField.requestFocus();
					keypadView.secondInputField.setClickable(false);
				}
				if(ss[1].length() ==0) {
					keypadView.inputField.requestFocus();
				}

				keypadView.secondInputField.setSelection(ss[1].length());
			}

			// MASKING_CLEAR is posted two seconds after any non-empty input;
			// MASKING_CLEAR_ACTION_UP is also posted once more than seven characters exist.
			if(inputCount !=0) {
				maskingHandler.sendEmptyMessageDelayed(MASKING_CLEAR , 2000);
			}

			if(inputCount > 7) {
				maskingHandler.sendEmptyMessageDelayed(MASKING_CLEAR_ACTION_UP , 2000);
			}                 

		}else { 
			keypadView.inputField.setText(displayText);

			// Under type 5 the cursor goes after the inserted string once more than seven
			// characters exist, hence inputCount + 1; exactly seven falls through to the
			// display-text length.
			if (maskType == 5  && inputCount < 7) {
				keypadView.inputField.setSelection(inputCount);
			}else if (maskType == 5  && inputCount > 7){
				keypadView.inputField.setSelection(inputCount+1);
				maskingHandler.sendEmptyMessageDelayed(MASKING_CLEAR, 2000);
			}else {
				keypadView.inputField.setSelection(displayText.length());
				// Type 0 shows plaintext with no scheduled masking; every other type schedules
				// MASKING_CLEAR for non-empty text.
				if(displayText.length() > 0) {
					if(maskType != 0)
						maskingHandler.sendEmptyMessageDelayed(MASKING_CLEAR, 2000);
				}
			}
		}

		// The decrypted bytes are overwritten with zeros once the display text is built; Strings
		// made from them are separate copies and keep their characters.
		if(plainBytes != null) { 	
			for(int i = 0; i<plainBytes.length ; i++) {
				plainBytes[i] = 0 ;
			}
		}
	}

	/**
	 * Reads a stored flag through LicenseChecker, which starts as true. If reading throws,
	 * imageOnly writes and uses true, otherwise false. A true flag gathers network parameters and,
	 * when they are non-null, shows them in an NFilterDialog alert.
	 */
	public void initSecurity(boolean imageOnly){
		boolean flag = true;
		LicenseChecker licensecheckerManager = null;
		try{
			licensecheckerManager = new LicenseChecker(this);
			flag = licensecheckerManager.readFlag();
			NFilterLOG.log(ResourceNames.decode("") , LicenseChecker.xorUnscramble("")+flag);
		}catch(Exception e){
			NFilterLOG.log(ResourceNames.decode("")  , LicenseChecker.xorUnscramble(""));
			if(imageOnly ){
				licensecheckerManager.writeFlag(true );
				flag = true;
				NFilterLOG.log(ResourceNames.decode("") , LicenseChecker.xorUnscramble("")+flag);
			}else{
				flag = false;
				NFilterLOG.log(ResourceNames.decode("") , LicenseChecker.xorUnscramble("")+flag);
			}
		}

		boolean isCrack = flag;
		NFilterLOG.log(ResourceNames.decode("") , LicenseChecker.xorUnscramble("")+isCrack);
		if(isCrack ) {
			NetworkStatusHelper networkStatusHelper = new NetworkStatusHelper();
			Map<String, String> callParam = networkStatusHelper.getNetworkParams(this);
			if(null != callParam){                                                     
				NFilterDialog alert = new NFilterDialog(this, "");
				alert.showAlert(callParam);
			}
		}
	}
}
