/*
 * Holds a keypad's settings in plain fields that setters write and getters read, with no check on
 * any value, plus the bytes of the entered key. Many getters are aliases over one shared field, so
 * one setter can change several getters at once: view backs seven getters, data five, sessionBytes
 * three and buttonOneSize three. submit and its three wrappers store the entered key; clear drops
 * views, listeners and input but keeps every other setting. Arrays, maps, lists and views are
 * stored and handed back by reference, never copied.
 */
package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.command.view.NFilterExceptionListener;
import com.melvivio.nfilter.command.view.NFilterOnClickListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The settings a keypad is built with: the screens fill it in, the keypad views read it.
 */
public class KeypadConfig {
    /* The mode the keypads start in. */
    private static final long INITIAL_MODE = 4634733121445232331L;

    /**
     * Fields without an initializer start at the Java defaults (false, 0, 0.0f or null) and keep
     * them unless written, so an unset String, array, map or View reads as null.
     */
    private boolean accessibility;
    private boolean allowAnim;
    private boolean allowCopy;
    private boolean allowCustomKeys;
    private boolean allowKeyboard;
    private boolean allowNavigation;
    private float alphaValue;
    private boolean animate;
    private boolean autoClose;
    private boolean autoSubmit;
    private int backgroundColor;
    private boolean blockScreenshot;
    private int borderSize;
    private int borderColor;
    /**
     * Read back by getButtonOneSize, getButtonOneSpec and getSizeOne alike, so setButtonOneSize
     * feeds all three.
     */
    private String buttonOneSize;
    private String charset;
    private String cipherTag;
    private NFilterOnClickListener clickListener;
    private String configName;
    private boolean confirmOnExit;
    private float cornerRadius;
    private boolean customFlag;
    private byte[] customImage;
    private HashMap<Integer,String> customKeyMap;
    private String customKeysName;
    private String customLabel;
    private int delayMs;
    private boolean digitsAllowed;
    private boolean disableCopy;
    private boolean enabled;
    private boolean encrypted;
    private byte[] encryptedKey;
    private String errorMessage;
    private NFilterExceptionListener exceptionListener;
    private byte[] extraBytes;
    private boolean extraFlag;
    private Boolean extraFlagObj;
    private String fieldHint;
    private boolean finished;
    private boolean flagA;
    private boolean flagD;
    private String flagE;
    private boolean flagG;
    private boolean flagH;
    private String flagJ;
    private String flagK;
    private String flagR;
    private boolean focusView;
    private boolean forceRefresh;
    private String hapticStyle;
    private byte[] hashBytes;
    private boolean highlight;
    private int highlightColor;
    private String hint;
    private String[] hintArray;
    private int hintColor;
    private String hintText;
    private int hintTextSize;
    private byte[] inputBytes;
    private byte[] inputData;
    private int inputHeight;
    private int inputMode;
    private String inputText;
    private int inputType;
    private int inputWidth;
    private boolean keepFocus;
    private boolean keepOpen;
    /**
     * Starts as an empty array rather than null, and clear puts a fresh empty array back, so
     * getKeyBytes returns null only after setKeyBytes(null).
     */
    private byte[] keyBytes = new byte[0];
    private int keyCount;
    private byte[] keyData;
    private String keyFont;
    /**
     * The two setKeyLabels overloads fill different fields: the map goes here and is what
     * getKeyLabels returns, while the String[] goes to keyLabelArray.
     */
    private HashMap<Integer,String> keyLabels;
    private String[] keyLabelArray;
    private String keyLayoutName;
    private String[] keyMap;
    private int keyMode;
    private String keyName;
    private String[] keyNames;
    private int[] keyOrder;
    private byte[] keyString;
    private String keyTag;
    private int keyType;
    private String keyTypeName;
    private String[] keyValues;
    private boolean keyboardSound;
    private boolean keypadFlag;
    /**
     * setKeypadType(String) fills keypadTypeName; the int and long overloads fill keypadType
     * below, which is what getKeypadType returns.
     */
    private String keypadTypeName;
    private long keypadType;
    private boolean keysEnabled;
    private String label;
    private String[] labelArray;
    private String labelText;
    private String language;
    private int layoutRes;
    private String leftSizeSpec;
    private boolean locked;
    private boolean logEnabled;
    private boolean lowercase;
    private byte[] maskBytes;
    private boolean maskInput;
    private int maskType;
    private int maxDigits;
    /**
     * Defaults to 64 until setMaxLength runs; nothing bounds it, so 0 or a negative value is
     * stored as given.
     */
    private int maxLength = 64;
    private int maxTouch;
    private int minLength;
    private int minTouch;
    /**
     * setMode's int lands here and is read by getCharMode; getMode returns the String modeName
     * instead.
     */
    private int mode;
    private long nonce;
    private String outputPath;
    private String ownerTag;
    private int padding;
    private int paddingSize;
    private String pageTag;
    private String parentTag;
    private View parentView;
    private boolean passwordMode;
    private String pendingData;
    private String publicKey;
    private byte[] publicKeyBytes;
    private int radius;
    private byte[] rawInput;
    private int requestCode;
    private boolean retainState;
    private boolean reuseHost;
    private boolean reuseView;
    private int rowCount;
    private String[] salt;
    private byte[] saltBytes;
    private String[] saltValues;
    private String secretText;
    private boolean secureInput;
    private boolean secureKeypad;
    private boolean secureMode;
    private String serialKey;
    private String sessionToken;
    private boolean showBorder;
    private boolean showEcho;
    private boolean showHelp;
    private boolean showKeypad;
    private boolean showKeys;
    private boolean showKeysLabel;
    private boolean showMask;
    private boolean showPreview;
    private boolean showShadow;
    private boolean showTitle;
    private boolean shuffleKeys;
    private String sizeSpec;
    private boolean skipMasking;
    private boolean spaceAllowed;
    private int spacing;
    private boolean specialChars;
    private String styleName;
    private boolean symbolsAllowed;
    private String tagName;
    /**
     * Both setTextSize overloads write here; the int overload widens, e.g. 14 is stored as 14.0f.
     */
    private float textSize;
    private int textSizeSp;
    private int textStyle;
    private long timeout;
    private String touchSound;
    private String translationLocale;
    private boolean twoFieldMode;
    private boolean uppercase;
    private boolean useCustomKeys;
    private boolean useIdLookup;
    private boolean useRandomKeys;
    private boolean useSalt;
    private HashMap<Integer,String> valueMap;
    private boolean vibrateOnTouch;
    /**
     * One View shared by setView and the getters getContainerView, getKeypadView, getTargetView,
     * getView, getLayout, getRootContainer and getContentView; clear nulls it for all of them at
     * once.
     */
    private View view;
    private int viewIdOffset;
    private int[] alignRules;
    private String backgroundName;
    private int bottomMargin;
    /**
     * Defaults to 64 and getCapacity returns it; it is separate from maxLength, so setMaxLength
     * leaves it at 64.
     */
    private int capacity = 64;
    private String closeSize;
    private String contentDescription;
    /**
     * The entered key: written through submit, read by getData, getRandomBytes, getDataBytes,
     * getKeyData and getSeedData, and set to null by clear.
     */
    private byte[] data;
    private int deleteMode;
    /**
     * Starts empty and, unlike keyBytes and secretBytes, is left as it is by clear.
     */
    private byte[] encodedBytes = new byte[0];
    /**
     * Two slots, both null at first; getEncryptedKeys returns this array itself, so a caller
     * writing into it changes this config.
     */
    private String[] encryptedKeys = new String[2];
    private int errorMode;
    private float fixedWidth;
    /**
     * Boxed and set to FALSE up front, so getFlagBoxed returns a non-null Boolean as initialized
     * and unboxing it does not throw.
     */
    private Boolean flagBoxed = Boolean.FALSE;
    private int functionBarHeight;
    private int heightOverride;
    private long initialMode = INITIAL_MODE;
    private String layoutName;
    private int leftMargin;
    private String menuButtonSize;
    /**
     * Starts non-null, so getMode never returns null as initialized.
     */
    private String modeName = "";
    private String noHeadsetDescription;
    private int overrideSize;
    private String refreshSize;
    private int reservedCount;
    private String resetSize;
    private int rightMargin;
    /**
     * Like encryptedKeys: two null slots, handed back by reference through getSaltKeys.
     */
    private String[] saltKeys = new String[2];
    /**
     * Starts empty; clear replaces it with a fresh empty array, so getSecretBytes stays non-null
     * across clear.
     */
    private byte[] secretBytes = new byte[0];
    private byte[] sessionBytes;
    private String shuffleButtonSize;
    private String talkbackHint;
    private String thirdButtonSize;
    private String title;
    private String titleA;
    private String titleB;
    private int toolTipOffset;
    private int widthPercent;
    private boolean hasSecret;
    private boolean includeChecksum;
    private boolean includeHash;
    private boolean includeSignature;
    private boolean active;
    private boolean activityMode;
    private boolean alternate;
    private boolean alternateTable;
    private boolean autoHide;
    private boolean autoScroll;
    private boolean compact;
    private boolean encryptInput;
    private boolean encryptPayload;
    private boolean errorDialogEnabled;
    private boolean fixedLayout;
    private boolean gestureEnabled;
    private boolean hideDisabled;
    private boolean hideLayout;
    private boolean keepValues;
    private boolean landscape;
    private boolean plainMode;
    private boolean reportTyped;
    private boolean sendEncoded;
    private boolean sendHash;
    private boolean separateWindow;
    private boolean shuffled;
    private boolean talkbackMode;
    private boolean toolTipEnabled;
    private boolean topPosition;
    private boolean useAltLayout;
    private boolean useTalkback;
    private boolean useTalkbackSpeaker;
    private boolean activityLayout;
    private boolean customLayout;
    /**
     * popupMode, layoutMode, layoutType and fallbackName all start non-null, so their getters
     * return a String rather than null as initialized.
     */
    private String popupMode = "";
    private int fixedHeight;
    private int buttonHeightOverride;
    private boolean backgroundOverride;
    private boolean hasBackgroundOverride;
    private boolean soundDisabled;
    /**
     * These four String arrays each start with two null slots; their getters return the arrays
     * themselves.
     */
    private String[] submitImages = new String[2];
    private String[] buttonNames = new String[2];
    private String[] imageNames = new String[2];
    private String[] buttonImages = new String[2];
    private String layoutMode = "";
    private int layoutHeightOverride;
    private String idSuffix;
    private int inputBackgroundColor;
    private String backgroundImage;
    private String cancelSizeOverride;
    private String buttonTwoSize;
    private String buttonThreeSize;
    private String keySizeOverride;
    private boolean fixedSize;
    private boolean sizeLocked;
    private boolean topMarginAdjusted;
    private boolean statusBarShown;
    private boolean rawMode;
    private boolean hashed;
    private boolean hasCancelButton;
    private boolean useTouchListener;
    private int retryCount;
    private int backspaceCount;
    private String seed;
    private String layoutType = "";
    private int altMode;
    private int clearMode;
    private String fallbackName = "";
    private int fixedSizeValue;
    private int keyHeightOverride;
    private int layoutHeight;
    private int remainingLength;
    private int state;
    private int verticalOffset;
    private boolean hasTooltipView;
    private boolean cancelTouchEnabled;
    private boolean directOutput;
    private boolean adjustTop;
    private boolean useCustomBackground;
    /**
     * Both lists start empty, grow through addMessage and addSizeSpec, and are emptied in place by
     * clear, not replaced.
     */
    private ArrayList<String> messages = new ArrayList<String>();
    private ArrayList<String> sizeSpecs = new ArrayList<String>();

    /**
     * Leaves every field at its initializer or Java default; nothing else runs.
     */
    public KeypadConfig() {
    }

    /* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
    public static String decodeString(String str) {
        // Returns its argument unchanged, so callers get the same String instance back and a null
        // argument comes back as null.
        return str;
    }

    /* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
    public static String decode(String str) {
        // Same identity mapping as decodeString; null in gives null out.
        return str;
    }

    /* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
    public static String decodeText(String str) {
        return str;
    }

    /* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
    public static String mapKey(String str) {
        return str;
    }

    /* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
    public static String getLogTag(String str) {
        // A log tag is whatever String the caller passed, null included.
        return str;
    }

    /**
     * Setters here only store the value: nothing is validated and no view is told, so a change
     * shows only where code reads the field again.
     */
    public void setAccessibility(boolean value) {
        this.accessibility = value;
    }

    public void setAllowAnim(boolean value) {
        this.allowAnim = value;
    }

    public void setAllowCopy(boolean value) {
        this.allowCopy = value;
    }

    public void setAllowCustomKeys(boolean value) {
        this.allowCustomKeys = value;
    }

    public void setAllowKeyboard(boolean value) {
        this.allowKeyboard = value;
    }

    public void setAllowNavigation(boolean value) {
        this.allowNavigation = value;
    }

    public void setAlphaValue(float value) {
        this.alphaValue = value;
    }

    public void setAnimate(boolean value) {
        this.animate = value;
    }

    public void setAutoClose(boolean value) {
        this.autoClose = value;
    }

    public void setAutoSubmit(boolean value) {
        this.autoSubmit = value;
    }

    public void setBackgroundColor(int value) {
        this.backgroundColor = value;
    }

    public void setBlockScreenshot(boolean value) {
        this.blockScreenshot = value;
    }

    /**
     * Sets both values at once, e.g. setBorder(2, 0xFF000000) stores borderSize 2 and borderColor
     * 0xFF000000.
     */
    public void setBorder(int size, int color) {
        this.borderSize = size;
        this.borderColor = color;
    }

    public void setButtonOneSize(String value) {
        this.buttonOneSize = value;
    }

    public void setCharset(String value) {
        this.charset = value;
    }

    public void setCipherTag(String value) {
        this.cipherTag = value;
    }

    /**
     * Read back by getOnClickListener; clear sets it to null.
     */
    public void setClickListener(NFilterOnClickListener value) {
        this.clickListener = value;
    }

    public void setConfigName(String value) {
        this.configName = value;
    }

    public void setConfirmOnExit(boolean value) {
        this.confirmOnExit = value;
    }

    public void setCornerRadius(float value) {
        this.cornerRadius = value;
    }

    public void setCustomFlag(boolean value) {
        this.customFlag = value;
    }

    /**
     * Keeps the caller's array itself, so changes to it afterwards change the stored bytes.
     */
    public void setCustomImage(byte[] value) {
        this.customImage = value;
    }

    /**
     * Keeps the caller's map itself, so later puts or removals by the caller show up here.
     */
    public void setCustomKeyMap(HashMap<Integer,String> value) {
        this.customKeyMap = value;
    }

    public void setCustomKeysName(String value) {
        this.customKeysName = value;
    }

    public void setCustomLabel(String value) {
        this.customLabel = value;
    }

    public void setDelayMs(int value) {
        this.delayMs = value;
    }

    public void setDigitsAllowed(boolean value) {
        this.digitsAllowed = value;
    }

    public void setDisableCopy(boolean value) {
        this.disableCopy = value;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Read back through both isEncryptedInput and isEncryptedMode, which return this one field.
     */
    public void setEncrypted(boolean value) {
        this.encrypted = value;
    }

    public void setEncryptedKey(byte[] value) {
        this.encryptedKey = value;
    }

    public void setErrorMessage(String value) {
        this.errorMessage = value;
    }

    /**
     * Read back by getExceptionListener; clear sets it to null.
     */
    public void setExceptionListener(NFilterExceptionListener value) {
        this.exceptionListener = value;
    }

    public void setExtraBytes(byte[] value) {
        this.extraBytes = value;
    }

    public void setExtraFlag(boolean value) {
        this.extraFlag = value;
    }

    /**
     * Boxed, so null can be stored besides TRUE and FALSE.
     */
    public void setExtraFlagObj(Boolean value) {
        this.extraFlagObj = value;
    }

    public void setFieldHint(String value) {
        this.fieldHint = value;
    }

    public void setFinished(boolean value) {
        this.finished = value;
    }

    public void setFlagA(boolean value) {
        this.flagA = value;
    }

    public void setFlagD(boolean value) {
        this.flagD = value;
    }

    public void setFlagE(String value) {
        this.flagE = value;
    }

    public void setFlagG(boolean value) {
        this.flagG = value;
    }

    public void setFlagH(boolean value) {
        this.flagH = value;
    }

    public void setFlagJ(String value) {
        this.flagJ = value;
    }

    public void setFlagK(String value) {
        this.flagK = value;
    }

    public void setFlagR(String value) {
        this.flagR = value;
    }

    public void setFocusView(boolean value) {
        this.focusView = value;
    }

    public void setForceRefresh(boolean value) {
        this.forceRefresh = value;
    }

    public void setHapticStyle(String value) {
        this.hapticStyle = value;
    }

    public void setHashBytes(byte[] value) {
        this.hashBytes = value;
    }

    public void setHighlight(boolean value) {
        this.highlight = value;
    }

    public void setHighlightColor(int value) {
        this.highlightColor = value;
    }

    /**
     * setHint and setHintText fill separate fields, read by getHint and getHintText respectively.
     */
    public void setHint(String value) {
        this.hint = value;
    }

    public void setHintArray(String[] value) {
        this.hintArray = value;
    }

    public void setHintColor(int value) {
        this.hintColor = value;
    }

    public void setHintText(String value) {
        this.hintText = value;
    }

    public void setHintTextSize(int value) {
        this.hintTextSize = value;
    }

    public void setInputBytes(byte[] value) {
        this.inputBytes = value;
    }

    /**
     * getInputData returns it; clear sets it to null together with inputBytes.
     */
    public void setInputData(byte[] value) {
        this.inputData = value;
    }

    public void setInputHeight(int value) {
        this.inputHeight = value;
    }

    public void setInputMode(int value) {
        this.inputMode = value;
    }

    public void setInputText(String value) {
        this.inputText = value;
    }

    public void setInputType(int value) {
        this.inputType = value;
    }

    public void setInputWidth(int value) {
        this.inputWidth = value;
    }

    public void setKeepFocus(boolean value) {
        this.keepFocus = value;
    }

    public void setKeepOpen(boolean value) {
        this.keepOpen = value;
    }

    /**
     * Replaces the initial empty array; passing null makes getKeyBytes return null until clear
     * puts an empty array back.
     */
    public void setKeyBytes(byte[] value) {
        this.keyBytes = value;
    }

    public void setKeyCount(int value) {
        this.keyCount = value;
    }

    /**
     * Stored in keyData, a different field from the data that getKeyData returns.
     */
    public void setKeyData(byte[] value) {
        this.keyData = value;
    }

    public void setKeyFont(String value) {
        this.keyFont = value;
    }

    /**
     * The map overload: its value is what getKeyLabels returns.
     */
    public void setKeyLabels(HashMap<Integer,String> value) {
        this.keyLabels = value;
    }

    /**
     * The array overload: stored in keyLabelArray, so getKeyLabels still returns the map.
     */
    public void setKeyLabels(String[] value) {
        this.keyLabelArray = value;
    }

    public void setKeyLayoutName(String value) {
        this.keyLayoutName = value;
    }

    public void setKeyMap(String[] value) {
        this.keyMap = value;
    }

    public void setKeyMode(int value) {
        this.keyMode = value;
    }

    public void setKeyName(String value) {
        this.keyName = value;
    }

    public void setKeyNames(String[] value) {
        this.keyNames = value;
    }

    public void setKeyOrder(int[] value) {
        this.keyOrder = value;
    }

    public void setKeyString(byte[] value) {
        this.keyString = value;
    }

    public void setKeyTag(String value) {
        this.keyTag = value;
    }

    public void setKeyType(int value) {
        this.keyType = value;
    }

    public void setKeyTypeName(String value) {
        this.keyTypeName = value;
    }

    public void setKeyValues(String[] value) {
        this.keyValues = value;
    }

    public void setKeyboardSound(boolean value) {
        this.keyboardSound = value;
    }

    public void setKeypadFlag(boolean value) {
        this.keypadFlag = value;
    }

    /**
     * Stores the name only; getKeypadType keeps its numeric value.
     */
    public void setKeypadType(String value) {
        this.keypadTypeName = value;
    }

    /**
     * The int widens to long with its sign kept, e.g. -1 becomes -1L; an int argument resolves to
     * this overload.
     */
    public void setKeypadType(int value) {
        this.keypadType = value;
    }

    public void setKeypadType(long value) {
        this.keypadType = value;
    }

    public void setKeysEnabled(boolean value) {
        this.keysEnabled = value;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public void setLabelArray(String[] value) {
        this.labelArray = value;
    }

    public void setLabelText(String value) {
        this.labelText = value;
    }

    public void setLanguage(String value) {
        this.language = value;
    }

    /**
     * Read back by getLayoutId.
     */
    public void setLayoutRes(int value) {
        this.layoutRes = value;
    }

    public void setLeftSizeSpec(String value) {
        this.leftSizeSpec = value;
    }

    /**
     * Read back by isLayoutLocked.
     */
    public void setLocked(boolean value) {
        this.locked = value;
    }

    public void setLogEnabled(boolean value) {
        this.logEnabled = value;
    }

    public void setLowercase(boolean value) {
        this.lowercase = value;
    }

    public void setMaskBytes(byte[] value) {
        this.maskBytes = value;
    }

    public void setMaskInput(boolean value) {
        this.maskInput = value;
    }

    /**
     * Read back by getMaskMode.
     */
    public void setMaskType(int value) {
        this.maskType = value;
    }

    public void setMaxDigits(int value) {
        this.maxDigits = value;
    }

    public void setMaxLength(int value) {
        this.maxLength = value;
    }

    public void setMaxTouch(int value) {
        this.maxTouch = value;
    }

    /**
     * Not checked against maxLength: setMinLength(10) with maxLength 4 is stored as is.
     */
    public void setMinLength(int value) {
        this.minLength = value;
    }

    public void setMinTouch(int value) {
        this.minTouch = value;
    }

    /**
     * Read back by getCharMode, not getMode.
     */
    public void setMode(int value) {
        this.mode = value;
    }

    public void setNonce(long value) {
        this.nonce = value;
    }

    public void setOutputPath(String value) {
        this.outputPath = value;
    }

    public void setOwnerTag(String value) {
        this.ownerTag = value;
    }

    public void setPadding(int value) {
        this.padding = value;
    }

    public void setPaddingSize(int value) {
        this.paddingSize = value;
    }

    public void setPageTag(String value) {
        this.pageTag = value;
    }

    public void setParentTag(String value) {
        this.parentTag = value;
    }

    /**
     * clear sets it to null together with view.
     */
    public void setParentView(View value) {
        this.parentView = value;
    }

    public void setPasswordMode(boolean value) {
        this.passwordMode = value;
    }

    public void setPendingData(String value) {
        this.pendingData = value;
    }

    public void setPublicKey(String value) {
        this.publicKey = value;
    }

    public void setPublicKeyBytes(byte[] value) {
        this.publicKeyBytes = value;
    }

    public void setRadius(int value) {
        this.radius = value;
    }

    public void setRawInput(byte[] value) {
        this.rawInput = value;
    }

    public void setRequestCode(int value) {
        this.requestCode = value;
    }

    public void setRetainState(boolean value) {
        this.retainState = value;
    }

    public void setReuseHost(boolean value) {
        this.reuseHost = value;
    }

    public void setReuseView(boolean value) {
        this.reuseView = value;
    }

    public void setRowCount(int value) {
        this.rowCount = value;
    }

    public void setSalt(String[] value) {
        this.salt = value;
    }

    /**
     * Read back by getSaltData; the String[] salt fields are separate.
     */
    public void setSaltBytes(byte[] value) {
        this.saltBytes = value;
    }

    public void setSaltValues(String[] value) {
        this.saltValues = value;
    }

    public void setSecretText(String value) {
        this.secretText = value;
    }

    public void setSecureInput(boolean value) {
        this.secureInput = value;
    }

    public void setSecureKeypad(boolean value) {
        this.secureKeypad = value;
    }

    public void setSecureMode(boolean value) {
        this.secureMode = value;
    }

    public void setSerialKey(String value) {
        this.serialKey = value;
    }

    public void setSessionToken(String value) {
        this.sessionToken = value;
    }

    public void setShowBorder(boolean value) {
        this.showBorder = value;
    }

    public void setShowEcho(boolean value) {
        this.showEcho = value;
    }

    public void setShowHelp(boolean value) {
        this.showHelp = value;
    }

    public void setShowKeypad(boolean value) {
        this.showKeypad = value;
    }

    public void setShowKeys(boolean value) {
        this.showKeys = value;
    }

    public void setShowKeysLabel(boolean value) {
        this.showKeysLabel = value;
    }

    public void setShowMask(boolean value) {
        this.showMask = value;
    }

    public void setShowPreview(boolean value) {
        this.showPreview = value;
    }

    public void setShowShadow(boolean value) {
        this.showShadow = value;
    }

    public void setShowTitle(boolean value) {
        this.showTitle = value;
    }

    /**
     * Both isShuffleKeys and shuffleKeys() return this field; isShuffled reads a different field,
     * shuffled.
     */
    public void setShuffleKeys(boolean value) {
        this.shuffleKeys = value;
    }

    /**
     * Read back by getSizeOverride; addSizeSpec appends to a separate list instead.
     */
    public void setSizeSpec(String value) {
        this.sizeSpec = value;
    }

    public void setSkipMasking(boolean value) {
        this.skipMasking = value;
    }

    public void setSpaceAllowed(boolean value) {
        this.spaceAllowed = value;
    }

    public void setSpacing(int value) {
        this.spacing = value;
    }

    public void setSpecialChars(boolean value) {
        this.specialChars = value;
    }

    /**
     * Read back by getTheme.
     */
    public void setStyleName(String value) {
        this.styleName = value;
    }

    public void setSymbolsAllowed(boolean value) {
        this.symbolsAllowed = value;
    }

    public void setTagName(String value) {
        this.tagName = value;
    }

    public void setTextSize(float value) {
        this.textSize = value;
    }

    /**
     * Widens the int to float, e.g. 16 becomes 16.0f, overwriting any earlier float size.
     */
    public void setTextSize(int value) {
        this.textSize = value;
    }

    public void setTextSizeSp(int value) {
        this.textSizeSp = value;
    }

    public void setTextStyle(int value) {
        this.textStyle = value;
    }

    public void setTimeout(long value) {
        this.timeout = value;
    }

    public void setTouchSound(String value) {
        this.touchSound = value;
    }

    public void setTranslationLocale(String value) {
        this.translationLocale = value;
    }

    public void setTwoFieldMode(boolean value) {
        this.twoFieldMode = value;
    }

    public void setUppercase(boolean value) {
        this.uppercase = value;
    }

    public void setUseCustomKeys(boolean value) {
        this.useCustomKeys = value;
    }

    public void setUseIdLookup(boolean value) {
        this.useIdLookup = value;
    }

    /**
     * Read back by isRandomized.
     */
    public void setUseRandomKeys(boolean value) {
        this.useRandomKeys = value;
    }

    public void setUseSalt(boolean value) {
        this.useSalt = value;
    }

    public void setValueMap(HashMap<Integer,String> value) {
        this.valueMap = value;
    }

    public void setVibrateOnTouch(boolean value) {
        this.vibrateOnTouch = value;
    }

    /**
     * One call changes what all seven View getters return.
     */
    public void setView(View value) {
        this.view = value;
    }

    public void setViewIdOffset(int value) {
        this.viewIdOffset = value;
    }

    /**
     * alignRules has no initializer, so this reads null unless the field is written; otherwise it
     * returns the array itself.
     */
    public int[] getAlignRules() {
        return this.alignRules;
    }

    public String getBackgroundName() {
        return this.backgroundName;
    }

    public int getBottomMargin() {
        return this.bottomMargin;
    }

    public int getCapacity() {
        return this.capacity;
    }

    /**
     * Returns the int written by setMode.
     */
    public int getCharMode() {
        return this.mode;
    }

    public String getCloseSize() {
        return this.closeSize;
    }

    public View getContainerView() {
        return this.view;
    }

    public String getContentDescription() {
        return this.contentDescription;
    }

    /**
     * Null before the first submit and after clear; otherwise the very array passed to submit.
     */
    public byte[] getData() {
        return this.data;
    }

    public int getDeleteMode() {
        return this.deleteMode;
    }

    public byte[] getEncodedBytes() {
        return this.encodedBytes;
    }

    public String[] getEncryptedKeys() {
        return this.encryptedKeys;
    }

    public int getErrorMode() {
        return this.errorMode;
    }

    public NFilterExceptionListener getExceptionListener() {
        return this.exceptionListener;
    }

    public float getFixedWidth() {
        return this.fixedWidth;
    }

    /**
     * FALSE as initialized, never null at that point.
     */
    public Boolean getFlagBoxed() {
        return this.flagBoxed;
    }

    public int getFunctionBarHeight() {
        return this.functionBarHeight;
    }

    public int getHeightOverride() {
        return this.heightOverride;
    }

    public String getHint() {
        return this.hint;
    }

    public String getHintText() {
        return this.hintText;
    }

    /**
     * Returns INITIAL_MODE as set when the instance was built.
     */
    public long getInitialMode() {
        return this.initialMode;
    }

    public byte[] getInputData() {
        return this.inputData;
    }

    public int getInputMode() {
        return this.inputMode;
    }

    public int getInputType() {
        return this.inputType;
    }

    /**
     * Non-null unless setKeyBytes(null) was called; an empty array means no key bytes were set or
     * clear ran.
     */
    public byte[] getKeyBytes() {
        return this.keyBytes;
    }

    public int getKeyCount() {
        return this.keyCount;
    }

    /**
     * Returns the map from the map overload of setKeyLabels, null if none was given.
     */
    public HashMap<Integer,String> getKeyLabels() {
        return this.keyLabels;
    }

    public String getKeyName() {
        return this.keyName;
    }

    /**
     * 0 until one of the numeric setKeypadType overloads runs; the String overload leaves it
     * unchanged.
     */
    public long getKeypadType() {
        return this.keypadType;
    }

    public View getKeypadView() {
        return this.view;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getLayoutName() {
        return this.layoutName;
    }

    public int getLeftMargin() {
        return this.leftMargin;
    }

    /**
     * 64 unless setMaxLength changed it.
     */
    public int getMaxLength() {
        return this.maxLength;
    }

    public String getMenuButtonSize() {
        return this.menuButtonSize;
    }

    public int getMinLength() {
        return this.minLength;
    }

    /**
     * Returns modeName, not the int from setMode (see getCharMode).
     */
    public String getMode() {
        return this.modeName;
    }

    public String getNoHeadsetDescription() {
        return this.noHeadsetDescription;
    }

    public NFilterOnClickListener getOnClickListener() {
        return this.clickListener;
    }

    public int getOverrideSize() {
        return this.overrideSize;
    }

    public int getPadding() {
        return this.padding;
    }

    public View getParentView() {
        return this.parentView;
    }

    /**
     * Same field as getData.
     */
    public byte[] getRandomBytes() {
        return this.data;
    }

    public String getRefreshSize() {
        return this.refreshSize;
    }

    public int getReservedCount() {
        return this.reservedCount;
    }

    public String getResetSize() {
        return this.resetSize;
    }

    public int getRightMargin() {
        return this.rightMargin;
    }

    public String[] getSaltKeys() {
        return this.saltKeys;
    }

    public byte[] getSecretBytes() {
        return this.secretBytes;
    }

    /**
     * Returns sessionBytes, the same array getPayload and getEncodedKey return.
     */
    public byte[] getSessionBytes() {
        return this.sessionBytes;
    }

    public String getShuffleButtonSize() {
        return this.shuffleButtonSize;
    }

    public String getTalkbackHint() {
        return this.talkbackHint;
    }

    public View getTargetView() {
        return this.view;
    }

    /**
     * Returns the styleName written by setStyleName.
     */
    public String getTheme() {
        return this.styleName;
    }

    public String getThirdButtonSize() {
        return this.thirdButtonSize;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTitleA() {
        return this.titleA;
    }

    public String getTitleB() {
        return this.titleB;
    }

    public int getToolTipOffset() {
        return this.toolTipOffset;
    }

    public View getView() {
        return this.view;
    }

    public int getWidthPercent() {
        return this.widthPercent;
    }

    public boolean hasSecret() {
        return this.hasSecret;
    }

    public boolean includeChecksum() {
        return this.includeChecksum;
    }

    public boolean includeHash() {
        return this.includeHash;
    }

    public boolean includeSignature() {
        return this.includeSignature;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isActivityMode() {
        return this.activityMode;
    }

    public boolean isAlternate() {
        return this.alternate;
    }

    public boolean isAlternateTable() {
        return this.alternateTable;
    }

    public boolean isAutoHide() {
        return this.autoHide;
    }

    public boolean isAutoScroll() {
        return this.autoScroll;
    }

    public boolean isAutoSubmit() {
        return this.autoSubmit;
    }

    public boolean isCompact() {
        return this.compact;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isEncryptInput() {
        return this.encryptInput;
    }

    public boolean isEncryptPayload() {
        return this.encryptPayload;
    }

    /**
     * Same field as isEncryptedMode, written by setEncrypted.
     */
    public boolean isEncryptedInput() {
        return this.encrypted;
    }

    public boolean isErrorDialogEnabled() {
        return this.errorDialogEnabled;
    }

    public boolean isFixedLayout() {
        return this.fixedLayout;
    }

    public boolean isGestureEnabled() {
        return this.gestureEnabled;
    }

    public boolean isHideDisabled() {
        return this.hideDisabled;
    }

    public boolean isHideLayout() {
        return this.hideLayout;
    }

    public boolean isKeepValues() {
        return this.keepValues;
    }

    public boolean isLandscape() {
        return this.landscape;
    }

    public boolean isLogEnabled() {
        return this.logEnabled;
    }

    public boolean isPlainMode() {
        return this.plainMode;
    }

    /**
     * Returns useRandomKeys, written by setUseRandomKeys.
     */
    public boolean isRandomized() {
        return this.useRandomKeys;
    }

    public boolean isReportTyped() {
        return this.reportTyped;
    }

    public boolean isSecureMode() {
        return this.secureMode;
    }

    public boolean isSendEncoded() {
        return this.sendEncoded;
    }

    public boolean isSendHash() {
        return this.sendHash;
    }

    public boolean isSeparateWindow() {
        return this.separateWindow;
    }

    public boolean isShowPreview() {
        return this.showPreview;
    }

    public boolean isShuffleKeys() {
        return this.shuffleKeys;
    }

    /**
     * Reads shuffled, not the shuffleKeys field behind isShuffleKeys.
     */
    public boolean isShuffled() {
        return this.shuffled;
    }

    public boolean isTalkbackMode() {
        return this.talkbackMode;
    }

    public boolean isToolTipEnabled() {
        return this.toolTipEnabled;
    }

    public boolean isTopPosition() {
        return this.topPosition;
    }

    public boolean isUseAltLayout() {
        return this.useAltLayout;
    }

    public boolean isUseTalkback() {
        return this.useTalkback;
    }

    public boolean isVibrateOnTouch() {
        return this.vibrateOnTouch;
    }

    public boolean shuffleKeys() {
        return this.shuffleKeys;
    }

    public boolean useTalkbackSpeaker() {
        return this.useTalkbackSpeaker;
    }

    /**
     * Same field as getData.
     */
    public byte[] getDataBytes() {
        return this.data;
    }

    /**
     * Same field as getSessionBytes.
     */
    public byte[] getPayload() {
        return this.sessionBytes;
    }

    /**
     * Same field as getPadding.
     */
    public int getPaddingValue() {
        return this.padding;
    }

    public View getLayout() {
        return this.view;
    }

    /**
     * Returns layoutRes, written by setLayoutRes.
     */
    public int getLayoutId() {
        return this.layoutRes;
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public String getButtonOneSize() {
        return this.buttonOneSize;
    }

    /**
     * Returns sizeSpec, written by setSizeSpec.
     */
    public String getSizeOverride() {
        return this.sizeSpec;
    }

    public boolean usesActivityLayout() {
        return this.activityLayout;
    }

    public boolean isCustomLayout() {
        return this.customLayout;
    }

    public String getPopupMode() {
        return this.popupMode;
    }

    public int getFixedHeight() {
        return this.fixedHeight;
    }

    public int getButtonHeightOverride() {
        return this.buttonHeightOverride;
    }

    public boolean isBackgroundOverride() {
        return this.backgroundOverride;
    }

    public boolean hasBackgroundOverride() {
        return this.hasBackgroundOverride;
    }

    public boolean isSoundDisabled() {
        return this.soundDisabled;
    }

    public String[] getSubmitImages() {
        return this.submitImages;
    }

    public String[] getButtonNames() {
        return this.buttonNames;
    }

    public String[] getImageNames() {
        return this.imageNames;
    }

    public String[] getButtonImages() {
        return this.buttonImages;
    }

    public String getLayoutMode() {
        return this.layoutMode;
    }

    public int getLayoutHeightOverride() {
        return this.layoutHeightOverride;
    }

    public String getIdSuffix() {
        return this.idSuffix;
    }

    public int getInputBackgroundColor() {
        return this.inputBackgroundColor;
    }

    public String getBackgroundImage() {
        return this.backgroundImage;
    }

    public String getCancelSizeOverride() {
        return this.cancelSizeOverride;
    }

    public String getButtonTwoSize() {
        return this.buttonTwoSize;
    }

    public String getButtonThreeSize() {
        return this.buttonThreeSize;
    }

    public String getKeySizeOverride() {
        return this.keySizeOverride;
    }

    public boolean isFixedSize() {
        return this.fixedSize;
    }

    public boolean isSizeLocked() {
        return this.sizeLocked;
    }

    public boolean isTopMarginAdjusted() {
        return this.topMarginAdjusted;
    }

    public boolean isStatusBarShown() {
        return this.statusBarShown;
    }

    public boolean isRawMode() {
        return this.rawMode;
    }

    public boolean isHashed() {
        return this.hashed;
    }

    public boolean hasCancelButton() {
        return this.hasCancelButton;
    }

    public boolean useTouchListener() {
        return this.useTouchListener;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public int getBackspaceCount() {
        return this.backspaceCount;
    }

    public String getSeed() {
        return this.seed;
    }

    /**
     * Returns data, the bytes submit stores, not the keyData field setKeyData writes.
     */
    public byte[] getKeyData() {
        return this.data;
    }

    /**
     * Same field as getData.
     */
    public byte[] getSeedData() {
        return this.data;
    }

    /**
     * Same field as getSessionBytes.
     */
    public byte[] getEncodedKey() {
        return this.sessionBytes;
    }

    public View getRootContainer() {
        return this.view;
    }

    public View getContentView() {
        return this.view;
    }

    public String getLayoutType() {
        return this.layoutType;
    }

    public int getAltMode() {
        return this.altMode;
    }

    /**
     * Same field as getButtonOneSize.
     */
    public String getButtonOneSpec() {
        return this.buttonOneSize;
    }

    public String getButtonTwoSpec() {
        return this.buttonTwoSize;
    }

    public String getButtonThreeSpec() {
        return this.buttonThreeSize;
    }

    /**
     * Same field as getButtonOneSize.
     */
    public String getSizeOne() {
        return this.buttonOneSize;
    }

    public String getSizeTwo() {
        return this.buttonTwoSize;
    }

    public String getSizeThree() {
        return this.buttonThreeSize;
    }

    public int getClearMode() {
        return this.clearMode;
    }

    public String getFallbackName() {
        return this.fallbackName;
    }

    /**
     * Returns the int fixedSizeValue; isFixedSize returns the separate boolean fixedSize.
     */
    public int getFixedSize() {
        return this.fixedSizeValue;
    }

    public int getKeyHeightOverride() {
        return this.keyHeightOverride;
    }

    public int getLayoutHeight() {
        return this.layoutHeight;
    }

    /**
     * Returns maskType, written by setMaskType.
     */
    public int getMaskMode() {
        return this.maskType;
    }

    public int getRemainingLength() {
        return this.remainingLength;
    }

    public int getState() {
        return this.state;
    }

    public int getVerticalOffset() {
        return this.verticalOffset;
    }

    public boolean hasTooltipView() {
        return this.hasTooltipView;
    }

    public boolean isCancelTouchEnabled() {
        return this.cancelTouchEnabled;
    }

    public boolean isDirectOutput() {
        return this.directOutput;
    }

    /**
     * Same field as isEncryptedInput.
     */
    public boolean isEncryptedMode() {
        return this.encrypted;
    }

    /**
     * Returns locked, written by setLocked.
     */
    public boolean isLayoutLocked() {
        return this.locked;
    }

    public boolean shouldAdjustTop() {
        return this.adjustTop;
    }

    public boolean useCustomBackground() {
        return this.useCustomBackground;
    }

    /**
     * Returns saltBytes, written by setSaltBytes.
     */
    public byte[] getSaltData() {
        return this.saltBytes;
    }

    /**
     * Appends in call order, keeping duplicates and null.
     */
    public void addMessage(String message) {
        this.messages.add(message);
    }

    /**
     * Appends in call order; sizeSpec, read by getSizeOverride, is left unchanged.
     */
    public void addSizeSpec(String sizeSpec) {
        this.sizeSpecs.add(sizeSpec);
    }

    /* The entered key handed over by the keypad; the listeners get it as their data. */
    public void submit(byte[] key) {
        // Keeps the caller's array itself, so later writes by the caller change what getData and
        // its aliases return.
        this.data = key;
    }

    /**
     * Delegates to submit, so any change to submit applies here too.
     */
    public void storeBytes(byte[] key) {
        submit(key);
    }

    /**
     * Delegates to submit, like storeBytes and storeInput.
     */
    public void setLastInput(byte[] key) {
        submit(key);
    }

    /**
     * Delegates to submit.
     */
    public void storeInput(byte[] key) {
        submit(key);
    }

    /* Lets go of the views, listeners and the input kept for the keypad. */
    public void clear() {
        // Both lists are emptied in place, so any reference a caller holds to them sees them empty
        // too.
        this.messages.clear();
        this.sizeSpecs.clear();
        // View, parent view and both listeners go to null, so every View getter returns null after
        // this.
        this.view = null;
        this.parentView = null;
        this.clickListener = null;
        this.exceptionListener = null;
        // Input goes to null, so getData, getInputData and their aliases return null until the
        // next submit or set.
        this.data = null;
        this.inputData = null;
        this.inputBytes = null;
        // These two get fresh empty arrays instead of null, matching their initial state, so their
        // getters stay non-null.
        this.keyBytes = new byte[0];
        this.secretBytes = new byte[0];
    }
}
