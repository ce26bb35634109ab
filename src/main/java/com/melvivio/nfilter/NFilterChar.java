/*
 * Runs a secure character keypad screen. It reads its options from the launching Intent, builds a
 * KeypadConfig and a layout helper, inflates and styles the input view, and shows each keystroke
 * as masked text. Setup runs as a chain of message codes: onCreate queues 2, readIntentExtras
 * queues 1, showMask queues 4, applySettings queues 3, and setupViews queues 6, which re-applies
 * the orientation layout and then masks the last shown character. handleMessage, the
 * MessageListener callback, maps each code to its step inside a try block, so an exception stops
 * the chain because the next code is never sent. onClick receives each keypad result as an
 * NFilterTO, stores its values in fields that the static accessors expose, and redraws the input
 * field.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.SecurityHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 문자 키패드 액티비티 생성
 */
public class NFilterChar extends Activity implements NFilterOnClickListener, KeyListener, MessageListener
{

	/**
	 * Created in applySettings from the custom size, from layoutMode, or from defaults. Both
	 * orientation layouts and onConfigurationChanged dereference it, so they need applySettings to
	 * have run first.
	 */
	private KeypadLayout layoutHelper = null;
	private String caption = "";
	private String displayText = "";
	/**
	 * Launching Intent, kept by readIntentExtras and exposed through getIntentOf.
	 */
	private Intent intent = null;
	/**
	 * Filled by loadPackageName during showMask. Every getIdentifier lookup in this class passes
	 * it, and it stays "" if the package lookup fails.
	 */
	private String packageName = "";
	/**
	 * Keypad controller. applySettings replaces it with a new SecureKeypad when reuseView is set
	 * or it is still null; otherwise it asks the existing one to re-apply the layout helper.
	 */
	public ViewHost flow = null;
	private boolean useDefaultLayout = true;
	private boolean showMaskEnabled = false;
	private boolean locked = false;
	private boolean showIcon = false;
	private boolean rootCheck = false;
	private boolean enabledFlag = false;
	private String hintText = null;
	private String textColorName = null;
	private String frameColorName = null;
	private String subtitleText = "";
	private String subtitleColorName = null;
	private int subtitleTextSize = 0;
	private String imageSpec = null;
	private String backgroundImage = null;
	private boolean imageMode = false;
	/**
	 * Display mode. 0 shows the decoded input as is, 2 always shows bullets, and any other value
	 * shows bullets with the newest character visible until message 100 hides it.
	 */
	private int inputMode = 1;
	private int textSize = 0;
	private int textSizeUnit = 0;
	private int inputTextSize = 0;
	private int fixedHeight = 0;
	private int gravity = 3;
	private String keyboardType = "";
	private boolean allowEmpty = false; // 무결성 확인 실패 허용여부
	private boolean replaceText = false;
	private boolean mirrored = false;
	private boolean hasBitmap = false;
	private Bitmap bitmap = null;
	private String locale = null;
	private boolean useCustomLayout = false;
	private int customWidth = 0;
	private int customHeight = 0;
	private boolean localeChange = false;
	private boolean autoSubmit = false;
	private String leftSizeSpec = null;
	private String rightSizeSpec = null;
	private String inputSizeSpec = null;
	private int inputWidth = 0;
	private int inputHeight = 0;
	private boolean keysEnabled = false;
	private boolean cursorEnabled = false;
	private String fontPath = "";
	private int layoutMode = 0;
	private int panelLeftMargin = 0;
	private int panelRightMargin = 0;
	private int panelGravity = 1;
	private boolean skipScreenCheck = true;
	private boolean showPreview = true;
	/**
	 * Passed to the config only when non-zero, so 0 keeps the config's own key count.
	 */
	private int keyCount = 0;
	private boolean forceRefresh = false;
	private byte[] keyData = null;
	private String keyName = null;
	private int keyType = 0;
	private int keyMode = 0;
	private String keyString = null;
	private boolean keypadEnabled = true;
	private boolean pendingLayout = true;
	private boolean secureKeypad = false;
	private boolean allowCustomKeys = false;
	/**
	 * Overwritten by readIntentExtras with the Intent value or that method's default, then handed
	 * to the config as its timeout.
	 */
	private long timeoutMs = 4634733121445232331L;
	private boolean keepOpen = false;
	/**
	 * Upper bound on input length. readIntentExtras parses it from a trimmed string extra and
	 * falls back to 64 when that string is empty.
	 */
	private int maxLength = 64;
	private HashMap<Integer, String> keyLabels = null;
	private String fieldHint = null;
	/**
	 * Replaced by the Intent's string array, so it can become null when the extra is absent.
	 */
	private String[] keyNames = new String[2];
	private String[] keyValues = new String[2];
	private boolean maskInput = false;
	/**
	 * applySettings can still force shuffling off in the config for some device types, whatever
	 * this flag says.
	 */
	private boolean shuffleKeys = true;
	private boolean showHelp = false;
	private boolean reuseView = true;
	private String language = null;
	private String labelText = null;
	private boolean keepFocus = false;
	private boolean allowAnim = false;
	private int minHeight = 0;
	private String tagName = null;
	private String keyTag = null;


	/**
	 * Carries the setup chain codes and the delayed masking code 100. onDestroy sets it to null.
	 */
	public Handler handler = null;


	{
		this.handler = new WeakHandler( this );
	}


	/**
	 * When set, onClick keeps the key hash from each result and applySettings passes customImage
	 * into the config.
	 */
	private boolean encrypted = false;
	private byte[] customImage = null;


	/**
	 * Static accessors like this one take the activity as an argument and let collaborating
	 * classes read its private state.
	 */
	public static boolean isEncrypted(NFilterChar f)
	{
		return f.encrypted;
	}


	public static byte[] getCipherBytes(NFilterChar f)
	{
		return f.cipherBytes;
	}


	public static String getKeyHash(NFilterChar f)
	{
		return f.keyHash;
	}


	/**
	 * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new FinishResultReceiver( this );
	/**
	 * Built once by initInputLayout; setupViews, both orientation layouts, onClick and message 100
	 * all dereference it.
	 */
	private SecureInputLayout keypad = null;

	/**
	 * This field and the five below it are overwritten by every onClick call from the matching
	 * NFilterTO getters.
	 */
	private String rawInput = null;
	private String currentKey = null;
	private String maskedText = "";
	private int inputLength = 0;
	private byte[] cipherBytes = null;
	private String userInput = null;

	private String sessionKey = null;
	private String keyHash = null;
	/**
	 * Set by the orientation layouts when they hide it, then handed to a posted positioning task
	 * that reads it through getPendingView.
	 */
	private View pendingView = null;


	/**
	 * Chooses the portrait keypad layout from the API level bucket, the device type and the screen
	 * density, then re-checks the layout helper with the controller.
	 */
	private void applyPortraitLayout()
	{
		int apiLevel = NFilterUtils.getApiLevel( Build.VERSION.SDK_INT );
		NFilterLOG.log( KeypadConfig.decodeText( "" ), AttributeNames.xorDecode( "" ) + apiLevel );

		// The API level buckets 3, 4 and 5 get a wider set of device-type cases than any other
		// value.
		if ( apiLevel == 3 || apiLevel == 4 || apiLevel == 5 )
		{
			if ( layoutHelper.getDeviceType().equals( KeypadConfig.decodeText( "" ) ) || layoutHelper.getDeviceType().equals( AttributeNames.xorDecode( "" ) ) )
			{

				// With useDefaultLayout the keypad is laid out directly. Otherwise two views are
				// hidden and positioning is deferred to a task.
				if ( useDefaultLayout )
				{
					keypad.applyLargeLayout( layoutHelper.getLayoutInfo() );
				}
				else
				{
					findViewById( getResources().getIdentifier( KeypadConfig.decodeText( "" ), AttributeNames.xorDecode( "" ), packageName ) )
							.setVisibility( View.INVISIBLE );
					pendingView = findViewById( getResources().getIdentifier( KeypadConfig.decodeText( "" ), AttributeNames.xorDecode( "" ),
							packageName ) );
					pendingView.setVisibility( View.INVISIBLE );
					// post queues the task to run later on the UI thread, not inside this call, so
					// it sees the view after the visibility change.
					pendingView.post( new FilterCharPositionTask( this ) );
				}
			}
			else if ( layoutHelper.getDeviceType().equals( KeypadConfig.decodeText( "" ) ) && layoutHelper.getDensityDpi() == 160 )
			{
				keypad.applyCompactLayout( layoutHelper.getLayoutInfo() );
			}
			else
			{
				keypad.applyVerticalLayout( layoutHelper.getLayoutInfo() );
			}
		}
		else
		{
			if ( layoutHelper.getDeviceType().equals( KeypadConfig.decodeText( "" ) ) && layoutHelper.getDensityDpi() == 160 )
			{
				keypad.applyCompactLayout( layoutHelper.getLayoutInfo() );
			}
			else
			{
				keypad.applyVerticalLayout( layoutHelper.getLayoutInfo() );
			}
		}

		// This runs after the branch above, so for this device type the compact layout is applied
		// last and replaces whatever was chosen.
		if ( layoutHelper.getDeviceType().equals( AttributeNames.xorDecode( "" ) ) )
		{
			keypad.applyCompactLayout( layoutHelper.getLayoutInfo() );
		}

		// The boolean result is not used here, unlike in applySettings.
		flow.canProcess( layoutHelper );

	}


	/**
	 * Builds the KeypadConfig from the Intent-derived fields, creates the layout helper and sets
	 * its key ratio, then creates or refreshes the controller and queues message 3.
	 */
	private void applySettings()
	{
		KeypadConfig config = new KeypadConfig();

		// A null keyData throws inside the condition, and the empty catch simply skips setKeyData;
		// a non-null array is always set.
		try
		{
			if ( keyData.length != 0 || keyData != null )
			{
				config.setKeyData( keyData );
			}
		}
		catch ( Exception e )
		{
		}

		try
		{
			// A null keyName throws here too, and the catch skips setKeyName.
			if ( !keyName.equals( "" ) || keyName != null )
			{
				config.setKeyName( keyName );
			}
		}
		catch ( Exception e )
		{
		}

		// A missing keyString becomes an empty byte array, so the config never receives null here.
		if ( keyString != null )
		{
			config.setKeyString( keyString.getBytes() );
		}
		else
		{
			config.setKeyString( "".getBytes() );
		}

		config.setSecureKeypad( this.secureKeypad );
		config.setShowMask( this.showMaskEnabled );
		config.setMaxLength( this.maxLength );
		config.setKeyType( this.keyType );
		config.setAllowCustomKeys( this.allowCustomKeys );
		config.setKeyMode( this.keyMode );
		config.setKeepOpen( this.keepOpen );
		config.setConfigName( KeypadConfig.decodeText( "" ) );
		config.setTimeout( this.timeoutMs );

		NFilterLOG.log( AttributeNames.xorDecode( "" ), KeypadConfig.decodeText( "" ) + inputMode );
		config.setInputMode( inputMode );
		config.setLeftSizeSpec( leftSizeSpec );
		config.setSizeSpec( rightSizeSpec );
		config.setSizeSpec( inputSizeSpec );
		config.setKeysEnabled( keysEnabled );
		config.setShowPreview( showPreview );
		config.setForceRefresh( forceRefresh );

		// Zero in this field and the two checks below means "not supplied", which leaves the
		// config's own values in place.
		if ( keyCount != 0 )
		{
			config.setKeyCount( keyCount );
		}

		if ( inputWidth != 0 )
		{
			config.setInputWidth( inputWidth );
		}

		if ( inputHeight != 0 )
		{
			config.setInputHeight( inputHeight );
		}

		config.setKeyLabels( keyLabels );

		config.setFieldHint( fieldHint );
		config.setKeyNames( keyNames );
		config.setKeyValues( keyValues );
		config.setAutoSubmit( autoSubmit );

		config.setEncrypted( encrypted );
		// The custom image goes into the config only for encrypted input and only when it has
		// bytes.
		if ( encrypted && customImage != null && customImage.length > 0 )
		{
			config.setCustomImage( customImage );
		}

		config.setShuffleKeys( this.shuffleKeys );

		config.setShowHelp( this.showHelp );

		config.setLabelText( this.labelText );

		config.setReuseView( this.reuseView );

		config.setLanguage( this.language );
		config.setKeepFocus( this.keepFocus );

		config.setAllowAnim( this.allowAnim );

		config.setTagName( this.tagName );
		config.setKeyTag( this.keyTag );

		// The custom width and height win over layoutMode; layoutMode 0 falls through to the
		// default constructor.
		if ( useCustomLayout == true )
		{
			layoutHelper = new KeypadLayout( this, useCustomLayout, customWidth, customHeight );
		}
		else
		{
			if ( layoutMode != 0 )
			{
				layoutHelper = new KeypadLayout( this, layoutMode );
			}
			else
			{
				layoutHelper = new KeypadLayout( this );
			}
		}

		int apiLevel = NFilterUtils.getApiLevel( Build.VERSION.SDK_INT );
		int width = this.layoutHelper.getWidth();
		int height = this.layoutHelper.getHeight();
		// This is the sum of width and height, not a single dimension. For example, 1080 + 1920 =
		// 3000.
		int screenHeight = width + height;

		if ( apiLevel == 3 || apiLevel == 4 || apiLevel == 5 )
		{
			if ( layoutHelper.getDeviceType().equals( AttributeNames.xorDecode( "" ) ) || layoutHelper.getDeviceType().equals( KeypadConfig.decodeText( "" ) ) )
			{
				this.layoutHelper.setKeyRatio( 11, 8 );

				// With skipScreenCheck false and a sum above 2080, such as 3000, the ratio doubles
				// from 11:8 to 22:16. The default intent value true skips this.
				if ( !skipScreenCheck && screenHeight > 2080 )
				{
					this.layoutHelper.setKeyRatio( 22, 16 );
				}
				// These device types always get unshuffled keys, overriding the earlier
				// setShuffleKeys call.
				config.setShuffleKeys( false );
			}
			else if ( layoutHelper.getDeviceType().equals( AttributeNames.xorDecode( "" ) ) )
			{
				this.layoutHelper.setKeyRatio( 11, 4 );
			}
			else
			{
				// A disabled keypad flag switches the config to keypad type 15 and the shorter
				// 11:4 ratio instead of 11:5.
				if ( !keypadEnabled )
				{
					config.setKeypadType( 15 );
					this.layoutHelper.setKeyRatio( 11, 4 );
				}
				else
				{
					this.layoutHelper.setKeyRatio( 11, 5 );
				}

			}
		}
		else
		{
			if ( layoutHelper.getDeviceType().equals( AttributeNames.xorDecode( "" ) ) )
			{
				this.layoutHelper.setKeyRatio( 11, 4 );
			}
			else
			{
				if ( !keypadEnabled )
				{
					config.setKeypadType( 15 );
					this.layoutHelper.setKeyRatio( 11, 4 );
				}
				else
				{
					this.layoutHelper.setKeyRatio( 11, 5 );
				}
			}

		}
		// A new controller is built from the finished config. When reuse is off and a controller
		// already exists, only the new layout helper is pushed to it.
		if ( reuseView || this.flow == null )
		{
			flow = new SecureKeypad( this, packageName, config );
		}
		else
		{
			flow.onRequest( this.layoutHelper );
		}

		// When the controller refuses the layout helper, click listeners are not added and message
		// 3 is not sent, so the input layout is never built.
		if ( flow.canProcess( layoutHelper ) == false )
		{
			return;
		}

		flow.addClickListener();
		handler.sendEmptyMessage( 3 );

	}


	public static String getPackageNameOf(NFilterChar f)
	{
		return f.packageName;
	}


	/**
	 * Copies every option from the launching Intent into fields, passing most strings through
	 * InputSanitizer, and then queues message 1. Any exception here is caught by handleMessage and
	 * leaves the remaining fields at their defaults.
	 */
	private void readIntentExtras()
	{
		intent = getIntent();
		locale = intent.getStringExtra( AttributeNames.xorDecode( "" ) );
		localeChange = intent.getBooleanExtra( KeypadConfig.decodeText( "" ), false );
		keyData = intent.getByteArrayExtra( AttributeNames.xorDecode( "" ) );
		keyName = InputSanitizer.sanitize( intent.getStringExtra( KeypadConfig.decodeText( "" ) ) );
		customImage = intent.getByteArrayExtra( AttributeNames.xorDecode( "" ) );
		// A missing extra is only logged; nothing here stops on it.
		if ( intent.getByteArrayExtra( KeypadConfig.decodeText( "" ) ) == null )
		{
			NFilterLOG.log( AttributeNames.xorDecode( "" ), KeypadConfig.decodeText( "" ) + intent.getByteArrayExtra( AttributeNames.xorDecode( "" ) ) );
		}
		if ( intent.getStringExtra( KeypadConfig.decodeText( "" ) ) == null )
		{
			NFilterLOG.log( AttributeNames.xorDecode( "" ), KeypadConfig.decodeText( "" ) + intent.getStringExtra( AttributeNames.xorDecode( "" ) ) );
		}
		keyType = intent.getIntExtra( KeypadConfig.decodeText( "" ), 0 );
		keyMode = intent.getIntExtra( AttributeNames.xorDecode( "" ), 0 );
		keyString = intent.getStringExtra( KeypadConfig.decodeText( "" ) );
		keypadEnabled = intent.getBooleanExtra( AttributeNames.xorDecode( "" ), true );
		pendingLayout = intent.getBooleanExtra( KeypadConfig.decodeText( "" ), true );
		secureKeypad = intent.getBooleanExtra( AttributeNames.xorDecode( "" ), false );
		useCustomLayout = intent.getBooleanExtra( KeypadConfig.decodeText( "" ), false );
		customWidth = intent.getIntExtra( AttributeNames.xorDecode( "" ), 0 );
		customHeight = intent.getIntExtra( KeypadConfig.decodeText( "" ), 0 );
		locked = intent.getBooleanExtra( AttributeNames.xorDecode( "" ), false );
		imageMode = intent.getBooleanExtra( KeypadConfig.decodeText( "" ), false );
		showMaskEnabled = intent.getBooleanExtra( AttributeNames.xorDecode( "" ), false );
		caption = InputSanitizer.sanitize( intent.getStringExtra( KeypadConfig.decodeText( "" ) ) );
		displayText = InputSanitizer.sanitize( intent.getStringExtra( AttributeNames.xorDecode( "" ) ) );
		rootCheck = intent.getBooleanExtra( KeypadConfig.decodeText( "" ), false );
		// The root check runs immediately, in the middle of reading, before the remaining extras
		// are copied.
		if ( rootCheck )
		{
			new AppSecurityGuard( this ).checkAndLaunch( true );
		}
		cursorEnabled = intent.getBooleanExtra( AttributeNames.xorDecode( "" ), false );
		subtitleText = InputSanitizer.sanitize( intent.getStringExtra( KeypadConfig.decodeText( "" ) ) );
		subtitleColorName = InputSanitizer.sanitize( intent.getStringExtra( AttributeNames.xorDecode( "" ) ) );
		subtitleTextSize = intent.getIntExtra( KeypadConfig.decodeText( "" ), 0 );
		// sanitize's result is trimmed, so it must not be null. For example, " 12 " becomes 12.
		// Non-numeric text makes parseInt throw, which ends this step before message 1 is sent.
		String maxLengthText = InputSanitizer.sanitize( intent.getStringExtra( AttributeNames.xorDecode( "" ) ) ).trim();
		if ( !maxLengthText.equals( "" ) )
		{
			maxLength = Integer.parseInt( maxLengthText );
		}
		else
		{
			maxLength = 64;
		}
		useDefaultLayout = intent.getBooleanExtra( KeypadConfig.decodeText( "" ), true );
		allowCustomKeys = intent.getBooleanExtra( AttributeNames.xorDecode( "" ), false );
		// allowEmpty is read before showIcon, so checkSecurity below receives the Intent value and
		// not the field default.
		allowEmpty = intent.getBooleanExtra( KeypadConfig.decodeText( "" ), false );
		showIcon = intent.getBooleanExtra( AttributeNames.xorDecode( "" ), false );
		if ( showIcon )
		{
			checkSecurity( allowEmpty );
		}
		String inputModeText = InputSanitizer.sanitize( intent.getStringExtra( KeypadConfig.decodeText( "" ) ) );
		NFilterLOG.log( AttributeNames.xorDecode( "" ), KeypadConfig.decodeText( "" ) + inputModeText );
		// An empty string keeps the field default 1. Any other value must parse as an int.
		if ( !inputModeText.equals( "" ) )
		{
			inputMode = Integer.parseInt( inputModeText );
		}
		hintText = InputSanitizer.sanitize( intent.getStringExtra( AttributeNames.xorDecode( "" ) ) );
		NFilterLOG.log( KeypadConfig.decodeText( "" ), AttributeNames.xorDecode( "" ) + hintText );
		frameColorName = InputSanitizer.sanitize( intent.getStringExtra( KeypadConfig.decodeText( "" ) ) );
		NFilterLOG.log( AttributeNames.xorDecode( "" ), KeypadConfig.decodeText( "" ) + frameColorName );
		textColorName = InputSanitizer.sanitize( intent.getStringExtra( AttributeNames.xorDecode( "" ) ) );
		NFilterLOG.log( KeypadConfig.decodeText( "" ), AttributeNames.xorDecode( "" ) + textColorName );
		imageSpec = InputSanitizer.sanitize( intent.getStringExtra( KeypadConfig.decodeText( "" ) ) );
		NFilterLOG.log( AttributeNames.xorDecode( "" ), KeypadConfig.decodeText( "" ) + imageSpec );
		backgroundImage = InputSanitizer.sanitize( intent.getStringExtra( AttributeNames.xorDecode( "" ) ) );
		textSize = intent.getIntExtra( KeypadConfig.decodeText( "" ), 0 );
		textSizeUnit = intent.getIntExtra( AttributeNames.xorDecode( "" ), 0 );
		inputTextSize = intent.getIntExtra( KeypadConfig.decodeText( "" ), 0 );
		fixedHeight = intent.getIntExtra( AttributeNames.xorDecode( "" ), 0 );
		// Missing extras fall back to 3 here and to 16 for panelGravity below; initInputLayout
		// copies panelGravity only when it is positive.
		gravity = intent.getIntExtra( KeypadConfig.decodeText( "" ), 3 );
		mirrored = intent.getBooleanExtra( AttributeNames.xorDecode( "" ), false );
		hasBitmap = intent.getBooleanExtra( KeypadConfig.decodeText( "" ), false );
		bitmap = (Bitmap)intent.getParcelableExtra( AttributeNames.xorDecode( "" ) );
		keyboardType = InputSanitizer.sanitize( intent.getStringExtra( KeypadConfig.decodeText( "" ) ) );
		NFilterLOG.log( AttributeNames.xorDecode( "" ), KeypadConfig.decodeText( "" ) + keyboardType );
		timeoutMs = intent.getLongExtra( AttributeNames.xorDecode( "" ), 2986451623921606016L );
		keepOpen = intent.getBooleanExtra( KeypadConfig.decodeText( "" ), false );
		replaceText = intent.getBooleanExtra( AttributeNames.xorDecode( "" ), false );
		autoSubmit = intent.getBooleanExtra( KeypadConfig.decodeText( "" ), false );
		leftSizeSpec = intent.getStringExtra( AttributeNames.xorDecode( "" ) );
		rightSizeSpec = intent.getStringExtra( KeypadConfig.decodeText( "" ) );
		inputSizeSpec = intent.getStringExtra( AttributeNames.xorDecode( "" ) );
		inputWidth = intent.getIntExtra( KeypadConfig.decodeText( "" ), 0 );
		inputHeight = intent.getIntExtra( AttributeNames.xorDecode( "" ), 0 );
		NFilterLOG.log( KeypadConfig.decodeText( "" ), AttributeNames.xorDecode( "" ) + leftSizeSpec );
		NFilterLOG.log( KeypadConfig.decodeText( "" ), AttributeNames.xorDecode( "" ) + rightSizeSpec );
		NFilterLOG.log( KeypadConfig.decodeText( "" ), AttributeNames.xorDecode( "" ) + inputSizeSpec );
		keysEnabled = intent.getBooleanExtra( KeypadConfig.decodeText( "" ), false );
		fontPath = intent.getStringExtra( AttributeNames.xorDecode( "" ) );
		layoutMode = intent.getIntExtra( KeypadConfig.decodeText( "" ), 0 );
		panelLeftMargin = intent.getIntExtra( AttributeNames.xorDecode( "" ), 0 );
		panelRightMargin = intent.getIntExtra( KeypadConfig.decodeText( "" ), 0 );
		panelGravity = intent.getIntExtra( AttributeNames.xorDecode( "" ), 16 );
		keyCount = intent.getIntExtra( KeypadConfig.decodeText( "" ), 0 );
		skipScreenCheck = intent.getBooleanExtra( AttributeNames.xorDecode( "" ), true );
		showPreview = intent.getBooleanExtra( KeypadConfig.decodeText( "" ), true );
		forceRefresh = intent.getBooleanExtra( AttributeNames.xorDecode( "" ), false );
		// The unchecked cast assumes the extra was stored as a HashMap with Integer keys and
		// String values. A value of another type throws ClassCastException.
		keyLabels = (HashMap<Integer, String>)intent.getSerializableExtra( KeypadConfig.decodeText( "" ) );
		fieldHint = intent.getStringExtra( AttributeNames.xorDecode( "" ) );
		keyNames = intent.getStringArrayExtra( KeypadConfig.decodeText( "" ) );
		keyValues = intent.getStringArrayExtra( AttributeNames.xorDecode( "" ) );
		shuffleKeys = intent.getBooleanExtra( KeypadConfig.decodeText( "" ), true );
		showHelp = intent.getBooleanExtra( AttributeNames.xorDecode( "" ), false );
		maskInput = intent.getBooleanExtra( KeypadConfig.decodeText( "" ), false );
		reuseView = intent.getBooleanExtra( AttributeNames.xorDecode( "" ), true );
		language = InputSanitizer.sanitize( intent.getStringExtra( KeypadConfig.decodeText( "" ) ) );
		labelText = InputSanitizer.sanitize( intent.getStringExtra( AttributeNames.xorDecode( "" ) ) );
		keepFocus = intent.getBooleanExtra( KeypadConfig.decodeText( "" ), false );
		allowAnim = intent.getBooleanExtra( AttributeNames.xorDecode( "" ), false );
		minHeight = intent.getIntExtra( KeypadConfig.decodeText( "" ), 0 );
		tagName = InputSanitizer.sanitize( intent.getStringExtra( AttributeNames.xorDecode( "" ) ) );
		keyTag = InputSanitizer.sanitize( intent.getStringExtra( KeypadConfig.decodeText( "" ) ) );
		encrypted = intent.getBooleanExtra( AttributeNames.xorDecode( "" ), false );
		// Next step: message 1 runs showMask.
		handler.sendEmptyMessage( 1 );
	}


	private void registerReceiver()
	{

		// The receiver only gets local broadcasts with this single action, sent inside the same
		// process.
		IntentFilter filter = new IntentFilter( KeypadConfig.decodeText( "" ) );

		LocalBroadcastManager.getInstance( this.getBaseContext() ).registerReceiver( receiver, filter );

	}


	public static String getUserInput(NFilterChar f)
	{
		return f.userInput;
	}


	/**
	 * 화면을 그림
	 */
	private void initKeypadViewFromMessage()
	{
		// Message 3's step. initInputLayout returns at once when the keypad already exists, so a
		// repeated message does not rebuild it.
		initInputLayout();
	}


	public static String getKeyboardType(NFilterChar f)
	{
		return f.keyboardType;
	}


	private void loadPackageName()
	{
		try
		{
			// The name comes from the package manager for this app's own package. A
			// NameNotFoundException is only logged and leaves packageName as "".
			packageName = getPackageManager().getPackageInfo( this.getPackageName(), 0 ).packageName;
			if ( packageName.equals( "" ) && packageName.equals( null ) )
			{
				NFilterLOG.log( AttributeNames.xorDecode( "" ), KeypadConfig.decodeText( "" ) );
			}
		}
		catch ( PackageManager.NameNotFoundException e )
		{
			NFilterLOG.log( AttributeNames.xorDecode( "" ), KeypadConfig.decodeText( "" ) + e );
		}
	}


	public static String getRawInput(NFilterChar f)
	{
		return f.rawInput;
	}


	private void unregisterReceiver()
	{
		LocalBroadcastManager.getInstance( this.getBaseContext() ).unregisterReceiver( receiver );
	}


	public static boolean isShowMask(NFilterChar f)
	{
		return f.showMaskEnabled;
	}


	// 콘텐츠 뷰를 설정한 뒤 설정값 적용을 요청
	private void showMask()
	{

		// The locale is changed before setContentView below, so the inflated layout picks up
		// resources for the new locale.
		if ( localeChange )
		{
			setLocale( locale );
		}

		loadPackageName(); // 패키지명 불러오기
		int layoutId = getIdentifierId( AttributeNames.xorDecode( "" ), ResourceType.LAYOUT );
		// A zero id is only logged. If setContentView then throws, handleMessage catches it and
		// message 4 is never queued.
		if ( layoutId == 0 )
		{
			NFilterLOG.log( KeypadConfig.decodeText( "" ), AttributeNames.xorDecode( "" ) );
		}
		NFilterLOG.log( KeypadConfig.decodeText( "" ), AttributeNames.xorDecode( "" ) + layoutId );
		setContentView( layoutId );
		NFilterLOG.log( KeypadConfig.decodeText( "" ), AttributeNames.xorDecode( "" ) + layoutId + KeypadConfig.decodeText( "" ) );

		View maskLayout = findViewById( getResources().getIdentifier( AttributeNames.xorDecode( "" ), KeypadConfig.decodeText( "" ),
				packageName ) );
		// The mask layer is shown transparent and non-clickable, so touches pass through it, and
		// one of its children is removed from layout with GONE.
		maskLayout.setVisibility( View.VISIBLE );
		maskLayout.setBackgroundColor( android.graphics.Color.TRANSPARENT );
		maskLayout.setClickable( false );
		maskLayout.findViewById( getResources().getIdentifier( AttributeNames.xorDecode( "" ), KeypadConfig.decodeText( "" ), packageName ) )
				.setVisibility( View.GONE );

		// Next step: message 4 runs applySettings.
		handler.sendEmptyMessage( 4 );
	}


	public static String getMaskedText(NFilterChar f)
	{
		return f.maskedText;
	}


	/**
	 * Landscape counterpart of applyPortraitLayout. Here the key ratio is also set for the first
	 * device-type pair before laying out.
	 */
	private void applyLandscapeLayout()
	{
		int apiLevel = NFilterUtils.getApiLevel( Build.VERSION.SDK_INT );
		int width = layoutHelper.getWidth();
		int height = layoutHelper.getHeight();
		// Sum of width and height, compared against 2080 the same way as in applySettings.
		int screenHeight = width + height;
		NFilterLOG.log( AttributeNames.xorDecode( "" ), KeypadConfig.decodeText( "" ) + apiLevel );

		if ( apiLevel == 3 || apiLevel == 4 || apiLevel == 5 )
		{
			if ( layoutHelper.getDeviceType().equals( AttributeNames.xorDecode( "" ) ) || layoutHelper.getDeviceType().equals( KeypadConfig.decodeText( "" ) ) )
			{
				// The default layout uses 11:5, doubled to 22:16 on large screens. The deferred
				// path below uses a square 11:11, doubled to 22:22.
				if ( useDefaultLayout )
				{
					this.layoutHelper.setKeyRatio( 11, 5 );

					if ( !skipScreenCheck && screenHeight > 2080 )
					{
						this.layoutHelper.setKeyRatio( 22, 16 );
					}
					keypad.applyWideLayout( layoutHelper.getLayoutInfo() );
				}
				else
				{
					this.layoutHelper.setKeyRatio( 11, 11 );

					if ( !skipScreenCheck && screenHeight > 2080 )
					{
						this.layoutHelper.setKeyRatio( 22, 22 );
					}
					findViewById( getResources().getIdentifier( AttributeNames.xorDecode( "" ), KeypadConfig.decodeText( "" ), packageName ) )
							.setVisibility( View.INVISIBLE );
					pendingView = findViewById( getResources().getIdentifier( AttributeNames.xorDecode( "" ), KeypadConfig.decodeText( "" ),
							packageName ) );
					pendingView.setVisibility( View.INVISIBLE );
					// Positioning is deferred to the UI thread queue, as in portrait mode but with
					// a different task.
					pendingView.post( new CharPopupPositioner( this ) );

				}
			}
			else if ( layoutHelper.getDeviceType().equals( AttributeNames.xorDecode( "" ) ) )
			{
				// This device type gets both the horizontal and the flat layout, in that order;
				// other types get only the horizontal layout.
				keypad.applyHorizontalLayout();
				keypad.applyFlatLayout();
			}
			else
			{
				keypad.applyHorizontalLayout();
			}
		}
		else
		{
			if ( layoutHelper.getDeviceType().equals( AttributeNames.xorDecode( "" ) ) )
			{
				keypad.applyHorizontalLayout();
				keypad.applyFlatLayout();
			}
			else
			{
				keypad.applyHorizontalLayout();
			}
		}

		flow.canProcess( layoutHelper );

	}


	public static String getCurrentKey(NFilterChar f)
	{
		return f.currentKey;
	}


	/**
	 * Creates the SecureInputLayout once and copies the Intent-derived styling into it. loadViews
	 * runs last so it sees every value set above.
	 */
	private void initInputLayout()
	{

		if ( keypad != null )
		{
			return;
		}

		keypad = new SecureInputLayout( this, packageName );
		keypad.caption = caption;

		NFilterLOG.log( KeypadConfig.decodeText( "" ), AttributeNames.xorDecode( "" ) + textSize + KeypadConfig.decodeText( "" ) + fixedHeight
				+ AttributeNames.xorDecode( "" ) + gravity );
		keypad.textSize = textSize;
		keypad.textSizeUnit = textSizeUnit;
		keypad.inputTextSize = this.inputTextSize;
		keypad.fixedHeight = this.fixedHeight;
		keypad.gravity = this.gravity;
		keypad.mirrored = this.mirrored;
		keypad.hasBitmap = this.hasBitmap;
		keypad.bitmap = this.bitmap;
		keypad.cursorEnabled = this.cursorEnabled;
		keypad.subtitle = this.subtitleText;
		keypad.subtitleColor = this.subtitleColorName;
		// A zero subtitle size, and the zero or null checks below, leave the keypad's own defaults
		// untouched.
		if ( subtitleTextSize != 0 )
		{
			keypad.subtitleTextSize = this.subtitleTextSize;
		}
		keypad.locked = this.locked;
		keypad.imageMode = this.imageMode;

		if ( hintText != null )
		{
			// The hint string is used as the keypad's background colour value.
			keypad.backgroundColor = hintText;
		}

		if ( frameColorName != null )
		{
			keypad.frameColor = frameColorName;
		}

		if ( textColorName != null )
		{
			keypad.textColor = textColorName;
		}

		// imageSpec and backgroundImage come from sanitize and must be non-null for these equals
		// calls.
		if ( !imageSpec.equals( "" ) )
		{
			keypad.imageSpec = this.imageSpec;
		}

		if ( !backgroundImage.equals( "" ) )
		{
			keypad.backgroundImage = this.backgroundImage;
		}

		if ( leftSizeSpec != null )
		{
			keypad.leftSizeSpec = leftSizeSpec;
		}

		if ( rightSizeSpec != null )
		{
			keypad.rightSizeSpec = this.rightSizeSpec;
		}

		if ( inputSizeSpec != null )
		{
			keypad.inputSizeSpec = this.inputSizeSpec;
		}

		// A positive layoutMode doubles as the panel width.
		if ( layoutMode > 0 )
		{
			keypad.panelWidth = layoutMode;
		}

		if ( panelLeftMargin > 0 )
		{
			keypad.panelLeftMargin = panelLeftMargin;
		}

		if ( panelRightMargin > 0 )
		{
			keypad.panelRightMargin = panelRightMargin;
		}

		if ( panelGravity > 0 )
		{
			keypad.panelGravity = panelGravity;
		}

		if ( minHeight > 0 )
		{
			keypad.minHeight = minHeight;
		}

		keypad.loadViews();
	}


	public static boolean isRootCheck(NFilterChar f)
	{
		return f.rootCheck;
	}


	/**
	 * 폰트 적용 및 뷰 설정
	 */
	private void setupViews()
	{
		// Applies the font, the label text and the button listeners. It is message 5's step, and
		// only NullPointerException is caught there, so any other exception thrown here propagates
		// out of handleMessage.
		if ( fontPath != null && !fontPath.equals( "" ) )
		{
			// One reserved name, compared ignoring case, selects the default typeface. Any other
			// non-empty value is loaded as an asset path.
			if ( AttributeNames.xorDecode( "" ).equalsIgnoreCase( fontPath ) )
			{
				keypad.labelView.setTypeface( Typeface.DEFAULT );
			}
			else
			{
				Typeface typeface = Typeface.createFromAsset( getAssets(), fontPath );
				keypad.labelView.setTypeface( typeface );
			}
		}

		keypad.labelView.setText( displayText );

		// Both buttons get listeners that hold this activity, so they can read its state through
		// the static accessors.
		keypad.leftButton.setOnClickListener( new CharSubmitListener( this ) );

		keypad.rightButton.setOnClickListener( new RightButtonListener( this ) );
		// The help icon appears only when showIcon is set, and its listener receives two resource
		// ids looked up here.
		if ( showIcon == true )
		{
			int idx = getResources().getIdentifier( KeypadConfig.decodeText( "" ), AttributeNames.xorDecode( "" ), packageName );
			int qidx = getResources().getIdentifier( KeypadConfig.decodeText( "" ), AttributeNames.xorDecode( "" ), packageName );
			ImageView question = (ImageView)findViewById( getResources().getIdentifier( KeypadConfig.decodeText( "" ),
					AttributeNames.xorDecode( "" ), packageName ) );

			question.setVisibility( View.VISIBLE );
			question.setOnClickListener( new CharClickListener( this, idx, qidx ) );
		}
		// Next step: message 6 re-applies the orientation layout and then masks the last
		// character.
		handler.sendEmptyMessage( 6 );

	}


	public static int getInputLength(NFilterChar f)
	{
		return f.inputLength;
	}


	private int getIdentifierId(String resName, ResourceType type)
	{
		// The enum constant's name is passed as the resource type string. getIdentifier returns 0
		// when nothing matches.
		int id = getResources().getIdentifier( resName, type.name(), packageName );
		return id;
	}


	public static Intent getIntentOf(NFilterChar f)
	{
		return f.intent;
	}


	public static View getPendingView(NFilterChar f)
	{
		return f.pendingView;
	}


	public static SecureInputLayout getKeypad(NFilterChar f)
	{
		return f.keypad;
	}


	public static KeypadLayout getLayoutHelper(NFilterChar f)
	{
		return f.layoutHelper;
	}


	public static String getSessionKey(NFilterChar f)
	{
		return f.sessionKey;
	}


	/**
	 * Sets the JVM default locale and pushes a fresh Configuration with only that locale into the
	 * base context's resources.
	 */
	public void setLocale(String lang)
	{
		Locale myLocale = new Locale( lang );
		Locale.setDefault( myLocale );
		Configuration config = new Configuration();
		config.locale = myLocale;
		getBaseContext().getResources().updateConfiguration( config, getBaseContext().getResources().getDisplayMetrics() );

	}


	/**
	 * Reads a stored flag and, when it is true, fetches network parameters and shows an alert
	 * built from them.
	 */
	public void checkSecurity(boolean allowCorrupt)
	{
		boolean isCompromised = false;
		BooleanFileStore file = null;
		try
		{

			file = new BooleanFileStore( this );
			// When reading works, the stored value decides the outcome directly.
			isCompromised = file.readFlag();
			NFilterLOG.log( KeypadConfig.decodeText( "" ), AttributeNames.xorDecode( "" ) + isCompromised );

		}
		catch ( Exception e )
		{

			NFilterLOG.log( KeypadConfig.decodeText( "" ), AttributeNames.xorDecode( "" ) );

			// On a read failure with allowCorrupt true, the flag is treated as set and written
			// back. With allowCorrupt false, the failure is treated as not set.
			if ( allowCorrupt )
			{
				isCompromised = true;
				file.writeFlag( isCompromised );
				NFilterLOG.log( KeypadConfig.decodeText( "" ),
						AttributeNames.xorDecode( "" ) + isCompromised );

			}
			else
			{
				isCompromised = false;
				NFilterLOG.log( KeypadConfig.decodeText( "" ),
						AttributeNames.xorDecode( "" ) + isCompromised );
			}
		}

		NFilterLOG.log( KeypadConfig.decodeText( "" ),
				AttributeNames.xorDecode( "" ) + isCompromised );
		if ( isCompromised )
		{

			NetworkStatusHelper networkStatusChecker = new NetworkStatusHelper();
			Map<String, String> errorInfo = networkStatusChecker.getNetworkParams( this );

			// A null map from the network helper suppresses the alert even when the flag is set.
			if ( errorInfo != null )
			{
				String issuerCountryCode = "";
				// The dialog is built with an empty country code.
				NFilterDialog alertDialog = new NFilterDialog( this, issuerCountryCode );
				alertDialog.showAlert( errorInfo );
			}

		}
	}


	@Override
	public void handleMessage(Message msg)
	{
		// The codes form the setup chain 2, 1, 4, 3, 6, plus 5 for setupViews and 100 for delayed
		// masking. Each step's own last line queues the next one.
		switch ( msg.what )
		{
			case 2:
				try
				{
					readIntentExtras();
				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}
				break;
			case 3:
				try
				{
					initKeypadViewFromMessage();
				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}
				break;
			case 5:
				try
				{
					setupViews();
				}
				catch ( NullPointerException e )
				{
					e.printStackTrace();
				}
				break;
			case 4:
				try
				{
					applySettings();
				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}
				break;
			case 1:
				try
				{
					showMask();
				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}
				break;
			// After the layout is re-applied, case 6 falls into case 100.
			case 6:
				try
				{
					onConfigurationChanged( getResources().getConfiguration() );
				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}
				// 이어서 마지막 글자 마스킹 처리
			case 100:
				try
				{
					// Message 100 replaces the last visible character with a bullet and puts the
					// cursor at the end. For example, "••c" becomes "•••". Empty text is left
					// alone.
					if ( keypad.inputField.getText().length() != 0 )
					{
						String buffer = keypad.inputField.getText().toString();
						String truncated = buffer.substring( 0, buffer.length() - 1 );
						String result = new StringBuilder().insert( 0, truncated ).append( Character.toString( (char)0x2022 ) ).toString();
						keypad.inputField.setText( result );
						keypad.inputField.setSelection( result.length() );
					}
				}
				catch ( NullPointerException e )
				{
					e.printStackTrace();
				}
				break;
		}
	}


	@Override
	public void onClick(NFilterTO filterTO)
	{
		// Copies the result values first; the formatting below depends on inputLength, rawInput
		// and enabledFlag.
		this.inputLength = filterTO.getInputLength();
		this.rawInput = filterTO.getRawInput();
		this.userInput = filterTO.getUserInput();
		this.enabledFlag = filterTO.isEnabledFlag();
		this.cipherBytes = filterTO.getCipherBytes();

		String formattedText = "";
		byte[] rawBytes = null;
		if ( rawInput != null )
		{

			// A new keystroke cancels any pending delayed masking from the previous one, so that
			// message cannot hide the character about to be shown.
			handler.removeMessages( 100 );

			rawBytes = NFilterUtils.getInstance().toBytes( rawInput );
			// Mode 2 or a set enabledFlag skips to the bullets-only branch below.
			if ( inputMode != 2 && !enabledFlag )
			{
				if ( inputMode == 0 )
				{
					formattedText = new String( rawBytes );
				}
				else
				{
					// With one character the text is that character, or a bullet when maskInput is
					// set and the character matches the reserved value.
					if ( inputLength == 1 )
					{
						if ( maskInput )
						{
							formattedText = new String( rawBytes ).contentEquals( AttributeNames.xorDecode( "" ) ) ? new StringBuilder()
									.insert( 0, formattedText )
									.append( Character.toString( (char)0x2022 ) ).toString() : new StringBuilder()
									.insert( 0, formattedText ).append( new String( rawBytes ) ).toString();
						}
						else
						{
							formattedText = new StringBuilder().insert( 0, formattedText ).append( new String( rawBytes ) ).toString();
						}
					}
					else
					{
						// In this branch inputMode is never 0, so the ternary leaves formattedText
						// as "".
						formattedText = inputMode == 0 ? new StringBuilder()
								.insert( 0, formattedText )
								.append( new String( rawBytes, ( inputLength - 1 ), 1 ) ).toString() : formattedText;

						// Builds inputLength - 1 bullets followed by the byte at index inputLength
						// - 1. For example, length 3 with last byte 'c' gives "••c". With
						// maskInput, a reserved last character turns every position into a bullet.
						for ( int k = 0; k < inputLength; k++ )
						{
							if ( maskInput )
							{
								formattedText = new String( rawBytes, ( inputLength - 1 ), 1 ).contentEquals( KeypadConfig.decodeText( "" ) ) ? new StringBuilder()
										.insert( 0, formattedText )
										.append( Character.toString( (char)0x2022 ) ).toString() : new StringBuilder()
										.insert( 0, formattedText )
										.append( k == ( inputLength - 1 ) ? new String( rawBytes, ( inputLength - 1 ), 1 ) : Character
												.toString( (char)0x2022 ) ).toString();
							}
							else
							{
								formattedText =
										new StringBuilder()
												.insert( 0, formattedText )
												.append( k == ( inputLength - 1 ) ? new String( rawBytes, ( inputLength - 1 ), 1 ) : Character
														.toString( (char)0x2022 ) ).toString();
							}
						}
					}
				}
			}

			else
			{
				for ( int idx = 0; idx < inputLength; idx++ )
				{
					formattedText = new StringBuilder().insert( 0, formattedText ).append( Character.toString( (char)0x2022 ) ).toString();
				}
			}
		}

		else
		{
			// Without raw input only the length is known, so the text is all bullets. For example,
			// a length of 4 gives "••••".
			for ( int idx = 0; idx < inputLength; idx++ )
			{
				formattedText = new StringBuilder().insert( 0, formattedText ).append( Character.toString( (char)0x2022 ) ).toString();
			}
		}

		this.currentKey = filterTO.getCurrentKey();
		this.maskedText = filterTO.getMaskedText();
		this.sessionKey = filterTO.getSessionKey();
		// The key hash is kept only for encrypted input; otherwise the previous value stays.
		if ( encrypted )
		{
			keyHash = filterTO.getKeyHash();
		}

		if ( this.replaceText )
		{
			formattedText = formattedText.replace( AttributeNames.xorDecode( "" ), KeypadConfig.decodeText( "" ) );
		}

		keypad.inputField.setText( formattedText );
		// The cursor goes to index inputLength, which must not exceed the length of the text just
		// set.
		keypad.inputField.setSelection( inputLength );

		if ( inputLength != 0 && inputMode != 0 )
		{
			// Two seconds later, message 100 hides the visible last character, unless the next
			// keystroke cancels it first.
			handler.sendEmptyMessageDelayed( 100, 2000 );
		}

		// The decoded bytes are overwritten with zeros once the display text is built, so the
		// plain bytes do not stay in this array.
		if ( rawBytes != null )
		{
			for ( int k = 0; k < rawBytes.length; k++ )
			{
				rawBytes[k] = 0;
			}
		}

	}


	@Override
	public void clearMetaKeyState(View view, Editable content, int states)
	{
	}


	@Override
	public int getInputType()
	{
		// 0 is InputType.TYPE_NULL.
		return 0;
	}


	@Override
	public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event)
	{
		// These key callbacks report every event as handled, so this listener lets no hardware key
		// edit the text.
		return true;
	}


	@Override
	public boolean onKeyOther(View view, Editable text, KeyEvent event)
	{
		return true;
	}


	@Override
	public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event)
	{
		return true;
	}


	/**
	 * 액티비티 정지
	 */
	@Override
	public void finish()
	{
		// Cancels a pending masking message so it cannot run after the activity starts finishing.
		// NFilter.reset() is then called before super.finish.
		handler.removeMessages( 100 );
		NFilter.reset();

		super.finish();
	}


	/**
	 * 액티비티 생명주기
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );
		// On API 11 and above, FLAG_SECURE keeps the window out of screenshots and non-secure
		// displays.
		if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 )
		{
			getWindow().addFlags( android.view.WindowManager.LayoutParams.FLAG_SECURE );
		}

		// This only queues the first step, and readIntentExtras runs later from handleMessage.
		// requestWindowFeature must precede setContentView, which showMask calls further down the
		// chain.
		handler.sendEmptyMessage( 2 );
		requestWindowFeature( Window.FEATURE_NO_TITLE );

		registerReceiver();
	}


	@Override
	public void onDestroy()
	{
		// Recycles the view tree, then drops the references held by this activity and unregisters
		// the receiver added in onCreate.
		View root = this.getWindow().getDecorView();
		ResourceNames.recycleView( root );

		layoutHelper = null;
		keypad = null;
		flow = null;
		handler = null;
		unregisterReceiver();

		super.onDestroy();
	}


	/**
	 * 전환 애니메이션 제거
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		// Placed after super.onPause to turn off the transition animation.
		overridePendingTransition( 0, 0 );
	}


	@Override
	public void onResume()
	{
		// Forces the whole window to redraw when the activity returns to the foreground.
		getWindow().getDecorView().invalidate();
		super.onResume();
	}


	@Override
	public void onConfigurationChanged(Configuration config)
	{

		NFilterLOG.log( KeypadConfig.decodeText( "" ), AttributeNames.xorDecode( "" ) );

		// A custom-size helper is updated with the new orientation; otherwise a named screen type
		// is applied.
		if ( useCustomLayout == true )
		{
			layoutHelper.applyOrientation( "", config.orientation );
		}
		else
		{
			layoutHelper.applyScreenType( KeypadConfig.decodeText( "" ) );
		}

		// Only portrait and landscape change the layout; any other orientation value skips to the
		// super call.
		switch ( config.orientation )
		{
			case Configuration.ORIENTATION_PORTRAIT:
				applyPortraitLayout();
				break;

			case Configuration.ORIENTATION_LANDSCAPE:
				applyLandscapeLayout();
				break;
		}

		super.onConfigurationChanged( config );

		NFilterLOG.log( AttributeNames.xorDecode( "" ), KeypadConfig.decodeText( "" ) );

		// Message 8 is sent to the keypad's own handler after the layout change.
		keypad.handler.sendEmptyMessage( 8 );
	}


	@Override
	public Object getSystemService(String name)
	{
		// From Lollipop on, unless this context is excluded, every system service is returned
		// through SecurityHelper.wrapService.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !NFilterUtils.getInstance().isServiceWrapExcluded( this ) )
		{

			return SecurityHelper.wrapService( super.getSystemService( name ), name );
		}

		return super.getSystemService( name );
	}


	@Override
	public void onBackPressed()
	{
		// The result code 110 is stored in the launching Intent and the result is set before
		// super.onBackPressed finishes the activity, so the caller receives it with
		// RESULT_CANCELED.
		Intent intent = getIntent();
		intent.putExtra( KeypadConfig.decodeText( "" ), 110 );
		setResult( Activity.RESULT_CANCELED, intent );
		super.onBackPressed();
	}
}
