/*
 * Hosts a secure on-screen keypad in an activity that reads its whole setup from the launching
 * intent. onCreate copies the extras into fields and into a KeypadConfig, sizes a KeypadLayout for
 * the screen, creates a KeypadPanel controller, and then calls onConfigurationChanged itself. That
 * call builds the SecureInputLayout2 view once and lays it out for the current orientation. Each
 * key press arrives in onClick(NFilterTO), which decrypts the input, builds a masked echo, writes
 * it to the edit fields, schedules handler messages 100 and 200, and zeroes the decrypted bytes.
 * The static accessors expose private state to companion classes, and finish and onDestroy cancel
 * pending messages and release references.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.KeyEvent;
import android.view.View;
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
 * Besides the keypad callbacks, the class acts as a KeyListener whose key methods consume every
 * hardware key event, so typing only reaches the fields through the on-screen keypad.
 */
public class NFilterNum
extends Activity
implements NFilterOnClickListener,
KeyListener {
    /**
     * Assigned in onCreate once the keypad layout exists; each orientation refresh hands the
     * layout back to it through canProcess.
     */
    public ViewHost controller;
    /**
     * Holds the latest encrypted input from NFilterTO.getKey; onClick decrypts it only to build
     * the display mask.
     */
    public String encryptedText;
    public String echoedText;
    public String tagValue;
    /**
     * Number of characters entered so far, taken from NFilterTO.getCount; it sets how many mask
     * characters are produced.
     */
    public int inputLength;
    /**
     * Receives message codes 100 and 200, sent with a 2000 ms delay from onClick; finish,
     * onDestroy and onConfigurationChanged remove both codes so nothing stale fires after a
     * relayout or teardown.
     */
    public Handler handler;
    /**
     * Checked before showFocusHint in buildKeypadView, so when both are set the left alignment
     * wins.
     */
    private boolean secureMode;
    /**
     * Created in onCreate before the controller; onConfigurationChanged and both refresh methods
     * dereference it, so it must be set before they run.
     */
    private KeypadLayout keypad;
    private String labelText;
    private String titleText;
    private String hintText;
    private int maxLength;
    private int inputMode;
    private String colorValue;
    private String bgImagePath;
    private int descriptionTextSize;
    private Intent intent;
    private String hostPackage;
    private boolean showFocusHint;
    private boolean useDefaultLayout;
    /**
     * When set, the input is shown in two edit fields split after six characters, and the maximum
     * length becomes 13.
     */
    private boolean numericPad;
    private boolean blockScreenshot;
    private boolean autoFocus;
    private boolean showKeypadButton;
    private boolean rotateKeypad;
    /**
     * Taken from NFilterTO.isEnabled; for input types 4 and 5 it switches the mask to the form
     * without a plain last character.
     */
    private boolean isDeleteEvent;
    private boolean useMask;
    private String backgroundColor;
    private String fontFile;
    private String textTypeFace;
    private boolean showTitle;
    /**
     * Selects the mask style in onClick: 0 echoes plain text, 1 hides all but the last character,
     * 2 hides everything, and 4 and 5 show the first six characters.
     */
    private int inputType;
    private int padding;
    private int keyCount;
    private int maxDigits;
    private String secretText;
    private String maskedValue;
    private String splitLengths;
    /**
     * Maximum input length and per-character field count: 13 for the numeric pad or input type 5,
     * otherwise the parsed extra, or 64 when that extra is empty.
     */
    private int splitCount;
    private boolean requestFocusOnEdit;
    private boolean clearOnFocus;
    private boolean shuffleKeys;
    private Bitmap keyImage;
    private String callerAction;
    private boolean useCustomOrientation;
    private int forcedWidth;
    private int forcedHeight;
    private boolean hasLocale;
    private boolean showEcho;
    private String errorMessage;
    private String secondaryMessage;
    private String tertiaryMessage;
    private int textSizeSp;
    private int viewIdOffset;
    private String pageTag;
    private int layoutRes;
    private String customLabel;
    private boolean retainState;
    private String fontAssetPath;
    private int dialogWidth;
    private int dialogHeight;
    private int panelRightMargin;
    private int borderWidth;
    /**
     * When false, and the keypad's width plus height exceeds 2080, the refresh methods double the
     * grid size.
     */
    private boolean wrapsOnEnd;
    private boolean keyboardSound;
    private float textSize;
    private HashMap<Integer, String> valueMap;
    private String outputPath;
    private String[] hintArray;
    private String[] labelArray;
    private boolean confirmOnExit;
    private boolean allowNavigation;
    private String translationLocale;
    private boolean vibrateOnTouch;
    private boolean disableCopy;
    private int minHeight;
    private String backgroundColorHex;
    /**
     * Read from the intent; when true, the salt bytes from the intent are passed into the config.
     */
    private boolean finished;
    private BroadcastReceiver screenStateReceiver;
    /**
     * Built lazily by buildKeypadView and reset to null by finish and onDestroy; onClick writes
     * the masked text into its fields.
     */
    private SecureInputLayout2 keypadView;
    /**
     * This field and the next three hold the latest NFilterTO data, path, text and label, replaced
     * on each onClick and read through the static accessors.
     */
    private byte[] encryptedBytes;
    private String salt;
    private String pinIv;
    private String lastInputKey;
    /**
     * View found by name in the refresh methods; the layout runnables are posted to it.
     */
    private View anchorView;

    /**
     * 0 is InputType.TYPE_NULL, so no text input class is reported for this listener.
     */
    @Override
    public int getInputType() {
        return 0;
    }

    /**
     * Returns null before the first onConfigurationChanged and again after finish or onDestroy.
     */
    public static SecureInputLayout2 getKeypadView(NFilterNum activity) {
        return activity.keypadView;
    }

    public static boolean isBlockScreenshot(NFilterNum activity) {
        return activity.blockScreenshot;
    }

    /**
     * Returning true marks the event as handled, so it is never applied to the Editable.
     */
    @Override
    public boolean onKeyDown(View v, Editable text, int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Consumes multi-character and other key events in the same way as onKeyDown.
     */
    @Override
    public boolean onKeyOther(View view, Editable text, KeyEvent event) {
        return true;
    }

    /**
     * Returns the data from the most recent onClick, or null before the first key press.
     */
    public static byte[] getEncryptedBytes(NFilterNum activity) {
        return activity.encryptedBytes;
    }

    /**
     * Reflects the boolean intent extra read in onCreate, which also controls whether salt bytes
     * reach the config.
     */
    public static boolean isFinished(NFilterNum activity) {
        return activity.finished;
    }

    public static String getSalt(NFilterNum activity) {
        return activity.salt;
    }

    public static String getPinIv(NFilterNum activity) {
        return activity.pinIv;
    }

    public static boolean isUseMask(NFilterNum activity) {
        return activity.useMask;
    }

    public static String getHostPackage(NFilterNum activity) {
        return activity.hostPackage;
    }

    public static String getLastInputKey(NFilterNum activity) {
        return activity.lastInputKey;
    }

    /**
     * Consumes key releases as well, so no half-handled key pair leaks through.
     */
    @Override
    public boolean onKeyUp(View v, Editable text, int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * LocalBroadcastManager only delivers broadcasts sent through the same manager in this
     * process; the matching unregister is in onDestroy.
     */
    private void registerScreenReceiver() {
        IntentFilter screenFilter = new IntentFilter(AttributeNames.xorDecode(""));
        LocalBroadcastManager.getInstance(this.getBaseContext()).registerReceiver(this.screenStateReceiver, screenFilter);
    }

    /**
     * Left empty because this listener tracks no meta key state.
     */
    @Override
    public void clearMetaKeyState(View view, Editable content, int states) {
    }

    /**
     * Sets the defaults, most of which onCreate overwrites from intent extras. The handler and
     * receiver are created here so that both exist before onCreate registers the receiver.
     */
    public NFilterNum() {
        this.keypad = null;
        this.labelText = "";
        this.titleText = "";
        this.hintText = null;
        this.maxLength = 0;
        this.inputMode = 0;
        this.colorValue = "";
        this.bgImagePath = null;
        this.descriptionTextSize = 0;
        this.intent = null;
        this.hostPackage = "";
        this.showFocusHint = false;
        this.useDefaultLayout = true;
        this.numericPad = false;
        this.controller = null;
        this.blockScreenshot = false;
        this.autoFocus = false;
        this.showKeypadButton = false;
        this.rotateKeypad = true;
        this.isDeleteEvent = false;
        this.useMask = false;
        this.backgroundColor = null;
        this.fontFile = null;
        this.textTypeFace = null;
        this.showTitle = false;
        this.inputType = 1;
        this.padding = 0;
        this.keyCount = 0;
        this.maxDigits = 3;
        this.secretText = "";
        this.maskedValue = "";
        this.splitLengths = "";
        this.splitCount = 0;
        this.requestFocusOnEdit = false;
        this.clearOnFocus = false;
        this.shuffleKeys = false;
        this.keyImage = null;
        this.callerAction = null;
        this.useCustomOrientation = false;
        this.forcedWidth = 0;
        this.forcedHeight = 0;
        this.hasLocale = false;
        this.showEcho = false;
        this.errorMessage = null;
        this.secondaryMessage = null;
        this.tertiaryMessage = null;
        this.textSizeSp = 0;
        this.viewIdOffset = 0;
        this.pageTag = null;
        this.layoutRes = 0;
        this.customLabel = null;
        this.retainState = false;
        this.fontAssetPath = "";
        this.dialogWidth = 0;
        this.dialogHeight = 0;
        this.panelRightMargin = 0;
        this.borderWidth = 1;
        this.wrapsOnEnd = true;
        this.keyboardSound = true;
        this.textSize = 0.0f;
        this.valueMap = null;
        this.outputPath = null;
        // These two-element arrays are replaced in onCreate by getStringArrayExtra, which returns
        // null when the extra is absent.
        this.hintArray = new String[2];
        this.labelArray = new String[2];
        this.confirmOnExit = false;
        this.allowNavigation = false;
        this.translationLocale = null;
        this.vibrateOnTouch = false;
        this.disableCopy = false;
        this.minHeight = 0;
        // Replaced in onCreate by the intent value; an empty string there skips the background
        // colour in the config.
        this.backgroundColorHex = BooleanFileStore.xorUnscramble("");
        this.finished = false;
        this.handler = new MaskRefreshHandler(this);
        this.screenStateReceiver = new CancelReceiver(this);
        this.keypadView = null;
        this.encryptedText = null;
        this.echoedText = "";
        this.tagValue = null;
        this.inputLength = 0;
        this.encryptedBytes = null;
        this.salt = null;
        this.pinIv = null;
        this.lastInputKey = null;
        this.anchorView = null;
    }

    public static String getSecretText(NFilterNum activity) {
        return activity.secretText;
    }

    /**
     * Copies the launch settings onto a new SecureInputLayout2. The early return means only the
     * first call after creation or finish does any work, so later orientation changes reuse the
     * same view.
     */
    private void buildKeypadView() {
        if (this.keypadView != null) {
            return;
        }
        this.keypadView = new SecureInputLayout2(this, this.hostPackage);
        this.keypadView.footerText = this.labelText;
        NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble("") + this.maxLength + AttributeNames.xorDecode("") + this.keyCount + BooleanFileStore.xorUnscramble("") + this.maxDigits);
        this.keypadView.titleTextSize = this.maxLength;
        this.keypadView.titleTextUnit = this.inputMode;
        this.keypadView.descriptionText = this.colorValue;
        this.keypadView.descriptionColor = this.bgImagePath;
        // Zero keeps the view's own description text size.
        if (this.descriptionTextSize != 0) {
            this.keypadView.descriptionTextSize = this.descriptionTextSize;
        }
        this.keypadView.inputTextSize = this.padding;
        this.keypadView.fixedHeight = this.keyCount;
        this.keypadView.inputGravity = this.maxDigits;
        this.keypadView.mirrored = this.clearOnFocus;
        this.keypadView.hasBitmap = this.shuffleKeys;
        this.keypadView.backgroundBitmap = this.keyImage;
        NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble("") + this.maskedValue);
        NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble("") + this.splitLengths);
        // splitLengths takes priority over maskedValue. The first split part becomes the prefix
        // and the rest become integer indexes, so parts {"A","0","2"} give prefix "A" and indexes
        // {0,2}; a non-numeric index part makes parseInt throw NumberFormatException.
        if (this.splitLengths != null && !this.splitLengths.equals("")) {
            // first part is the group prefix, the rest are field indexes
            String[] parsed = this.splitLengths.split(AttributeNames.xorDecode(""));
            this.keypadView.fieldGroupPrefix = parsed[0];
            this.keypadView.fieldGroupSize = this.splitCount;
            // With only one part this array is empty, so the view gets no field indexes.
            int[] array = new int[parsed.length - 1];
            int i = 0;
            while (i < array.length) {
                array[i] = Integer.parseInt(parsed[i + 1]);
                ++i;
            }
            this.keypadView.fieldIndexes = array;
        } else if (this.maskedValue != null && !this.maskedValue.equals("")) {
            this.keypadView.fieldGroupName = this.maskedValue;
            this.keypadView.fieldCount = this.splitCount;
        }
        this.keypadView.skipLayout = this.autoFocus;
        this.keypadView.showFooterIcon = this.showTitle;
        this.keypadView.dualInput = this.numericPad;
        // These optional overrides only replace the view's defaults when a value was supplied.
        if (this.backgroundColor != null) {
            this.keypadView.backgroundColor = this.backgroundColor;
        }
        if (this.hintText != null) {
            this.keypadView.titleColor = this.hintText;
        }
        if (!this.fontFile.equals("")) {
            this.keypadView.iconSpec = this.fontFile;
        }
        if (!this.textTypeFace.equals("")) {
            this.keypadView.footerBackground = this.textTypeFace;
        }
        if (this.errorMessage != null) {
            this.keypadView.buttonSizeSpec = this.errorMessage;
        }
        if (this.secondaryMessage != null) {
            this.keypadView.keySizeSpec = this.secondaryMessage;
        }
        if (this.tertiaryMessage != null) {
            this.keypadView.inputSizeSpec = this.tertiaryMessage;
        }
        // Size and margin extras only apply when positive, so zero or a negative value leaves the
        // view defaults.
        if (this.dialogWidth > 0) {
            this.keypadView.panelWidth = this.dialogWidth;
        }
        if (this.dialogHeight > 0) {
            this.keypadView.panelLeftMargin = this.dialogHeight;
        }
        if (this.panelRightMargin > 0) {
            this.keypadView.panelRightMargin = this.panelRightMargin;
        }
        // borderWidth defaults to 16 from the intent, so this is applied unless the caller passes
        // zero or less.
        if (this.borderWidth > 0) {
            this.keypadView.panelGravity = this.borderWidth;
        }
        if (this.minHeight > 0) {
            this.keypadView.minHeight = this.minHeight;
        }
        this.keypadView.customKeypad = this.requestFocusOnEdit;
        // Must run after every property above is copied and before titleView and the buttons are
        // used below, because those views come from this call.
        this.keypadView.initViews();
        // A null or empty path keeps the layout's typeface; one specific name selects
        // Typeface.DEFAULT, and any other value is loaded from the app's assets.
        if (this.fontAssetPath != null && !this.fontAssetPath.equals("")) {
            if (BooleanFileStore.xorUnscramble("").equalsIgnoreCase(this.fontAssetPath)) {
                this.keypadView.titleView.setTypeface(Typeface.DEFAULT);
            } else {
                Typeface tf = Typeface.createFromAsset(this.getAssets(), this.fontAssetPath);
                this.keypadView.titleView.setTypeface(tf);
            }
        }
        this.keypadView.titleView.setText(this.titleText);
        // Both bottom buttons get listeners bound to this activity once initViews has created
        // them.
        this.keypadView.leftButton.setOnClickListener(new SubmitClickListener(this));
        this.keypadView.rightButton.setOnClickListener(new NumCancelListener(this));
        // The optional extra button and its two related ids are resolved by name in hostPackage at
        // runtime, then shown and wired to a listener that receives both ids.
        if (this.showKeypadButton) {
            int nrTelButtonId = this.getResources().getIdentifier(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble(""), this.hostPackage);
            int additionalId = this.getResources().getIdentifier(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble(""), this.hostPackage);
            ImageView nrTelButton = (ImageView)this.findViewById(this.getResources().getIdentifier(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble(""), this.hostPackage));
            nrTelButton.setVisibility(View.VISIBLE);
            nrTelButton.setOnClickListener(new SendEventClickListener(this, nrTelButtonId, additionalId));
        }
        // If neither flag is set, both alignment flags keep the values the view already had.
        if (this.secureMode) {
            this.keypadView.leftAligned = true;
            this.keypadView.rightAligned = false;
        } else if (this.showFocusHint) {
            this.keypadView.leftAligned = false;
            this.keypadView.rightAligned = true;
        }
    }

    /**
     * Returns the layout created in onCreate; it is null after onDestroy or if onCreate returned
     * early.
     */
    public static KeypadLayout getKeypad(NFilterNum activity) {
        return activity.keypad;
    }

    /**
     * Pairs with registerScreenReceiver, which onCreate calls before any possible early return.
     */
    private void unregisterScreenReceiver() {
        LocalBroadcastManager.getInstance(this.getBaseContext()).unregisterReceiver(this.screenStateReceiver);
    }

    /**
     * Cancels both delayed messages before keypadView is cleared, so the handler cannot run
     * against a view that has been released.
     */
    @Override
    public void finish() {
        if (this.handler != null) {
            this.handler.removeMessages(100);
            this.handler.removeMessages(200);
        }
        NFilter.reset();
        this.keypadView = null;
        super.finish();
    }

    /**
     * Returns the launching intent stored at the start of onCreate.
     */
    public static Intent getStartIntent(NFilterNum activity) {
        return activity.intent;
    }

    /**
     * Adds the code 110 to the launching intent and returns it with RESULT_CANCELED. setResult has
     * to come first, because super.onBackPressed finishes the activity and the result is taken at
     * that point.
     */
    @Override
    public void onBackPressed() {
        Intent intent = this.getIntent();
        intent.putExtra(AttributeNames.xorDecode(""), 110);
        this.setResult(Activity.RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    /**
     * Runs on configuration changes and once directly from the end of onCreate. It cancels pending
     * mask messages, builds the view if needed, chooses the keypad type and name, then relayouts
     * for landscape (2) or portrait (1); any other orientation skips the relayout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        NFilterLOG.log(BooleanFileStore.xorUnscramble(""), AttributeNames.xorDecode("") + newConfig.orientation);
        if (this.handler != null) {
            this.handler.removeMessages(100);
            this.handler.removeMessages(200);
        }
        this.buildKeypadView();
        // Type 7 is used only when rotation is enabled and the layout name matches; every other
        // case resets the type to 0.
        if (this.rotateKeypad && this.keypad.getLayoutName().equals(BooleanFileStore.xorUnscramble(""))) {
            this.keypad.setType(7);
        } else {
            this.keypad.setType(0);
        }
        if (this.useCustomOrientation) {
            // With custom orientation the name is empty and the new orientation value is passed
            // along with it.
            this.keypad.setNameAndMode("", newConfig.orientation);
        } else {
            this.keypad.setName(AttributeNames.xorDecode(""));
        }
        switch (newConfig.orientation) {
            case 2: {
                this.refreshKeypadLandscape();
                break;
            }
            case 1: {
                this.refreshKeypadPortrait();
            }
        }
        // The superclass is notified only after the keypad has been rebuilt for the new
        // configuration.
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Lays out the keypad for landscape. For screen size groups 3 to 5 with a matching layout
     * name, the default layout uses a 3x4 grid, or 6x12 when wrapping is off and width plus height
     * exceeds 2080 (for example 1200 + 1920 = 3120). Otherwise it uses 3x8 or 6x16.
     */
    private void refreshKeypadLandscape() {
        int sdkVersion = Build.VERSION.SDK_INT;
        int currentScreenSize = NFilterUtils.getScreenSizeGroup(sdkVersion);
        int totalScreenSizeForCalculation = this.keypad.getWidth() + this.keypad.getHeight();
        NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble("") + currentScreenSize);
        // Both conditions must hold: one of the three size groups and one of two layout names.
        if ((currentScreenSize == 3 || currentScreenSize == 4 || currentScreenSize == 5) && (this.keypad.getLayoutName().equals(AttributeNames.xorDecode("")) || this.keypad.getLayoutName().equals(BooleanFileStore.xorUnscramble("")))) {
            if (this.useDefaultLayout) {
                this.keypad.setGridSize(3, 4);
                // The second setGridSize call replaces the first, so the larger grid is used only
                // when both conditions hold.
                if (!this.wrapsOnEnd && totalScreenSizeForCalculation > 2080) {
                    this.keypad.setGridSize(6, 12);
                }
                // The key width is read after the grid is set, so it reflects the final grid.
                this.keypadView.layoutLarge(this.keypad.getKeyWidth());
            } else {
                this.keypad.setGridSize(3, 8);
                if (!this.wrapsOnEnd && totalScreenSizeForCalculation > 2080) {
                    this.keypad.setGridSize(6, 16);
                }
                // Looks up an anchor and hides two views by name, then posts the landscape layout
                // work to the anchor's message queue so it runs after the current layout call has
                // returned.
                this.anchorView = this.findViewById(this.getResources().getIdentifier(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble(""), this.hostPackage));
                this.findViewById(this.getResources().getIdentifier(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble(""), this.hostPackage)).setVisibility(View.INVISIBLE);
                this.findViewById(this.getResources().getIdentifier(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble(""), this.hostPackage)).setVisibility(View.INVISIBLE);
                this.anchorView.post(new LandscapeRunnable(this));
            }
        } else if (this.keypad.getLayoutName().equals(AttributeNames.xorDecode(""))) {
            this.keypadView.layoutCompact();
            this.keypadView.resetLayout();
        } else {
            this.keypadView.layoutCompact();
        }
        // Hands the updated layout back to the controller; the boolean result is ignored here,
        // unlike in onCreate.
        this.controller.canProcess(this.keypad);
    }

    /**
     * Portrait version of the landscape refresh. On large screens with a matching name the default
     * layout uses 3x6, or 6x12 when doubled, and the other layout uses 3x8, or 6x16.
     */
    private void refreshKeypadPortrait() {
        int sdkVersion = Build.VERSION.SDK_INT;
        int currentScreenSize = NFilterUtils.getScreenSizeGroup(sdkVersion);
        int totalScreenSizeForCalculation = this.keypad.getWidth() + this.keypad.getHeight();
        NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble("") + currentScreenSize);
        if ((currentScreenSize == 3 || currentScreenSize == 4 || currentScreenSize == 5) && (this.keypad.getLayoutName().equals(AttributeNames.xorDecode("")) || this.keypad.getLayoutName().equals(BooleanFileStore.xorUnscramble("")))) {
            if (this.useDefaultLayout) {
                this.keypad.setGridSize(3, 6);
                if (!this.wrapsOnEnd && totalScreenSizeForCalculation > 2080) {
                    this.keypad.setGridSize(6, 12);
                }
                this.keypadView.layoutSmall(this.keypad.getKeyWidth());
            } else {
                this.keypad.setGridSize(3, 8);
                if (!this.wrapsOnEnd && totalScreenSizeForCalculation > 2080) {
                    this.keypad.setGridSize(6, 16);
                }
                // Same deferred pattern as landscape: two views are hidden and the work is posted
                // to the anchor view.
                this.anchorView = this.findViewById(this.getResources().getIdentifier(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble(""), this.hostPackage));
                this.findViewById(this.getResources().getIdentifier(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble(""), this.hostPackage)).setVisibility(View.INVISIBLE);
                this.findViewById(this.getResources().getIdentifier(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble(""), this.hostPackage)).setVisibility(View.INVISIBLE);
                this.anchorView.post(new PortraitRunnable(this));
            }
        } else if (this.keypad.getLayoutName().equals(AttributeNames.xorDecode("")) && this.keypad.getDensity() == 160) {
            this.keypadView.layoutAlternate(this.keypad.getKeyWidth());
        } else {
            this.keypadView.showLayout(this.keypad.getKeyWidth());
        }
        // This check runs after the branch above, so a matching name applies the alternate layout
        // last, even after showLayout.
        if (this.keypad.getLayoutName().equals(BooleanFileStore.xorUnscramble(""))) {
            this.keypadView.layoutAlternate(this.keypad.getKeyWidth());
        }
        // As in landscape, the result of canProcess is not checked here.
        this.controller.canProcess(this.keypad);
    }

    public static View getAnchorView(NFilterNum activity) {
        return activity.anchorView;
    }

    /**
     * Reads all launch extras, builds the config, the keypad layout and the controller, then
     * triggers the first layout by calling onConfigurationChanged directly. The order matters: the
     * window feature is requested before setContentView, and the keypad must exist before the
     * controller and the relayout use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion > Build.VERSION_CODES.GINGERBREAD_MR1) {
            // FLAG_SECURE: keep the keypad out of screenshots and recents
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Registered before any early return below, so the unregister in onDestroy always has a
        // matching registration.
        this.registerScreenReceiver();
        this.intent = this.getIntent();
        this.callerAction = this.intent.getStringExtra(AttributeNames.xorDecode(""));
        this.hasLocale = this.intent.getBooleanExtra(BooleanFileStore.xorUnscramble(""), false);
        // The locale is applied before any layout is inflated, so the resources loaded afterwards
        // use it.
        if (this.hasLocale) {
            this.setLocale(this.callerAction);
        }
        // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView, or the
        // framework throws AndroidRuntimeException.
        this.requestWindowFeature(1);
        NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble(""));
        try {
            PackageManager packageManager = this.getPackageManager();
            // The package name is used for every getIdentifier lookup below; if the lookup fails
            // it stays "" and the error is only logged.
            this.hostPackage = packageManager.getPackageInfo(this.getPackageName(), 0).packageName;
            if (this.hostPackage.equals("") && this.hostPackage.equals(null)) {
                NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble(""));
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble("") + e);
        }
        // A result of 0 means the layout was not found; the activity then stays without content,
        // keypad or controller.
        int layoutID = this.getResources().getIdentifier(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble(""), this.hostPackage);
        if (layoutID == 0) {
            NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble(""));
            return;
        }
        NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble("") + layoutID);
        this.setContentView(layoutID);
        NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble(""));
        // These extras are kept in locals and used only when the config is filled in further down.
        byte[] encryptByte = this.intent.getByteArrayExtra(AttributeNames.xorDecode(""));
        String secretKey = StringUtils.orEmpty(this.intent.getStringExtra(BooleanFileStore.xorUnscramble("")));
        byte[] saltByte = this.intent.getByteArrayExtra(AttributeNames.xorDecode(""));
        // isHelp and isCustom are read and logged only; nothing else uses them.
        boolean isHelp = this.intent.getBooleanExtra(BooleanFileStore.xorUnscramble(""), true);
        NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble("") + isHelp);
        boolean isCustom = this.intent.getBooleanExtra(AttributeNames.xorDecode(""), true);
        NFilterLOG.log(BooleanFileStore.xorUnscramble(""), AttributeNames.xorDecode("") + isCustom);
        this.rotateKeypad = this.intent.getBooleanExtra(BooleanFileStore.xorUnscramble(""), true);
        NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble("") + this.rotateKeypad);
        boolean useRecommendedInput = this.intent.getBooleanExtra(AttributeNames.xorDecode(""), false);
        this.blockScreenshot = this.intent.getBooleanExtra(BooleanFileStore.xorUnscramble(""), false);
        this.useCustomOrientation = this.intent.getBooleanExtra(AttributeNames.xorDecode(""), false);
        this.forcedWidth = this.intent.getIntExtra(BooleanFileStore.xorUnscramble(""), 0);
        this.forcedHeight = this.intent.getIntExtra(AttributeNames.xorDecode(""), 0);
        this.numericPad = this.intent.getBooleanExtra(BooleanFileStore.xorUnscramble(""), false);
        String inputData = this.intent.getStringExtra(AttributeNames.xorDecode(""));
        this.autoFocus = this.intent.getBooleanExtra(BooleanFileStore.xorUnscramble(""), false);
        this.showTitle = this.intent.getBooleanExtra(AttributeNames.xorDecode(""), false);
        NFilterLOG.log(BooleanFileStore.xorUnscramble(""), AttributeNames.xorDecode("") + this.showTitle);
        this.labelText = StringUtils.orEmpty(this.intent.getStringExtra(BooleanFileStore.xorUnscramble("")));
        NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble("") + this.labelText);
        this.titleText = StringUtils.orEmpty(this.intent.getStringExtra(AttributeNames.xorDecode("")));
        this.hintText = StringUtils.orEmpty(this.intent.getStringExtra(BooleanFileStore.xorUnscramble("")));
        NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble("") + this.hintText);
        this.maxLength = this.intent.getIntExtra(AttributeNames.xorDecode(""), 0);
        this.inputMode = this.intent.getIntExtra(BooleanFileStore.xorUnscramble(""), 0);
        this.colorValue = StringUtils.orEmpty(this.intent.getStringExtra(AttributeNames.xorDecode("")));
        this.bgImagePath = StringUtils.orEmpty(this.intent.getStringExtra(BooleanFileStore.xorUnscramble("")));
        NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble("") + this.bgImagePath);
        this.descriptionTextSize = this.intent.getIntExtra(AttributeNames.xorDecode(""), 0);
        this.useMask = this.intent.getBooleanExtra(BooleanFileStore.xorUnscramble(""), false);
        NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble("") + this.useMask);
        // The guard runs in the middle of onCreate, before the remaining extras are read.
        if (this.useMask) {
            new AppSecurityGuard(this).checkAndLaunch(true);
        }
        this.requestFocusOnEdit = this.intent.getBooleanExtra(AttributeNames.xorDecode(""), false);
        this.secureMode = this.intent.getBooleanExtra(BooleanFileStore.xorUnscramble(""), false);
        NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble("") + this.secureMode);
        this.showFocusHint = this.intent.getBooleanExtra(AttributeNames.xorDecode(""), false);
        NFilterLOG.log(BooleanFileStore.xorUnscramble(""), AttributeNames.xorDecode("") + this.showFocusHint);
        this.useDefaultLayout = this.intent.getBooleanExtra(BooleanFileStore.xorUnscramble(""), true);
        NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble("") + this.useDefaultLayout);
        // This flag is used only as the argument to verifyAndSendReport, which runs only when the
        // keypad button is enabled.
        boolean closeOnOutsideTouch = this.intent.getBooleanExtra(AttributeNames.xorDecode(""), false);
        this.showKeypadButton = this.intent.getBooleanExtra(BooleanFileStore.xorUnscramble(""), false);
        if (this.showKeypadButton) {
            this.verifyAndSendReport(closeOnOutsideTouch);
        }
        String inputTypeText = StringUtils.orEmpty(this.intent.getStringExtra(AttributeNames.xorDecode("")));
        NFilterLOG.log(BooleanFileStore.xorUnscramble(""), AttributeNames.xorDecode("") + inputTypeText);
        // A non-numeric extra makes parseInt throw here; nothing catches it.
        if (!inputTypeText.equals("")) {
            this.inputType = Integer.parseInt(inputTypeText);
        }
        // For example, the numeric pad gives 13, input type 5 gives 13, an extra of "8" gives 8,
        // and an empty extra gives 64.
        this.splitCount = 0;
        if (this.numericPad) {
            this.splitCount = 13;
        } else if (this.inputType == 5) {
            this.splitCount = 13;
        } else {
            String maxEditTextLength = StringUtils.orEmpty(this.intent.getStringExtra(BooleanFileStore.xorUnscramble("")));
            if (!maxEditTextLength.equals("")) {
                this.splitCount = Integer.parseInt(maxEditTextLength);
                NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble("") + this.splitCount);
            } else {
                this.splitCount = 64;
                NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble("") + this.splitCount);
            }
        }
        this.backgroundColor = StringUtils.orEmpty(this.intent.getStringExtra(AttributeNames.xorDecode("")));
        NFilterLOG.log(BooleanFileStore.xorUnscramble(""), AttributeNames.xorDecode("") + this.backgroundColor);
        this.fontFile = StringUtils.orEmpty(this.intent.getStringExtra(BooleanFileStore.xorUnscramble("")));
        NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble("") + this.fontFile);
        this.textTypeFace = StringUtils.orEmpty(this.intent.getStringExtra(AttributeNames.xorDecode("")));
        this.padding = this.intent.getIntExtra(BooleanFileStore.xorUnscramble(""), 0);
        this.keyCount = this.intent.getIntExtra(AttributeNames.xorDecode(""), 0);
        this.maxDigits = this.intent.getIntExtra(BooleanFileStore.xorUnscramble(""), 3);
        this.clearOnFocus = this.intent.getBooleanExtra(AttributeNames.xorDecode(""), false);
        this.shuffleKeys = this.intent.getBooleanExtra(BooleanFileStore.xorUnscramble(""), false);
        // The cast throws ClassCastException if the extra is a Parcelable other than a Bitmap; an
        // absent extra gives null.
        this.keyImage = (Bitmap)this.intent.getParcelableExtra(AttributeNames.xorDecode(""));
        this.showEcho = this.intent.getBooleanExtra(BooleanFileStore.xorUnscramble(""), false);
        NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble("") + this.showEcho);
        this.secretText = StringUtils.orEmpty(this.intent.getStringExtra(AttributeNames.xorDecode("")));
        NFilterLOG.log(BooleanFileStore.xorUnscramble(""), AttributeNames.xorDecode("") + this.secretText);
        this.maskedValue = StringUtils.orEmpty(this.intent.getStringExtra(BooleanFileStore.xorUnscramble("")));
        this.splitLengths = StringUtils.orEmpty(this.intent.getStringExtra(AttributeNames.xorDecode("")));
        this.confirmOnExit = this.intent.getBooleanExtra(BooleanFileStore.xorUnscramble(""), false);
        this.errorMessage = this.intent.getStringExtra(AttributeNames.xorDecode(""));
        this.secondaryMessage = this.intent.getStringExtra(BooleanFileStore.xorUnscramble(""));
        this.tertiaryMessage = this.intent.getStringExtra(AttributeNames.xorDecode(""));
        this.textSizeSp = this.intent.getIntExtra(BooleanFileStore.xorUnscramble(""), 0);
        this.viewIdOffset = this.intent.getIntExtra(AttributeNames.xorDecode(""), 0);
        this.pageTag = this.intent.getStringExtra(BooleanFileStore.xorUnscramble(""));
        this.layoutRes = this.intent.getIntExtra(AttributeNames.xorDecode(""), 0);
        this.customLabel = this.intent.getStringExtra(BooleanFileStore.xorUnscramble(""));
        this.textSize = this.intent.getFloatExtra(AttributeNames.xorDecode(""), 0.0f);
        NFilterLOG.log(BooleanFileStore.xorUnscramble(""), AttributeNames.xorDecode("") + this.errorMessage);
        NFilterLOG.log(BooleanFileStore.xorUnscramble(""), AttributeNames.xorDecode("") + this.secondaryMessage);
        NFilterLOG.log(BooleanFileStore.xorUnscramble(""), AttributeNames.xorDecode("") + this.tertiaryMessage);
        NFilterLOG.log(BooleanFileStore.xorUnscramble(""), AttributeNames.xorDecode("") + this.pageTag);
        NFilterLOG.log(BooleanFileStore.xorUnscramble(""), AttributeNames.xorDecode("") + this.customLabel);
        this.retainState = this.intent.getBooleanExtra(BooleanFileStore.xorUnscramble(""), false);
        // Unlike most string extras this one is not passed through orEmpty, so it may be null;
        // buildKeypadView checks for that.
        this.fontAssetPath = this.intent.getStringExtra(AttributeNames.xorDecode(""));
        this.dialogWidth = this.intent.getIntExtra(BooleanFileStore.xorUnscramble(""), 0);
        this.dialogHeight = this.intent.getIntExtra(AttributeNames.xorDecode(""), 0);
        this.panelRightMargin = this.intent.getIntExtra(BooleanFileStore.xorUnscramble(""), 0);
        // The intent default of 16 replaces the constructor's default of 1.
        this.borderWidth = this.intent.getIntExtra(AttributeNames.xorDecode(""), 16);
        this.wrapsOnEnd = this.intent.getBooleanExtra(BooleanFileStore.xorUnscramble(""), true);
        this.keyboardSound = this.intent.getBooleanExtra(AttributeNames.xorDecode(""), true);
        // Unchecked cast of the serializable extra; it is null when the extra is absent.
        this.valueMap = (HashMap)this.intent.getSerializableExtra(BooleanFileStore.xorUnscramble(""));
        this.outputPath = this.intent.getStringExtra(AttributeNames.xorDecode(""));
        this.hintArray = this.intent.getStringArrayExtra(BooleanFileStore.xorUnscramble(""));
        this.labelArray = this.intent.getStringArrayExtra(AttributeNames.xorDecode(""));
        this.allowNavigation = this.intent.getBooleanExtra(BooleanFileStore.xorUnscramble(""), false);
        this.translationLocale = StringUtils.orEmpty(this.intent.getStringExtra(AttributeNames.xorDecode("")));
        this.vibrateOnTouch = this.intent.getBooleanExtra(BooleanFileStore.xorUnscramble(""), false);
        this.disableCopy = this.intent.getBooleanExtra(AttributeNames.xorDecode(""), false);
        this.minHeight = this.intent.getIntExtra(BooleanFileStore.xorUnscramble(""), 0);
        this.backgroundColorHex = StringUtils.orEmpty(this.intent.getStringExtra(AttributeNames.xorDecode("")));
        this.finished = this.intent.getBooleanExtra(BooleanFileStore.xorUnscramble(""), false);
        // Collects the launch settings that the controller receives at construction.
        KeypadConfig config = new KeypadConfig();
        try {
            // A missing extra leaves encryptByte null, and the resulting exception is swallowed,
            // so the key is simply not set; an empty array is skipped as well.
            if (encryptByte.length != 0) {
                config.setEncryptedKey(encryptByte);
            }
        }
        catch (Exception e) {}
        // Any exception while setting the secret is swallowed, so setup carries on without it.
        try {
            secretKey.equals("");
            config.setSecretText(secretKey);
        }
        catch (Exception e) {}
        if (this.finished) {
            config.setSaltBytes(saltByte);
        }
        if (inputData != null) {
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            config.setRawInput(inputData.getBytes());
        }
        config.setCustomFlag(useRecommendedInput);
        // The numeric pad is capped at 13 digits; otherwise the limit is splitCount as worked out
        // above.
        if (this.numericPad) {
            config.setMaxDigits(13);
        } else {
            config.setMaxDigits(this.splitCount);
        }
        config.setPasswordMode(this.numericPad);
        config.setStyleName(AttributeNames.xorDecode(""));
        config.setInputType(this.inputType);
        config.setShowEcho(this.showEcho);
        config.setErrorMessage(this.errorMessage);
        config.addMessage(this.secondaryMessage);
        config.addMessage(this.tertiaryMessage);
        config.setCustomLabel(this.customLabel);
        config.setTextSize(this.textSize);
        config.setRetainState(this.retainState);
        config.setBlockScreenshot(this.blockScreenshot);
        config.setKeyboardSound(this.keyboardSound);
        // Zero or null values leave the config's own defaults in place.
        if (this.textSizeSp != 0) {
            config.setTextSizeSp(this.textSizeSp);
        }
        if (this.viewIdOffset != 0) {
            config.setViewIdOffset(this.viewIdOffset);
        }
        if (this.pageTag != null) {
            config.setPageTag(this.pageTag);
        }
        if (this.layoutRes != 0) {
            config.setLayoutRes(this.layoutRes);
        }
        config.setValueMap(this.valueMap);
        config.setOutputPath(this.outputPath);
        config.setHintArray(this.hintArray);
        config.setLabelArray(this.labelArray);
        config.setConfirmOnExit(this.confirmOnExit);
        config.setAllowNavigation(this.allowNavigation);
        config.setTranslationLocale(this.translationLocale);
        config.setVibrateOnTouch(this.vibrateOnTouch);
        config.setDisableCopy(this.disableCopy);
        // Color.parseColor accepts #RRGGBB, #AARRGGBB or a colour name, and throws
        // IllegalArgumentException for anything else.
        if (!this.backgroundColorHex.equals("")) {
            config.setBackgroundColor(Color.parseColor(this.backgroundColorHex));
        }
        config.setFinished(this.finished);
        // Forced width and height take priority, then a positive or negative dialog width;
        // otherwise the keypad sizes itself.
        if (this.useCustomOrientation) {
            this.keypad = new KeypadLayout(this, this.useCustomOrientation, this.forcedWidth, this.forcedHeight);
        } else if (this.dialogWidth != 0) {
            this.keypad = new KeypadLayout(this, this.dialogWidth);
        } else {
            this.keypad = new KeypadLayout(this);
        }
        sdkVersion = Build.VERSION.SDK_INT;
        int currentScreenSize = NFilterUtils.getScreenSizeGroup(sdkVersion);
        int totalScreenSizeForCalculation = this.keypad.getWidth() + this.keypad.getHeight();
        // Sets the first grid before the controller sees the keypad: 3x4, or 6x8 on large screens
        // when wrapping is off and width plus height exceeds 2080; type 7 is set only when
        // rotation is enabled and the name matches.
        if ((currentScreenSize == 3 || currentScreenSize == 4 || currentScreenSize == 5) && (this.keypad.getLayoutName().equals(BooleanFileStore.xorUnscramble("")) || this.keypad.getLayoutName().equals(AttributeNames.xorDecode("")))) {
            this.keypad.setGridSize(3, 4);
            if (!this.wrapsOnEnd && totalScreenSizeForCalculation > 2080) {
                this.keypad.setGridSize(6, 8);
            }
        } else if (this.rotateKeypad && this.keypad.getLayoutName().equals(BooleanFileStore.xorUnscramble(""))) {
            this.keypad.setType(7);
            this.keypad.setGridSize(3, 4);
        } else {
            this.keypad.setGridSize(3, 4);
        }
        // The controller needs both the config and the sized keypad, so it is created last.
        this.controller = new KeypadPanel(this, this.hostPackage, config);
        // If the controller rejects the layout, no click listeners are added and the keypad view
        // is never built.
        if (!this.controller.canProcess(this.keypad)) {
            return;
        }
        this.controller.addClickListener();
        // Brings the container found by name to the front as a transparent, non-clickable overlay
        // and hides one of its children.
        View contentView = this.findViewById(this.getResources().getIdentifier(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble(""), this.hostPackage));
        contentView.bringToFront();
        contentView.setVisibility(View.VISIBLE);
        contentView.setBackgroundColor(Color.TRANSPARENT);
        contentView.setClickable(false);
        contentView.findViewById(this.getResources().getIdentifier(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble(""), this.hostPackage)).setVisibility(View.GONE);
        // Calling this directly builds the keypad view and applies the orientation layout for the
        // current configuration.
        this.onConfigurationChanged(this.getResources().getConfiguration());
    }

    /**
     * Reads a stored flag; if reading fails, the flag becomes the argument's value, and true is
     * also written back. When the flag is true, network parameters are collected and an alert
     * shows them if any were returned.
     */
    public void verifyAndSendReport(boolean isHelp) {
        boolean unRegi;
        BooleanFileStore store = null;
        try {
            store = new BooleanFileStore(this);
            unRegi = store.readFlag();
            NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble("") + unRegi);
        }
        catch (Exception e) {
            NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble(""));
            if (isHelp) {
                store.writeFlag(true);
                NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble("") + true);
                unRegi = true;
            } else {
                NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble("") + false);
                unRegi = false;
            }
        }
        NFilterLOG.log(AttributeNames.xorDecode(""), BooleanFileStore.xorUnscramble("") + unRegi);
        if (unRegi) {
            Map<String, String> mNetworkMap = new NetworkStatusHelper().getNetworkParams(this);
            if (mNetworkMap != null) {
                new NFilterDialog(this, "").showAlert(mNetworkMap);
            }
        }
    }

    /**
     * Invalidating the decor view forces a redraw of the window content on resume.
     */
    @Override
    public void onResume() {
        this.getWindow().getDecorView().invalidate();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing 0 for both animations turns off the transition animation when this activity is
        // paused.
        this.overridePendingTransition(0, 0);
    }

    /**
     * Changes the process-wide default locale and updates the base context's resources; only views
     * inflated afterwards pick up the new strings.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        this.getBaseContext().getResources().updateConfiguration(config, this.getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Handles each keypad event. It stores the new input data, decrypts the input to build a
     * display mask for the input type, writes the mask into the split fields, the two numeric
     * fields or the single edit field, schedules delayed mask messages, and then zeroes the
     * decrypted bytes.
     */
    @Override
    public void onClick(NFilterTO to) {
        String charMask = "";
        byte[] pwd = null;
        this.inputLength = to.getCount();
        this.encryptedText = to.getKey();
        this.salt = to.getPath();
        this.isDeleteEvent = to.isEnabled();
        this.encryptedBytes = to.getData();
        this.pinIv = to.getText();
        this.lastInputKey = to.getLabel();
        // With no encrypted text, nothing is decrypted and the mask is inputLength bullets.
        if (this.encryptedText != null) {
            // Pending mask messages are cancelled before new ones may be scheduled below, so only
            // the latest key press has a timer.
            this.handler.removeMessages(100);
            this.handler.removeMessages(200);
            pwd = NFilterUtils.getInstance().decryptString(this.encryptedText);
            // The plain or partly plain forms are built only for a non-delete event on a type
            // other than 2.
            if (this.inputType != 2 && !this.isDeleteEvent) {
                if (this.inputType == 0) {
                    charMask = new String(pwd);
                } else if (this.inputType == 4) {
                    // For more than seven characters, the first six stay plain, the middle becomes
                    // bullets and the last character is plain. For "123456789" (length 9),
                    // positions 6 and 7 become bullets and position 8 is kept, giving "123456••9".
                    if (this.inputLength <= 7) {
                        charMask = new String(pwd);
                    } else {
                        charMask = new String(pwd, 0, 6);
                        int i = 0;
                        while (i < this.inputLength) {
                            if (i > 5) {
                                // insert(0, charMask).append(x) is the same as charMask + x, so
                                // each step adds one character at the end.
                                charMask = new StringBuilder().insert(0, charMask).append(i == this.inputLength - 1 ? new String(pwd, this.inputLength - 1, 1) : Character.toString('\u2022')).toString();
                            }
                            ++i;
                        }
                    }
                } else if (this.inputType == 5) {
                    // Like type 4, but the threshold is fewer than seven characters and a
                    // separator follows the first six, so length 8 gives the six digits, the
                    // separator, one bullet and the last digit.
                    if (this.inputLength < 7) {
                        charMask = new String(pwd);
                    } else {
                        charMask = new StringBuilder().insert(0, new String(pwd, 0, 6)).append(AttributeNames.xorDecode("")).toString();
                        int i = 0;
                        while (i < this.inputLength) {
                            if (i > 5) {
                                charMask = new StringBuilder().insert(0, charMask).append(i == this.inputLength - 1 ? new String(pwd, this.inputLength - 1, 1) : Character.toString('\u2022')).toString();
                            }
                            ++i;
                        }
                    }
                } else if (this.inputLength == 1) {
                    charMask = new StringBuilder().insert(0, charMask).append(new String(pwd)).toString();
                } else if (this.inputType == 0) {
                    charMask = new StringBuilder().insert(0, charMask).append(new String(pwd, this.inputLength - 1, 1)).toString();
                } else if (this.inputType == 1) {
                    // mask all but the last typed character
                    int i = 0;
                    while (i < this.inputLength) {
                        charMask = new StringBuilder().insert(0, charMask).append(i == this.inputLength - 1 ? new String(pwd, this.inputLength - 1, 1) : Character.toString('\u2022')).toString();
                        ++i;
                    }
                }
            } else if (this.inputType == 4 && this.isDeleteEvent || this.inputType == 5 && this.isDeleteEvent) {
                if (this.inputLength < 7) {
                    charMask = new String(pwd);
                } else {
                    charMask = this.inputType == 5 ? new StringBuilder().insert(0, new String(pwd, 0, 6)).append(BooleanFileStore.xorUnscramble("")).toString() : new String(pwd, 0, 6);
                    int i = 0;
                    while (i < this.inputLength) {
                        if (i > 5) {
                            charMask = new StringBuilder().insert(0, charMask).append(Character.toString('\u2022')).toString();
                        }
                        ++i;
                    }
                }
            } else {
                // Type 2, or a delete on any other type, shows only bullets.
                int i = 0;
                while (i < this.inputLength) {
                    charMask = new StringBuilder().insert(0, charMask).append(Character.toString('\u2022')).toString();
                    ++i;
                }
            }
        } else {
            int i = 0;
            while (i < this.inputLength) {
                charMask = new StringBuilder().insert(0, charMask).append(Character.toString('\u2022')).toString();
                ++i;
            }
        }
        // Stores the code and hash from this event for use outside this method.
        this.echoedText = to.getCode();
        this.tagValue = to.getHash();
        if (this.splitLengths != null && !this.splitLengths.equals("")) {
            // Splits the mask into splitCount one-character pieces, padded with "", one per digit
            // field; this loop indexes digitFields without a null check.
            String[] inputed = this.splitText(charMask, "", this.splitCount);
            if (inputed != null) {
                int i = 0;
                while (i < inputed.length) {
                    this.keypadView.digitFields[i].setText(inputed[i]);
                    ++i;
                }
            }
        } else if (this.maskedValue != null && !this.maskedValue.equals("")) {
            // Same split as above, but empty digit field slots are skipped.
            String[] inputed = this.splitText(charMask, "", this.splitCount);
            if (inputed != null) {
                int i = 0;
                while (i < inputed.length) {
                    if (this.keypadView.digitFields[i] != null) {
                        this.keypadView.digitFields[i].setText(inputed[i]);
                    }
                    ++i;
                }
            }
        } else if (this.numericPad) {
            // Splits after six characters: the first part goes to editText and the rest to
            // secondEditText.
            String[] inputed = this.splitText(charMask, BooleanFileStore.xorUnscramble(""), 2);
            this.keypadView.editText.setText(inputed[0]);
            this.keypadView.secondEditText.setText(inputed[1]);
            if (inputed[1].equals("")) {
                if (this.requestFocusOnEdit && this.keypadView.editText != null) {
                    this.keypadView.editText.requestFocus();
                    this.keypadView.editText.setClickable(false);
                }
                // When the first field is full at six characters and the second is still empty,
                // focus moves to the second field.
                if (inputed[0].length() == 6) {
                    this.keypadView.secondEditText.requestFocus();
                }
                this.keypadView.editText.setSelection(inputed[0].length());
            } else {
                if (this.requestFocusOnEdit) {
                    this.keypadView.secondEditText.requestFocus();
                    this.keypadView.secondEditText.setClickable(false);
                }
                if (inputed[1].length() == 0) {
                    this.keypadView.editText.requestFocus();
                }
                this.keypadView.secondEditText.setSelection(inputed[1].length());
            }
            // Schedules message 100 once there is input and the type is not 0; message 200 is
            // added only beyond seven characters.
            if (this.inputLength != 0 && this.inputType != 0) {
                this.handler.sendEmptyMessageDelayed(100, 2000L);
            }
            if (this.inputLength > 7 && this.inputType != 0) {
                this.handler.sendEmptyMessageDelayed(200, 2000L);
            }
        } else {
            this.keypadView.editText.setText(charMask);
            // For type 5 the cursor goes to inputLength under seven characters and one position
            // further above seven; exactly seven falls through to the end of the mask.
            if (this.inputType == 5 && this.inputLength < 7) {
                this.keypadView.editText.setSelection(this.inputLength);
            } else if (this.inputType == 5 && this.inputLength > 7) {
                this.keypadView.editText.setSelection(this.inputLength + 1);
                this.handler.sendEmptyMessageDelayed(100, 2000L);
            } else {
                this.keypadView.editText.setSelection(charMask.length());
                // An empty mask or type 0 schedules no delayed message.
                if (charMask.length() > 0 && this.inputType != 0) {
                    this.handler.sendEmptyMessageDelayed(100, 2000L);
                }
            }
        }
        // wipe the decrypted input from memory
        if (pwd != null) {
            int i = 0;
            while (i < pwd.length) {
                pwd[i] = 0;
                ++i;
            }
        }
    }

    /**
     * Releases the window's views and every keypad reference, cancels and drops the handler, and
     * unregisters the receiver registered in onCreate.
     */
    @Override
    public void onDestroy() {
        ResourceNames.recycleView(this.getWindow().getDecorView());
        this.keypad = null;
        this.keypadView = null;
        this.controller = null;
        if (this.handler != null) {
            this.handler.removeMessages(100);
            this.handler.removeMessages(200);
            this.handler = null;
        }
        this.unregisterScreenReceiver();
        super.onDestroy();
    }

    /**
     * Splits text in one of two modes. One specific delimiter name gives two parts divided after
     * six characters, so "12345678" gives {"123456","78"}. Any other value gives fieldSize
     * one-character parts, padded with "" past the end, so "12" with fieldSize 4 gives
     * {"1","2","",""}.
     */
    private String[] splitText(String contents, String delimiter, int fieldSize) {
        String[] result;
        int totalLength = contents.length();
        if (delimiter.equals(BooleanFileStore.xorUnscramble(""))) {
            // split into the first six characters and the rest
            result = new String[2];
            if (totalLength <= 6) {
                result[0] = contents;
                result[1] = "";
            } else {
                result[0] = contents.substring(0, 6);
                result[1] = contents.substring(6);
            }
        } else {
            result = new String[fieldSize];
            int i = 0;
            while (i < fieldSize) {
                try {
                    // Past the end of the text, substring throws StringIndexOutOfBoundsException,
                    // and the catch fills that slot with "".
                    result[i] = contents.substring(i, i + 1);
                }
                catch (StringIndexOutOfBoundsException e) {
                    result[i] = "";
                }
                ++i;
            }
        }
        return result;
    }
}
