/*
 * Draws and runs an on-screen keypad of 36 image keys in rows of 10, 10, 9 and 7. Each page
 * (primary, shifted or secondary, and symbols) comes from one of four string tables, and key
 * margins are randomised from session bytes. canProcess is the entry point: it builds a random key
 * order, binds the container view, sizes keys from a KeypadLayout, wires the function buttons and
 * renders the first page; transitionState later switches pages, and renderKeys re-tags and
 * re-images every key. Each typed key goes through onKeyTyped, which records a byte and, outside
 * encrypted mode, a padded token, and notifyListeners turns that buffer into an NFilterTO for
 * every listener. A key image can be shown above a key either as a PopupWindow or, below Honeycomb
 * with a tooltip view configured, as an overlay inside the container.
 */
package com.melvivio.nfilter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Debug;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.command.view.NFilterToolTipView;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.SecurityHelper;

import java.util.Arrays;

/**
 * Extends ViewHost; fields used here but not declared here, such as config, context, activity,
 * resources, resourcePackage, keyboardSession, listeners, shuffleKeys, landscape, secureMode and
 * useActivity, are inherited from it.
 */
public class SecureKeypad extends ViewHost {
  /**
   * Filled lazily by renderKeys in row-major order, so a slot's index is the key's position
   * counted across rows: row 1 starts at 10, row 2 at 20 and row 3 at 29.
   */
  public ImageButton [] keyButtons = null;
  /**
   * 36 is 10 + 10 + 9 + 7, the row widths that renderKeys walks; it is also the length of
   * keyButtons, which release and onStart loop over.
   */
  private final int BUTTON_COUNT = 36;
  /**
   * The mode values are only ever compared with one another. currentMode holds only MODE_UPPER,
   * MODE_LOWER or MODE_NONE, while MODE_FOURTH, MODE_SYMBOL and MODE_DEFAULT appear only as
   * requests passed to transitionState.
   */
  private final long MODE_LOWER = -6247240307665525874L;
  private final long MODE_UPPER = -4249568308525616876L;
  private final long MODE_NONE = -7938207085153043026L;
  private final long MODE_SYMBOL = 854218771530054135L;
  private final long MODE_FOURTH = -8357371130264045198L;
  private final long MODE_DEFAULT = -339311549335331991L;
  private final long SEED_DEFAULT = 2986451623921606016L;
  /**
   * setupButtons compares keypadMode with this value to pick the done button's image and to hide
   * the backspace button.
   */
  private final long KEYPAD_MODE_DEFAULT = 4634733121445232331L;
  /**
   * Page ids are written as the last field of every key tag and choose the numbering used by
   * mapKeyCode; transitionState sets pageType before each render.
   */
  private final int PAGE_MAIN = 1001;
  private final int PAGE_ALT = 2001;
  private final int PAGE_ALT_2 = 2002;
  private final int PAGE_SYMBOL = 3001;
  /**
   * Length of keyCodes, the random order built by buildKeyOrder and searched by encodeTagIndex.
   */
  private final int CHAR_COUNT = 95;
  /**
   * Copied from transitionState's resetTexts; when autoHide is also true, renderKeys wipes the
   * typed input after drawing the page.
   */
  private boolean needsReset = false;
  private long currentMode = MODE_UPPER;
  private long keypadMode = KEYPAD_MODE_DEFAULT;
  private int pageType = PAGE_MAIN;
  /**
   * Set from the KeypadLayout in canProcess and applyLayout; buttonSize is the key height, and
   * buttonSpacing times a column's occurrence count becomes the extra margin in layoutKeyMargins.
   */
  private int buttonSize = 0;
  private int buttonWidth = 0;
  private int buttonSpacing = 0;
  private int unusedIndex = 0;
  /**
   * Maximum number of typed keys. The constructors cap it at 64 and size the typed arrays with it,
   * and isNotFull compares the typed count against it.
   */
  private int keyCount = 64;
  /**
   * keySeedA is replaced in the constructors according to encryptInput. Both seeds are joined into
   * the result code only in non-encrypted mode, and release sets keySeedB to null.
   */
  private String keySeedA = NFilterUtils.bytesToString (StringDecoder.decode ("").getBytes ());
  private String keySeedB = NFilterUtils.bytesToString (SecurityHelper.decode ("").getBytes ());
  /**
   * Read and written only through the static isBusy and setBusy accessors.
   */
  private boolean busy = false;
  private GestureDetector gestureDetector;
  /**
   * Both listeners are built with this keypad. setupButtons attaches them to a GestureDetector
   * only when config enables gestures.
   */
  private GestureDetector.OnGestureListener gestureListener = new GestureListenerAdapter (this);
  private GestureDetector.OnDoubleTapListener doubleTapListener = new TapListener (this);
  private ImageButton keyButton;
  private ImageButton clearButton;
  private ImageButton closeButton;
  private ImageButton showButton = null;
  private ImageButton backspaceButton;
  private ImageButton doneButton;
  private ImageButton cancelButton;
  /**
   * typedBytes keeps one byte per typed key at indexes 0 to typedCount. typedTokens keeps one
   * padded block per key outside encrypted mode, and typedChars is only zeroed on delete.
   */
  private byte[] typedBytes = null;
  private String emptyText = "";
  private String[] typedTokens = null;
  private char[] typedChars = null;
  /**
   * Index of the last typed key, or -1 when nothing is typed, so the number of typed keys is
   * always typedCount + 1.
   */
  private int typedCount = -1;
  private boolean reportTyped = false;
  /**
   * Set by deleteLastInput when the clear mode is nonzero, cleared by the next typed key, and
   * reported to listeners through setEnabled.
   */
  private boolean pendingClear = false;
  private boolean useAltLayout = false;
  private boolean encryptInput = false;
  /**
   * True below Honeycomb. Together with a configured tooltip view it selects the in-container
   * overlay path in onRequest, canProcess and showTooltip.
   */
  private boolean legacyApi = false;
  private boolean hideDisabled = false;
  private int orientation = -1;
  private boolean talkbackMode = false;
  private boolean autoHide = true;
  private String hintText = null;
  private String talkbackHint = null;
  private String titleA = null;
  private String titleB = null;
  private Boolean flagBoxed = Boolean.FALSE;
  private PopupWindow popupWindow;
  private PopupWindow secondaryPopup;
  private ViewGroup container = null;
  private NFilterToolTipView toolTipView = null;
  private boolean loggedMargin = false;
  private String decodedTag = "";
  /**
   * -1 means no button; only the static accessors read or change it.
   */
  private int activeButton = -1;
  /**
   * Four rows of 10, 10, 9 and 7 strings, matching the columns array in renderKeys; a tag's row
   * and column index into it. keyTagToBytes returns the bytes of the chosen cell, and setKeyImage
   * names key images from this table on every letter page.
   */
  private String[][] keysPrimary = {
      {StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
          StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
          StringDecoder.decode (""), SecurityHelper.decode ("")},
      {StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
          StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
          StringDecoder.decode (""), SecurityHelper.decode ("")},
      {StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
          StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
          StringDecoder.decode ("")},
      {SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""),
          SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode ("")}
  };
  /**
   * Lower-case page table used when useAltLayout is false (page 2001).
   */
  private String[][] keysShifted = {
      {StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
          StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
          StringDecoder.decode (""), SecurityHelper.decode ("")},
      {StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
          StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
          StringDecoder.decode (""), SecurityHelper.decode ("")},
      {StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
          StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
          StringDecoder.decode ("")},
      {SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""),
          SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode ("")}
  };
  /**
   * Lower-case page table used when useAltLayout is true (page 2002).
   */
  private String[][] keysSecondary = {
      {StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
          StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
          StringDecoder.decode (""), SecurityHelper.decode ("")},
      {StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
          StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
          StringDecoder.decode (""), SecurityHelper.decode ("")},
      {StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
          StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
          StringDecoder.decode ("")},
      {SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""),
          SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode ("")}
  };
  /**
   * Symbols page table, used while currentMode is MODE_NONE (page 3001).
   */
  private String[][] keysSymbols = {
      {StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
          StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
          StringDecoder.decode (""), SecurityHelper.decode ("")},
      {StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
          StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
          StringDecoder.decode (""), SecurityHelper.decode ("")},
      {StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
          StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
          StringDecoder.decode ("")},
      {SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""),
          SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode ("")}
  };
  private String[] keysCompact = {
      StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
      StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
      StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
      StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
      StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
      StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode (""),
      StringDecoder.decode (""), SecurityHelper.decode (""), StringDecoder.decode (""), SecurityHelper.decode ("")
  };
  /**
   * Built by buildKeyOrder in onRequest and again in canProcess. It must be set before onKeyTyped
   * runs in non-encrypted mode, because encodeTagIndex searches it.
   */
  private int[] keyCodes = null;
  /**
   * Copies the keypad options from config. The typed arrays are sized only after keyCount is
   * capped, so a requested count of 80 yields arrays of 64. keySeedA is chosen by encryptInput,
   * and legacyApi is set from the running SDK level.
   */
  public SecureKeypad (Context ctx, KeypadConfig config) {
    super (ctx, config);
    keyButtons = new ImageButton [BUTTON_COUNT];
    keyCount = config.getKeyCount ();
    keyCount = keyCount > 64 ? 64 : keyCount;
    reportTyped = config.isReportTyped ();
    keypadMode = config.getInitialMode ();
    useAltLayout = config.isUseAltLayout ();
    typedBytes = new byte [keyCount];
    typedTokens = new String [keyCount];
    typedChars = new char [keyCount];
    this.encryptInput = config.isEncryptInput ();
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
      legacyApi = true;
    if (encryptInput)
      keySeedA = NFilterUtils.bytesToString (StringDecoder.decode ("").getBytes ());
    else
      keySeedA = NFilterUtils.bytesToString (SecurityHelper.decode ("").getBytes ());
    hideDisabled = config.isHideDisabled ();
    talkbackMode = config.isTalkbackMode ();
    autoHide = config.isAutoHide ();
    hintText = config.getHintText ();
    talkbackHint = config.getTalkbackHint ();
    titleA = config.getTitleA ();
    titleB = config.getTitleB ();
    flagBoxed = config.getFlagBoxed ();
  }
  /**
   * Same setup as the first constructor; the only difference is that the name is passed on to
   * ViewHost.
   */
  public SecureKeypad (Context ctx, String name, KeypadConfig config) {
    super (ctx, name, config);
    keyButtons = new ImageButton [BUTTON_COUNT];
    keyCount = config.getKeyCount ();
    keyCount = keyCount > 64 ? 64 : keyCount;
    reportTyped = config.isReportTyped ();
    keypadMode = config.getInitialMode ();
    useAltLayout = config.isUseAltLayout ();
    typedBytes = new byte [keyCount];
    typedTokens = new String [keyCount];
    typedChars = new char [keyCount];
    this.encryptInput = config.isEncryptInput ();
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
      legacyApi = true;
    if (encryptInput)
      keySeedA = NFilterUtils.bytesToString (StringDecoder.decode ("").getBytes ());
    else
      keySeedA = NFilterUtils.bytesToString (SecurityHelper.decode ("").getBytes ());
    hideDisabled = config.isHideDisabled ();
    talkbackMode = config.isTalkbackMode ();
    autoHide = config.isAutoHide ();
    hintText = config.getHintText ();
    talkbackHint = config.getTalkbackHint ();
    titleA = config.getTitleA ();
    titleB = config.getTitleB ();
    flagBoxed = config.getFlagBoxed ();
  }
  /**
   * The static methods from here on read or change a given keypad's private fields, or call its
   * private methods, for code holding a SecureKeypad reference; each setter returns the value it
   * stores.
   */
  public static ImageButton getClearButton (SecureKeypad keypad) {
    return keypad.clearButton;
  }
  public static String getTitleA (SecureKeypad keypad) {
    return keypad.titleA;
  }
  public static int[] boundsOf (SecureKeypad keypad, View anchor) {
    return keypad.tooltipBoundsOf (anchor);
  }
  public static int[] keyResourceOf (SecureKeypad keypad, View keyView, int buttonIndex) {
    return keypad.resolveKeyResource (keyView, buttonIndex);
  }
  public static int[] boundsOfPair (SecureKeypad keypad, View anchor, View secondaryAnchor) {
    return keypad.computeTooltipBounds (anchor, secondaryAnchor);
  }
  public static ImageButton getShowButton (SecureKeypad keypad) {
    return keypad.showButton;
  }
  public static void dismissPopupsOf (SecureKeypad keypad) {
    keypad.dismissPopups ();
  }
  public static void changeModeOf (SecureKeypad keypad, long mode) {
    keypad.changeMode (mode);
  }
  public static boolean isBusy (SecureKeypad keypad) {
    return keypad.busy;
  }
  public static ImageButton getBackspaceButton (SecureKeypad keypad) {
    return keypad.backspaceButton;
  }
  public static boolean isNotFullOf (SecureKeypad keypad) {
    return keypad.isNotFull ();
  }
  public static int getActiveButton (SecureKeypad keypad) {
    return keypad.activeButton;
  }
  public static int setActiveButton (SecureKeypad keypad, int buttonIndex) {
    keypad.activeButton = buttonIndex;
    return buttonIndex;
  }
  public static long getCurrentMode (SecureKeypad keypad) {
    return keypad.currentMode;
  }
  public static GestureDetector getGestureDetector (SecureKeypad keypad) {
    return keypad.gestureDetector;
  }
  public static ViewGroup getContainer (SecureKeypad keypad) {
    return keypad.container;
  }
  public static ImageButton getDoneButton (SecureKeypad keypad) {
    return keypad.doneButton;
  }
  public static NFilterToolTipView getToolTipView (SecureKeypad keypad) {
    return keypad.toolTipView;
  }
  public static String getTitleB (SecureKeypad keypad) {
    return keypad.titleB;
  }
  public static void removeTooltipOf (SecureKeypad keypad) {
    keypad.removeTooltip ();
  }
  public static void notifyListenersOf (SecureKeypad keypad, long event) {
    keypad.notifyListeners (event);
  }
  public static void transitionStateOf (SecureKeypad keypad, long mode, boolean resetTexts) {
    keypad.transitionState (mode, resetTexts);
  }
  public static void onKeyTypedOf (SecureKeypad keypad, View keyView) {
    keypad.onKeyTyped (keyView);
  }
  public static void showTooltipOf (SecureKeypad keypad, View anchor, int buttonIndex, boolean useSecondary) {
    keypad.showTooltip (anchor, buttonIndex, useSecondary);
  }
  public static void positionSingleTooltipOf (SecureKeypad keypad, int[] mainPos, int[] bounds) {
    keypad.positionSingleTooltip (mainPos, bounds);
  }
  public static void positionTooltipOf (SecureKeypad keypad, int[] mainPos, int[] secondaryPos, int[] bounds) {
    keypad.positionTooltip (mainPos, secondaryPos, bounds);
  }
  public static boolean isLegacyApi (SecureKeypad keypad) {
    return keypad.legacyApi;
  }
  /* The keypad is laid out for a tablet's screen (large or extra large). */
  public boolean isTabletLayout () {
    return NFilterUtils.isTablet (context);
  }
  /* The key pressed along with the touched one, so the touch does not show which key it was:
     any of the count keys but the touched keyIndex. */
  public int computeButtonIndex (int count, int keyIndex) {
    return randomExcept (count, keyIndex);
  }
  public static ImageButton getCancelButton (SecureKeypad keypad) {
    return keypad.cancelButton;
  }
  public static boolean setBusy (SecureKeypad keypad, boolean value) {
    keypad.busy = value;
    return value;
  }
  public static ImageButton getKeyButton (SecureKeypad keypad) {
    return keypad.keyButton;
  }
  public static long getKeypadMode (SecureKeypad keypad) {
    return keypad.keypadMode;
  }
  /**
   * Only detaches the overlay view; before a container is bound this does nothing.
   */
  private void removeTooltip () {
    if (container != null)
      container.removeView (toolTipView);
  }
  /**
   * Creates a full-size NFilterToolTipView and binds container. The container id is resolved by
   * resource name, and any NFilterToolTipView children are removed before the new overlay is
   * added. Optional top-margin, clickability and click-listener rules are then applied. If no id
   * resolves, the keypad ends through finishWithResult with code 950.
   */
  private void setupTooltipView () {
    ViewGroup.LayoutParams layoutParams = 
        new ViewGroup.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, 
            ViewGroup.LayoutParams.MATCH_PARENT);
    toolTipView = new NFilterToolTipView (context);
    toolTipView.setLayoutParams (layoutParams);
    int layoutResId = 0;
    // Selects the id name to look up from the configured layout name; the config's fallback name
    // is used unless it is empty.
    if (config.getLayoutName ().equals (StringDecoder.decode (""))) {
      layoutResId = 
          getResourceId (SecurityHelper.decode (""), 
              ResourceType.ID);
      if (layoutResId == 0)
        NFilterLOG.log (StringDecoder.decode (""), 
            SecurityHelper.decode (""));
    } else {
      layoutResId = 
          getResourceId (config.getFallbackName ().equals ("") ? StringDecoder.decode ("") 
              : config.getFallbackName (), ResourceType.ID);
      if (layoutResId == 0)
        NFilterLOG.log (SecurityHelper.decode (""), 
            StringDecoder.decode (""));
    }
    if (layoutResId != 0) {
      // Without a custom layout, the config's root container is used as is; with one, the id is
      // looked up in the host's view hierarchy. Either result must be a ViewGroup.
      if (!config.isCustomLayout ())
        container = (ViewGroup) config.getRootContainer ();
      else
        container = (ViewGroup) findViewById (layoutResId);
      // Removes overlays left from earlier setups so that the container holds just the new one.
      for (int i = 0; i < container.getChildCount (); i++) {
        if (container.getChildAt (i).getClass ()
            .equals (NFilterToolTipView.class))
          container.removeView (container.getChildAt (i));
      }
      container.addView (toolTipView, layoutParams);
      // A negative top margin equal to the decor view height moves the container up by the whole
      // window height; a decor height of 1920 gives topMargin -1920.
      if (!config.getLayoutName ().equals (SecurityHelper.decode ("")) && 
          config.shouldAdjustTop ()) {
        ViewGroup.MarginLayoutParams marginLayoutParams = 
            (ViewGroup.MarginLayoutParams) container
                .getLayoutParams ();
        marginLayoutParams.topMargin = 
            -activity.getWindow ().getDecorView ().getHeight ();
        container.setLayoutParams (marginLayoutParams);
      }
      if (!config.getLayoutName ().equals (StringDecoder.decode (""))) {
        // With shuffleKeys the container is made non-clickable and its background transparent.
        if (shuffleKeys) {
          container.setClickable (!shuffleKeys);
          container.setBackgroundColor (android.graphics.Color.TRANSPARENT);
        }
      }
      // In landscape without shuffleKeys, a tap on the container goes to
      // HideContainerClickListener.
      if (!shuffleKeys) {
        if (landscape)
          container
              .setOnClickListener (new HideContainerClickListener (
                  SecureKeypad.this));
      }
      // The container's tag must be a String, or this cast throws.
      decodedTag = 
          KeypadTagDecoder.decode ((String) container.getTag ());
      NFilterLOG.log (SecurityHelper.decode (""), 
          StringDecoder.decode ("") + decodedTag);
    } else {
      NFilterLOG.log (SecurityHelper.decode (""), 
          StringDecoder.decode ("") + layoutResId);
      // Reached only when no id resolved; the failing id (0) is logged first.
      finishWithResult (950);
    }
  }
  /**
   * Binds container just as setupTooltipView does, without adding an overlay or exiting on a
   * missing id. It then applies the top margin, clickability and landscape tap rules, plus an
   * optional background colour. onRequest calls it, and canProcess calls it twice.
   */
  private void setupContainer () {
    int layoutResId = 0;
    if (config.getLayoutName ().equals (StringDecoder.decode (""))) {
      layoutResId = 
          getResourceId (SecurityHelper.decode (""), 
              ResourceType.ID);
      if (layoutResId == 0)
        NFilterLOG.log (StringDecoder.decode (""), 
            SecurityHelper.decode (""));
    } else {
      layoutResId = getResourceId (config.getFallbackName ().equals ("") ? StringDecoder.decode ("")
          : config.getFallbackName (), ResourceType.ID);
      if (layoutResId == 0)
        NFilterLOG.log (SecurityHelper.decode (""), 
            StringDecoder.decode (""));
    }
    NFilterLOG.log (SecurityHelper.decode (""), 
        StringDecoder.decode ("") + layoutResId);
    if (!config.isCustomLayout ())
      container = (ViewGroup) config.getRootContainer ();
    else
      container = (ViewGroup) findViewById (layoutResId);
    if (!config.getLayoutName ().equals (SecurityHelper.decode ("")) && 
        config.shouldAdjustTop ()) {
      ViewGroup.MarginLayoutParams marginLayoutParams = 
          (ViewGroup.MarginLayoutParams) container
              .getLayoutParams ();
      marginLayoutParams.topMargin = 
          -activity.getWindow ().getDecorView ().getHeight ();
      container.setLayoutParams (marginLayoutParams);
    }
    NFilterLOG.log (StringDecoder.decode (""), 
        SecurityHelper.decode ("") + shuffleKeys);
    // Shuffling with a matching layout name makes the container non-clickable and transparent.
    // Otherwise, when the second name check passes and keys are not shuffled, the container is
    // made clickable.
    if (!config.getLayoutName ().equals (StringDecoder.decode ("")) && shuffleKeys) {
      container.setClickable (!shuffleKeys);
      container.setBackgroundColor (android.graphics.Color.TRANSPARENT);
    } else if (!config.getLayoutName ().equals (SecurityHelper.decode (""))) {
      if (!shuffleKeys) {
        container.setClickable (!shuffleKeys);
      }
    }
    if (!shuffleKeys) {
      if (landscape)
        container
            .setOnClickListener (new HideContainerClickListener (
                SecureKeypad.this));
    }
    // A colour of 0 keeps the layout's own background; the named LinearLayout is skipped if it
    // cannot be found.
    if (config.getBackgroundColor () != 0) {
      int color = config.getBackgroundColor ();
      LinearLayout layout = 
          (LinearLayout) findViewByName (StringDecoder.decode (""));
      if (layout != null) {
        layout.setBackgroundColor (color);
      }
    }
  }
  /**
   * Changes page without clearing the typed input, since resetTexts is false.
   */
  private void changeMode (long mode) {
    transitionState (mode, false);
  }
  /**
   * Switches the keypad page. It first remaps the request by config.getAltMode. It then picks the
   * table, image-name prefix and pageType, updates the show button's icon and calls renderKeys.
   * resetTexts decides, together with autoHide, whether typed input is wiped afterwards.
   */
  private void transitionState (long mode, boolean resetTexts) {
    // Requests for MODE_NONE skip the remap. With altMode 2, a FOURTH request becomes the lower
    // page through DEFAULT, and a current UPPER becomes LOWER. With altMode 1, starting from UPPER
    // (or from NONE with a FOURTH request) forces the primary page through FOURTH. For example,
    // with altMode 2, current UPPER and a SYMBOL request, currentMode first becomes LOWER, and
    // SYMBOL then toggles it back to UPPER.
    if (mode != MODE_NONE) {
      if (config.getAltMode () == 2 && currentMode == MODE_NONE && 
          mode == MODE_FOURTH) {
        currentMode = MODE_LOWER;
        mode = MODE_DEFAULT;
      } else if (config.getAltMode () == 2 && mode == MODE_FOURTH) {
        currentMode = MODE_LOWER;
        mode = MODE_DEFAULT;
      } else if (config.getAltMode () == 2 && currentMode == MODE_UPPER) {
        currentMode = MODE_LOWER;
      }
      else if(config.getAltMode() == 1 && currentMode == MODE_NONE && mode == MODE_FOURTH) {
        currentMode = MODE_UPPER;
        mode = MODE_FOURTH;
      }
      else if(config.getAltMode() == 1 && currentMode == MODE_UPPER) {
        currentMode = MODE_UPPER;
        mode = MODE_FOURTH;
      }
    }
    String symbol = "";
    String[][] layout = null;
    // A keypad type of 2 disables the symbols page here and hides the done and cancel buttons in
    // setupButtons.
    int keypadStyle = (int) config.getKeypadType ();
    boolean useLeftRight = true;
    // With keypad type 2, a symbols request recurses into changeMode(MODE_DEFAULT), which renders
    // on its own. This call's layout stays null, so its own renderKeys only logs and returns.
    if (mode == MODE_NONE) {
      if (keypadStyle != 2) {
        currentMode = MODE_NONE;
        layout = keysSymbols;
        symbol = SecurityHelper.decode ("");
        pageType = PAGE_SYMBOL;
      } else {
        changeMode (MODE_DEFAULT);
      }
    } else if (mode == MODE_FOURTH) {
      // FOURTH always lands on keysPrimary with currentMode UPPER from each of the three current
      // modes; only the image prefix depends on whether the previous page was a letter page or the
      // symbols page.
      if (currentMode == MODE_UPPER || currentMode == MODE_LOWER) {
        currentMode = MODE_UPPER;
        layout = keysPrimary;
        symbol = StringDecoder.decode ("");
        pageType = 1001;
      } else if (currentMode == MODE_NONE) {
        currentMode = MODE_UPPER;
        layout = keysPrimary;
        symbol = SecurityHelper.decode ("");
        pageType = 1001;
      }
    } else if (mode == MODE_SYMBOL) {
      // SYMBOL flips between UPPER and LOWER and passes false to renderKeys, so key listeners and
      // margins from the last full render stay in place. Starting from MODE_NONE it picks no
      // table, and renderKeys just logs.
      useLeftRight = false;
      if (currentMode == MODE_UPPER || currentMode == MODE_LOWER) {
        currentMode = currentMode == MODE_UPPER ? MODE_LOWER : MODE_UPPER;
        if (currentMode == MODE_UPPER)
          layout = keysPrimary;
        else if (useAltLayout)
          layout = keysSecondary;
        else
          layout = keysShifted;
        // The primary page is 1001; the lower page is 2002 with the alternate layout and 2001
        // otherwise.
        pageType =
            currentMode == MODE_UPPER ? 1001 : (useAltLayout ? 2002
                : 2001);
        symbol = currentMode == MODE_UPPER ? StringDecoder.decode ("") : SecurityHelper.decode ("");
      }
    } else if (mode == MODE_DEFAULT) {
      // DEFAULT redraws the current page without changing the mode and runs key setup again.
      if (currentMode == MODE_UPPER || currentMode == MODE_LOWER) {
        if (currentMode == MODE_UPPER)
          layout = keysPrimary;
        else if (useAltLayout)
          layout = keysSecondary;
        else
          layout = keysShifted;
        pageType =
            currentMode == MODE_UPPER ? 1001 : (useAltLayout ? 2002
                : 2001);
        symbol = currentMode == MODE_UPPER ? StringDecoder.decode ("") : SecurityHelper.decode ("");
      } else if (currentMode == MODE_NONE) {
        layout = keysSymbols;
        symbol = StringDecoder.decode ("");
        pageType = PAGE_SYMBOL;
      }
    }
    // showButton must already be set by setupButtons before the first transition. Any failure in
    // the non-lower branch is swallowed.
    if (currentMode == MODE_LOWER) {
      showButton.setImageResource (getResourceId (SecurityHelper.decode (""), 
          ResourceType.DRAWABLE));
    } else {
      try {
        showButton.setImageResource (getResourceId (StringDecoder.decode (""), 
            ResourceType.DRAWABLE));
      } catch (Exception e) {
      }
    }
    // Read by renderKeys after all keys are drawn.
    needsReset = resetTexts;
    renderKeys (layout, symbol, useLeftRight);
  }
  /**
   * Draws the given table onto the 36 keys. For each key it looks the button up once, writes a
   * tag, sets the image and, when setupListeners is true, sets margins and listeners. A null
   * layout only logs. After drawing, the typed input is wiped if needsReset and autoHide are both
   * set.
   */
  @SuppressLint ("NewApi")
  private void renderKeys (String[][] layout, String symbol, 
      boolean setupListeners) {
    if (layout == null) {
      NFilterLOG.log (StringDecoder.decode (""), 
          SecurityHelper.decode ("") + currentMode);
      return;
    }
    // Keys per row; rows gives the lower bound and twice the row width the upper bound of the
    // random range, so row 2 asks sortedKeyValues for (1, 18).
    int[] columns = {10, 10, 9, 7};
    int[] rows = {1, 1, 1, 1};
    int buttonIndex = 0;
    for (int row = 0; row < 4; row++) {
      int[] keyValues = sortedKeyValues (rows [row], columns [row] * 2);
      for (int col = 0; col < columns [row]; col++) {
        // A slot is filled once from the id named by a prefix plus (buttonIndex + 1), so the ids
        // run 1 to 36; later renders reuse the cached button.
        if (keyButtons [buttonIndex] == null) {
          int resId = getResourceId (StringDecoder.decode ("") + 
              (buttonIndex + 1), ResourceType.ID);
          if (!config.isCustomLayout ())
            keyButtons [buttonIndex] = 
                (ImageButton) container.findViewById (resId);
          else
            keyButtons [buttonIndex] = 
                (ImageButton) findViewById (resId);
        }

        // The tag is row, column, mapKeyCode value and pageType, joined by separator strings;
        // keyTagToBytes and encodeTagIndex parse it. On the main page, index 12 is row 1, column
        // 2, code 13, page 1001.
        StringBuilder tag = new StringBuilder ();
        tag.append (row);
        tag.append (SecurityHelper.decode (""));
        tag.append (col);
        tag.append (StringDecoder.decode (""));
        tag.append (mapKeyCode (buttonIndex));
        tag.append (SecurityHelper.decode (""));
        tag.append (pageType);

        keyButtons [buttonIndex].setTag (tag.toString ());
        setKeyImage (layout, symbol, buttonIndex, row, col);
        if (setupListeners)
          setupKeyButton (buttonIndex, keyValues, col);
        // With hideDisabled on the symbols page, buttons 17, 20, 21, 28 and 32 stay visible but
        // are disabled and blank, which keeps row widths unchanged. In every other case each key
        // is shown and re-enabled.
        if (currentMode == MODE_NONE && hideDisabled) {
          if (row == 1 && col == 7) {
            keyButtons [buttonIndex].setVisibility (View.VISIBLE);
            keyButtons [buttonIndex].setEnabled (false);
            keyButtons [buttonIndex].setImageResource (0);
          }
          if (row == 2 && (col == 0 || col == 1 || col == 8)) {
            keyButtons [buttonIndex].setVisibility (View.VISIBLE);
            keyButtons [buttonIndex].setEnabled (false);
            keyButtons [buttonIndex].setImageResource (0);
          }
          if (row == 3 && col == 3) {
            keyButtons [buttonIndex].setVisibility (View.VISIBLE);
            keyButtons [buttonIndex].setEnabled (false);
            keyButtons [buttonIndex].setImageResource (0);
          }
        } else {
          keyButtons [buttonIndex].setVisibility (View.VISIBLE);
          keyButtons [buttonIndex].setEnabled (true);
        }
        buttonIndex++;
      }
    }
    // Clears the session's cipher state, zeroes the typed bytes and marks the buffer empty. The
    // event-0 notify then sends each listener an empty result because typedCount is -1.
    if (needsReset && autoHide) {
      keyboardSession.clearCipher ();
      for (int i = 0; i < typedCount; i++) {
        typedBytes [i] = 0;
      }
      typedCount = -1;
      notifyListeners (0);
    }
  }
  /**
   * Numbers a key for its tag by page. Main: index + 1, giving 1 to 36. Symbols: indexes above 31
   * count back from 35, then 63 is added, so 0 gives 63, 31 gives 94 and 32 gives 66. Page 2001:
   * the first row is 63 to 72 and the rest is index + 27, giving 37 to 62. Page 2002: the first
   * row is 1 to 10, with the same 37 to 62 after that. Any other page gives 0.
   */
  private int mapKeyCode (int buttonIndex) {
    if (pageType == PAGE_MAIN) {
      return buttonIndex + 1;
    }
    if (pageType == PAGE_SYMBOL) {
      int i = buttonIndex > 31 ? 35 - buttonIndex : buttonIndex;
      return i + 63;
    }
    if (pageType == PAGE_ALT) {
      if (buttonIndex < 10) {
        return buttonIndex + 63;
      } else {
        return buttonIndex + 27;
      }
    }
    if (pageType == PAGE_ALT_2) {
      if (buttonIndex < 10) {
        return buttonIndex + 1;
      } else {
        return buttonIndex + 27;
      }
    }
    return 0;
  }
  /**
   * Masking with 0xFF reads each session byte as unsigned, so -56 becomes 200 rather than staying
   * negative; the values are then sorted ascending.
   */
  private int[] sortedKeyValues (int from, int to) {
    byte[] randomValues = 
        keyboardSession.getRange (from, to);
    int[] result = new int [randomValues.length];
    for (int i = 0; i < randomValues.length; i++) {
      result [i] = randomValues [i] & 0xFF;
    }
    Arrays.sort (result);
    return result;
  }
  /**
   * Holds CHAR_COUNT unsigned session bytes. If fewer bytes come back, the remaining slots stay 0;
   * more than 95 would overrun the array.
   */
  private int[] buildKeyOrder () {
    int[] order = new int [CHAR_COUNT];
    byte[] randomOrder = 
        keyboardSession.getKeyBytes (CHAR_COUNT);
    for (int i = 0; i < randomOrder.length; i++) {
      order [i] = randomOrder [i] & 0xFF;
    }
    return order;
  }
  /**
   * Counts entries equal to value. layoutKeyMargins passes a column number, so the count says how
   * often that column was drawn in the row's random values.
   */
  private int countOccurrences (int[] values, int value) {
    int count = 0;
    for (int i = 0; i < values.length - 1; i++) {
      if (values [i] == value) {
        count++;
      }
    }
    return count;
  }
  /**
   * Computes overlay placement for one key, and for a second key when secondaryAnchor is not null.
   * The result is [x, y, width, bottom, arrowSide] for the main key and the same five values at 5
   * to 9 for the second key: x, y, arrowSide, width, bottom. context must be an Activity, because
   * its window is read.
   */
  private int[] computeTooltipBounds (View anchor, View secondaryAnchor) {
    int[] pos = new int [2];
    anchor.getLocationOnScreen (pos);
    container.measure (ViewGroup.LayoutParams.WRAP_CONTENT, 
        ViewGroup.LayoutParams.WRAP_CONTENT);
    int width = anchor.getWidth ();
    int height = anchor.getHeight ();
    int[] screenSize = NFilterUtils.getScreenSize (context);
    int secondaryArrowSide = 0;
    int screenWidth = screenSize [0];
    int arrowSide;
    int popupX;
    // Edge rule on a 1080 px screen with 100 px keys: x = 1000 passes 1030 and takes the
    // right-edge side 2 with popupX 900; x = 30 is under 50 and takes the left side 1 with popupX
    // 30; x = 500 is centred, with side 0 and popupX 450.
    if (pos [0] + width > screenWidth - width / 2) {
      popupX = pos [0] - width;
      arrowSide = 2;
    } else if (pos [0] < width / 2) {
      popupX = pos [0];
      arrowSide = 1;
    } else {
      popupX = pos [0] - width / 2;
      arrowSide = 0;
    }
    int statusBarHeight = NFilterUtils.getStatusBarHeight (activity);
    int verticalOffset = config.getVerticalOffset ();
    // Places the top 2.5 key heights above the key's top: y = 1500 with height 100 and offset 0
    // gives 1250.
    int popupY = pos [1] + height - (int) (height * 3.5) - verticalOffset;
    Rect visibleRect = new Rect ();
    Window window = ((Activity) context).getWindow ();
    window.getDecorView ().getWindowVisibleDisplayFrame (visibleRect);
    // A nonzero content top, measured below the status bar, is subtracted from the y values so
    // that they are relative to the content view.
    int contentTop = 
        window.findViewById (android.R.id.content).getTop () -
            statusBarHeight;
    int[] result = new int [10];
    result [0] = popupX;
    result [1] = contentTop != 0 ? popupY - contentTop : popupY;
    result [2] = width * 2;
    // Slot 3 holds the key's bottom edge, less status bar, content top and offset; positionTooltip
    // passes it to setBitmapHeight.
    result [3] =
        (contentTop != 0 ? pos [1] + height - statusBarHeight - contentTop
            : pos [1] + height - statusBarHeight) -
            verticalOffset;
    result [4] = arrowSide;
    // Without a second anchor, slots 5 to 9 stay 0. secondaryArrowSide keeps its initial 0 when
    // the second key is centred.
    if (secondaryAnchor != null) {
      int[] secondaryPos = new int [2];
      secondaryAnchor.getLocationOnScreen (secondaryPos);
      int secondaryWidth = secondaryAnchor.getWidth ();
      int secondaryHeight = secondaryAnchor.getHeight ();
      int secondaryY =
          secondaryPos [1] + secondaryHeight -
              (int) (secondaryHeight * 3.5) - verticalOffset;
      int secondaryX;
      if (secondaryPos [0] + secondaryWidth > screenWidth -
          secondaryWidth / 2) {
        secondaryX = secondaryPos [0] - secondaryWidth;
        secondaryArrowSide = 2;
      } else if (secondaryPos [0] < secondaryWidth / 2) {
        secondaryX = secondaryPos [0];
        secondaryArrowSide = 1;
      } else {
        secondaryX = secondaryPos [0] - secondaryWidth / 2;
      }
      result [5] = secondaryX;
      result [6] = contentTop != 0 ? secondaryY - contentTop : secondaryY;
      result [7] = secondaryArrowSide;
      result [8] = secondaryWidth * 2;
      result [9] =
          contentTop != 0 ? secondaryPos [1] +
              secondaryHeight - statusBarHeight -
              contentTop - verticalOffset : secondaryPos [1] +
              secondaryHeight - statusBarHeight - verticalOffset;
    }
    return result;
  }
  private int[] tooltipBoundsOf (View anchor) {
    return computeTooltipBounds (anchor, null);
  }
  private void positionSingleTooltip (int[] mainPos, int[] bounds) {
    positionTooltip (mainPos, null, bounds);
  }
  /**
   * Shows the overlay using the [resource id, type] pairs from resolveKeyResource and the bounds
   * from computeTooltipBounds. addView throws IllegalStateException when the overlay already has a
   * parent, so the catch detaches it and adds it again. Each arrow background is named by
   * resolveIconName and resolved with getIdentifier, which gives 0 if the name is missing.
   */
  private void positionTooltip (int[] mainPos, int[] secondaryPos, 
      int[] bounds) {
    try {
      toolTipView.setLayoutParams (new ViewGroup.LayoutParams (
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      container.addView (toolTipView, new ViewGroup.LayoutParams (
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    } catch (Exception e) {
      container.removeView (toolTipView);
      toolTipView.setLayoutParams (new ViewGroup.LayoutParams (
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      container.addView (toolTipView, new ViewGroup.LayoutParams (
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    toolTipView.invalidate ();
    int mainResId = mainPos [0];
    int mainType = mainPos [1];
    toolTipView.setVisibility (View.VISIBLE);
    toolTipView.setResourceID (mainResId);
    toolTipView.setResourceType (mainType);
    int mainArrowSide = bounds [4];
    toolTipView.setX (bounds [0]);
    toolTipView.setY (bounds [1]);
    toolTipView.setBitmapWidth (bounds [2]);
    toolTipView.setBitmapHeight (bounds [3]);
    // The second key's values come from bounds 5 to 9 with their own arrow background; in the
    // one-key case its ids and position are reset to 0, replacing values left by an earlier
    // two-key call.
    if (secondaryPos != null) {
      int secondaryResId = secondaryPos [0];
      int secondaryType = secondaryPos [1];
      toolTipView.setFakeResourceID (secondaryResId);
      toolTipView.setFakeResourceType (secondaryType);
      toolTipView.setFakeX (bounds [5]);
      toolTipView.setFakeY (bounds [6]);
      String bgName = 
          resolveIconName (bounds [7], secondaryType);
      int secondaryBgId =
          resources.getIdentifier (bgName, StringDecoder.decode (""), resourcePackage);
      toolTipView.setFakeBgResourceID (secondaryBgId);
      toolTipView.setFakeBitmapWidth (bounds [8]);
      toolTipView.setFakeBitmapHeight (bounds [9]);
    } else {
      toolTipView.setFakeResourceID (0);
      toolTipView.setFakeX (0);
      toolTipView.setFakeY (0);
      toolTipView.setFakeBgResourceID (0);
    }
    String mainBgName = resolveIconName (mainArrowSide, mainType);
    int mainBgId =
        resources.getIdentifier (mainBgName, SecurityHelper.decode (""), resourcePackage);
    toolTipView.setBgResourceID (mainBgId);
  }
  /**
   * Finds the drawable for a key's image and returns [resource id, type]. The name prefix depends
   * on currentMode and on whether the key is in the first row (index up to 9). One prefix is
   * followed by the index digits and the others by the key's character from its tag, and the name
   * is lower-cased. The type is 1, 2 or 0 according to which prefix was chosen; any other mode
   * gives an empty prefix.
   */
  private int[] resolveKeyResource (View keyView, int buttonIndex) {
    String keyId;
    if (currentMode == MODE_UPPER) {
      keyId = buttonIndex > 9 ? SecurityHelper.decode ("") : StringDecoder.decode ("");
    } else if (currentMode == MODE_LOWER) {
      if (useAltLayout) {
        keyId = buttonIndex > 9 ? SecurityHelper.decode ("") : StringDecoder.decode ("");
      } else {
        keyId = buttonIndex > 9 ? SecurityHelper.decode ("") : StringDecoder.decode ("");
      }
    } else if (currentMode == MODE_NONE) {
      keyId = SecurityHelper.decode ("");
    } else {
      keyId = "";
    }
    byte[] keyBytes;
    if (keyId.equals (StringDecoder.decode (""))) {
      String numericKey = "" + buttonIndex;
      keyBytes = numericKey.getBytes ();
    } else {
      keyBytes = keyTagToBytes (keyView.getTag ());
    }
    int resourceId =
        resources.getIdentifier (keyId + new String (keyBytes).toLowerCase (),
            SecurityHelper.decode (""), resourcePackage);
    int[] result = new int [2];
    result [0] = resourceId;
    result [1] =
        keyId.equals (StringDecoder.decode ("")) || keyId.equals (SecurityHelper.decode ("")) ? 1
            : (keyId.equals (StringDecoder.decode ("")) ? 2 : 0);
    return result;
  }
  /**
   * Chooses one of six background names: one for each arrow side (1 left, 2 right, otherwise
   * centred), times whether keyType is 2.
   */
  private String resolveIconName (int arrowSide, int keyType) {
    switch (arrowSide) {
    case 1:
      return keyType == 2 ? SecurityHelper.decode ("") : StringDecoder.decode ("");
    case 2:
      return keyType == 2 ? SecurityHelper.decode ("") : StringDecoder.decode ("");
    default:
      return keyType == 2 ? SecurityHelper.decode ("") : StringDecoder.decode ("");
    }
  }
  /**
   * Both popup fields are null afterwards, so showTooltip sees no popup until a new one is shown;
   * the overlay is removed as well.
   */
  private void dismissPopups () {
    if (popupWindow != null) {
      popupWindow.dismiss ();
      popupWindow = null;
    }
    if (secondaryPopup != null) {
      secondaryPopup.dismiss ();
      secondaryPopup = null;
    }
    removeTooltip ();
  }
  /**
   * Sets a key's image and optional background. The name is the page prefix plus a key value. If
   * no drawable exists under that name, first-row keys on letter pages try a fallback name, and
   * every other key gets resource 0. Out-of-memory errors trigger a GC and a log of heap figures
   * instead of failing the render.
   */
  private void setKeyImage (String[][] layout, String symbol, int buttonIndex,
      int row, int col) {
    if (layout == null) {
      NFilterLOG.log (SecurityHelper.decode (""), 
          StringDecoder.decode ("") + symbol);
      return;
    }
    String imageName = symbol;
    String charValue = "";
    // The symbols page names images by button index. Letter pages always use the keysPrimary cell,
    // even when the lower table is shown, so only the prefix tells the pages apart.
    if (currentMode == MODE_NONE) {
      charValue = buttonIndex + "";
    } else {
      charValue = keysPrimary [row][col];
    }
    imageName += charValue;
    int resourceId = getResourceId (imageName, ResourceType.DRAWABLE);
    if (resourceId <= 0) {
      try {
        // Java binds && before ||, so UPPER, or LOWER with the alternate layout, takes the first
        // prefix, and LOWER without it takes the second.
        if ((currentMode == MODE_UPPER || currentMode == MODE_LOWER) &&
            buttonIndex < 10) {
          imageName =
              currentMode == MODE_UPPER || currentMode == MODE_LOWER &&
                  useAltLayout ? SecurityHelper.decode ("") : StringDecoder.decode ("");
          int fallbackId;
          // The plain lower page names the fallback by index. Since indexes below 10 occur only in
          // row 0, layout[row][buttonIndex] there is the same cell as layout[row][col].
          if (currentMode == MODE_LOWER && !useAltLayout) {
            fallbackId = getResourceId (imageName + buttonIndex, ResourceType.DRAWABLE);
          } else {
            fallbackId = getResourceId (imageName + layout [row][buttonIndex], ResourceType.DRAWABLE);
          }
          if (fallbackId <= 0) {
            NFilterLOG.log (SecurityHelper.decode (""), 
                StringDecoder.decode ("") + imageName +
                    layout[row][col]);
            Log.e (SecurityHelper.decode (""), 
                StringDecoder.decode ("") + imageName +
                    layout[row][col]);
          }
          resourceId = fallbackId;
        } else {
          resourceId = 0;
        }
      } catch (Exception e) {
        Log.e (SecurityHelper.decode (""), 
            StringDecoder.decode ("") + imageName +
                layout[row][col] + SecurityHelper.decode ("") +
                e.getMessage ());
      }
    }
    try {
      keyButtons [buttonIndex].setImageResource (resourceId);
      // First-row keys get a different custom background from the other rows.
      if (config.useCustomBackground ()) {
        String backgroundName =
            buttonIndex > 9 ? StringDecoder.decode ("")
                : SecurityHelper.decode ("");
        int idx =
            getResourceId (backgroundName, ResourceType.DRAWABLE);
        keyButtons [buttonIndex].setBackgroundResource (idx);
      }
    } catch (OutOfMemoryError e) {
      // The memory figures logged below are in MB, apart from the raw free-byte count and the
      // native heap values.
      System.gc ();
      Log.e (StringDecoder.decode (""), 
          SecurityHelper.decode ("") + e.getMessage ());
      Log.d (StringDecoder.decode (""), 
          SecurityHelper.decode ("") +
              Debug.getNativeHeapSize ());
      Log.d (StringDecoder.decode (""), 
          SecurityHelper.decode ("") +
              Debug.getNativeHeapFreeSize ());
      Log.d (StringDecoder.decode (""), 
          SecurityHelper.decode ("") +
              Debug.getNativeHeapAllocatedSize ());
      Log.d (StringDecoder.decode (""), 
          SecurityHelper.decode ("") +
              Runtime.getRuntime ().totalMemory () / 1024 / 1024 +
              StringDecoder.decode (""));
      Log.d (SecurityHelper.decode (""), 
          StringDecoder.decode ("") +
              Runtime.getRuntime ().maxMemory () / 1024 / 1024 +
              SecurityHelper.decode (""));
      Log.d (StringDecoder.decode (""), 
          SecurityHelper.decode ("") +
              Runtime.getRuntime ().freeMemory () / 1024 / 1024 +
              StringDecoder.decode (""));
      Log.d (SecurityHelper.decode (""), 
          StringDecoder.decode ("") + Runtime.getRuntime ().freeMemory ());
      Log.d (SecurityHelper.decode (""), 
          StringDecoder.decode ("") +
              (Runtime.getRuntime ().totalMemory () - Runtime.getRuntime ()
                  .freeMemory ()) / 1024 / 1024 +
              SecurityHelper.decode (""));
    } catch (Exception e) {
      Log.e (StringDecoder.decode (""), 
          SecurityHelper.decode ("") + imageName +
              layout[row][col] + StringDecoder.decode ("") + e.getMessage ());
    }
  }
  /**
   * Sets margins and per-key listeners. The click listener is a NoOpClickListener, and key
   * handling is done by the ButtonTouchListener, which receives the button and its index. Talkback
   * settings are applied only when the button's class is exactly NFilterButton; a subclass does
   * not match.
   */
  private void setupKeyButton (final int buttonIndex, final int[] keyOrder,
      final int col) {
    final ImageButton button = keyButtons [buttonIndex];
    layoutKeyMargins (button, keyOrder, col);
    button.setSoundEffectsEnabled (!config.isSoundDisabled ());
    button.setOnClickListener (new NoOpClickListener (SecureKeypad.this));
    if (keyButtons [buttonIndex].getClass () == NFilterButton.class) {
      ((NFilterButton) keyButtons [buttonIndex]).setUseTalkbackViaSpeaker (talkbackMode);
      ((NFilterButton) keyButtons [buttonIndex]).setNoHeadsetDescription (talkbackHint);
    }
    button.setOnTouchListener (new ButtonTouchListener (SecureKeypad.this,
        button, buttonIndex));
  }
  /**
   * Sets base side margins and adds random extra space beside a key. The extra space is
   * buttonSpacing times the number of times this column appears in the row's sorted random values:
   * with 20 px spacing and two occurrences, 40 px is added. Orientations other than portrait and
   * landscape leave the margins untouched.
   */
  private void layoutKeyMargins (ImageButton button, int[] keyOrder, int col) {
    button.invalidate ();
    int occurrences = countOccurrences (keyOrder, col);
    switch (orientation) {
    case Configuration.ORIENTATION_PORTRAIT:
      LinearLayout.LayoutParams portraitParams =
          (LinearLayout.LayoutParams) button.getLayoutParams ();
      if (NFilterUtils.isTablet (context)) {
        portraitParams.height = buttonSize;
      }
      if (!loggedMargin) {
        loggedMargin = true;
        NFilterLOG.log (SecurityHelper.decode (""), 
            StringDecoder.decode ("") +
                portraitParams.rightMargin);
      }
      portraitParams.leftMargin =
          (int) NFilterUtils.dpToPx (0.5f, context);
      portraitParams.rightMargin =
          (int) NFilterUtils.dpToPx (0.5f, context);
      if (occurrences != 0) {
        // Math.random() * 3 truncates to 0, 1 or 2, and halving gives 0, 0 or 1, so the space goes
        // to the right margin about two times in three.
        int randomValue =
            (int) (Math.random () * 3) / 2;
        if (randomValue == 0) {
          portraitParams.rightMargin += buttonSpacing * occurrences;
        } else {
          portraitParams.leftMargin += buttonSpacing * occurrences;
        }
      } else {
        portraitParams.rightMargin =
            (int) NFilterUtils.dpToPx (0.5f, context);
      }
      // A nonzero height override from config replaces the height only in portrait.
      portraitParams.height =
          config.getKeyHeightOverride() == 0 ? portraitParams.height : config.getKeyHeightOverride();
      button.setLayoutParams (portraitParams);
      break;
    case Configuration.ORIENTATION_LANDSCAPE:
      LinearLayout.LayoutParams landscapeParams =
          (LinearLayout.LayoutParams) button.getLayoutParams ();
      landscapeParams.height = buttonSize;
      if (!loggedMargin) {
        loggedMargin = true;
        NFilterLOG.log (SecurityHelper.decode (""), 
            StringDecoder.decode ("") +
                landscapeParams.rightMargin);
      }
      landscapeParams.leftMargin = 
          (int) NFilterUtils.dpToPx (1f, context);
      landscapeParams.rightMargin = 
          (int) NFilterUtils.dpToPx (1f, context);
      if (occurrences != 0) {
        int randomValue =
            (int) (Math.random () * 3) / 2;
        if (randomValue == 0) {
          // Landscape replaces the chosen margin with spacing plus 1 dp, while portrait adds the
          // spacing to the 0.5 dp base.
          landscapeParams.rightMargin =
              buttonSpacing * occurrences +
                  (int) NFilterUtils.dpToPx (1f, context);
        } else {
          landscapeParams.leftMargin =
              buttonSpacing * occurrences +
                  (int) NFilterUtils.dpToPx (1f, context);
        }
      } else {
        landscapeParams.rightMargin =
            (int) NFilterUtils.dpToPx (1f, context);
      }
      button.setLayoutParams (landscapeParams);
    }
  }
  /**
   * Skipped on non-tablet portrait screens with no height override; a width or height of 0 keeps
   * the current value.
   */
  private void setButtonSize (ImageButton button, int width, int height) {
    if (!NFilterUtils.isTablet (context) && orientation == Configuration.ORIENTATION_PORTRAIT &&
        config.getKeyHeightOverride () == 0)
      return;
    ViewGroup.MarginLayoutParams params =
        (ViewGroup.MarginLayoutParams) button.getLayoutParams ();
    if (width != 0)
      params.width = width;
    if (height != 0)
      params.height = height;
    button.setLayoutParams (params);
  }
  /**
   * Skipped entirely when config fixes the sizes.
   */
  private void setButtonDimensions (ImageButton button, int width, int height) {
    if (config.isFixedSize ())
      return;

    ViewGroup.LayoutParams p = button.getLayoutParams ();
    p.width = width;
    p.height = height;
    button.setLayoutParams (p);
  }
  /**
   * Wires and sizes the three buttons of the top bar, then stores the key sizes. Bar buttons are
   * as wide as twice the status bar height and as tall as keyWidth less a seventh, so a 140 px key
   * gives 140 - 20 = 120. A size string from config overrides this.
   */
  private void applyLayout (KeypadLayout layout) {
    layout.getCellSize ();
    int keyWidth = layout.getKeyWidth ();
    int diff = keyWidth / 7;
    int buttonHeight = keyWidth - diff;
    // With an activity, its status bar height is used; otherwise the height is read from the root
    // view's context.
    int statusBarHeight =
        useActivity ? NFilterUtils.getStatusBarHeight (activity) * 2
            : NFilterUtils.getStatusBarHeightFromContext (rootView
                .getContext ()) * 2;
    RelativeLayout bar = null;
    if (!config.isCustomLayout ()) {
      bar =
          (RelativeLayout) container.findViewById (resources
              .getIdentifier (SecurityHelper.decode (""), 
                  StringDecoder.decode (""), resourcePackage));
    } else {
      bar = (RelativeLayout) findViewByName (SecurityHelper.decode (""));
    }
    if (bar != null) {
      // The bar is shown only when vibrateOnTouch is set; its height comes from the config layout
      // height, or twice the status bar height if that is 0.
      if (!vibrateOnTouch)
        bar.setVisibility (View.GONE);
      else {
        if (!config.isFixedSize ()) {
          if (useActivity) {
            LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) bar.getLayoutParams ();
            params.height = 
                config.getLayoutHeight () == 0 ? NFilterUtils
                    .getStatusBarHeight (activity) * 2 : config
                    .getLayoutHeight ();
            bar.setLayoutParams (params);
          }
        }
        ImageButton button1 = null;
        if (!config.isCustomLayout ()) {
          button1 =
              (ImageButton) container.findViewById (resources
                  .getIdentifier (StringDecoder.decode (""), 
                      SecurityHelper.decode (""), resourcePackage));
        } else {
          button1 = (ImageButton) findViewByName (StringDecoder.decode (""));
        }
        if (button1 != null) {
          button1
              .setOnClickListener (new ButtonClickListener (SecureKeypad.this));
          if (config.getSizeOne () == null)
            setButtonDimensions (button1, statusBarHeight,
                buttonHeight);
          else {
            // The size string must split into two integers, width then height; otherwise parseInt
            // or the index throws.
            String[] size = config.getSizeOne ().split (SecurityHelper.decode (""));
            setButtonDimensions (button1, Integer.parseInt (size [0]), 
                Integer.parseInt (size [1]));
          }
        }
        ImageButton button2 = null;
        if (!config.isCustomLayout ()) {
          button2 =
              (ImageButton) container.findViewById (resources
                  .getIdentifier (StringDecoder.decode (""), 
                      SecurityHelper.decode (""), resourcePackage));
        } else {
          button2 = (ImageButton) findViewByName (StringDecoder.decode (""));
        }
        if (button2 != null) {
          button2.setOnClickListener (new MiddleButtonClickListener (
              SecureKeypad.this));
          if (config.getSizeTwo () == null)
            setButtonDimensions (button2, statusBarHeight,
                buttonHeight);
          else {
            String[] size = config.getSizeTwo ().split (SecurityHelper.decode (""));
            setButtonDimensions (button2, Integer.parseInt (size [0]), 
                Integer.parseInt (size [1]));
          }
        }
        ImageButton button3 = null;
        if (!config.isCustomLayout ()) {
          button3 =
              (ImageButton) container.findViewById (resources
                  .getIdentifier (StringDecoder.decode (""), 
                      SecurityHelper.decode (""), resourcePackage));
        } else {
          button3 = (ImageButton) findViewByName (StringDecoder.decode (""));
        }
        if (button3 != null) {
          button3
              .setOnClickListener (new DisableButtonsClickListener (
                  SecureKeypad.this));
          if (config.getSizeThree () == null)
            setButtonDimensions (button3, statusBarHeight,
                buttonHeight);
          else {
            String[] size = config.getSizeThree ().split (SecurityHelper.decode (""));
            setButtonDimensions (button3, Integer.parseInt (size [0]), 
                Integer.parseInt (size [1]));
          }
        }
      }
    }
    // Uses the same formulas as canProcess, so the values match those set just before.
    buttonSize = 
        config.getKeyHeightOverride () == 0 ? layout.getKeyWidth ()
            : config.getKeyHeightOverride ();
    buttonWidth = layout.getCellSize ();
    buttonSpacing = layout.getHalfCellSize ();
  }
  /**
   * Finds each function button, either in the container by resource name or through
   * findViewByName. For each one it sets a background, height, content description by language,
   * sound and listener. A button that is not found is skipped. This must run after the container
   * is bound and before the first transitionState, which uses showButton.
   */
  @SuppressLint ("NewApi")
  private void setupButtons () {
    // The detector exists only when gestures are enabled; otherwise gestureDetector stays null.
    if (config.isGestureEnabled ()) {
      gestureDetector = new GestureDetector (context, gestureListener);
      gestureDetector.setOnDoubleTapListener (doubleTapListener);
    }
    new LinearLayout.LayoutParams (buttonWidth + buttonSpacing,
        buttonSize);
    if (!config.isCustomLayout ()) {
      keyButton =
          (ImageButton) container.findViewById (resources
              .getIdentifier (StringDecoder.decode (""), 
                  SecurityHelper.decode (""), resourcePackage));
    } else {
      keyButton =
          (ImageButton) findViewByName (StringDecoder.decode (""));
    }
    // This button gets a click listener, a long-press repeat-delete listener and a hide touch
    // listener.
    if (keyButton != null) {
      keyButton.setEnabled (true);
      this.keyButton.setBackground (resources
          .getDrawable (this.getResourceId (SecurityHelper.decode (""), 
              ResourceType.DRAWABLE)));
      setButtonSize (keyButton, 0, buttonSize);
      this.keyButton.setSoundEffectsEnabled (!config.isSoundDisabled ());
      if (NFilterUtils.getInstance ().getLanguage (context)
          .equals (StringDecoder.decode (""))) {
        this.keyButton.setContentDescription (SecurityHelper.decode (""));
      } else {
        this.keyButton.setContentDescription (StringDecoder.decode (""));
      }
      this.keyButton
          .setOnClickListener (new BackspaceClickListener (SecureKeypad.this));
      this.keyButton
          .setOnLongClickListener (new SecureKeypadRepeatDeleteListener (
              SecureKeypad.this));
      this.keyButton.setOnTouchListener (new HideTouchListener (
          SecureKeypad.this));
      if (config.useCustomBackground ()) {
        int bg = this.getResourceId (SecurityHelper.decode (""),
            ResourceType.DRAWABLE);
        this.keyButton.setBackgroundResource (bg);
      }
    }
    if (!config.isCustomLayout ()) {
      this.clearButton =
          (ImageButton) container.findViewById (resources
              .getIdentifier (StringDecoder.decode (""), 
                  SecurityHelper.decode (""), resourcePackage));
    } else {
      this.clearButton = (ImageButton) findViewByName (StringDecoder.decode (""));
    }
    if (this.clearButton != null) {
      clearButton.setEnabled (true);
      this.clearButton.setBackground (resources
          .getDrawable (this.getResourceId (SecurityHelper.decode (""), 
              ResourceType.DRAWABLE)));
      setButtonSize (this.clearButton, 0, buttonSize);
      if (NFilterUtils.getInstance ().getLanguage (context)
          .equals (StringDecoder.decode (""))) {
        this.clearButton.setContentDescription (SecurityHelper.decode (""));
      } else {
        this.clearButton.setContentDescription (StringDecoder.decode (""));
      }
      this.clearButton.setSoundEffectsEnabled (!config.isSoundDisabled ());
      this.clearButton
          .setOnClickListener (new ReloadClickListener (SecureKeypad.this));
      if (config.useCustomBackground ()) {
        int bg = this.getResourceId (SecurityHelper.decode (""),
            ResourceType.DRAWABLE);
        this.clearButton.setBackgroundResource (bg);
      }
    }
    if (!config.isCustomLayout ()) {
      this.closeButton =
          (ImageButton) container.findViewById (resources
              .getIdentifier (StringDecoder.decode (""), 
                  SecurityHelper.decode (""), resourcePackage));
    } else {
      this.closeButton = (ImageButton) findViewByName (StringDecoder.decode (""));
    }
    if (this.closeButton != null) {
      // Hidden unless secureMode is on and the layout name differs from the tested value; only a
      // visible close button gets a listener.
      if (!secureMode ||
          config.getLayoutName ().equals (SecurityHelper.decode (""))) {
        this.closeButton.setVisibility (View.GONE);
      } else {
        this.closeButton.setVisibility (View.VISIBLE);
        setButtonSize (closeButton, 0, buttonSize);
        if (hintText != null) {
          if (NFilterUtils.getInstance ().getLanguage (context)
              .equals (StringDecoder.decode (""))) {
            this.closeButton.setContentDescription (hintText);
          } else {
            this.closeButton
                .setContentDescription (SecurityHelper.decode (""));
          }
        } else {
          if (NFilterUtils.getInstance ().getLanguage (context)
              .equals (StringDecoder.decode (""))) {
            this.closeButton.setContentDescription (SecurityHelper.decode (""));
          } else {
            this.closeButton.setContentDescription (StringDecoder.decode (""));
          }
        }
        this.closeButton.setSoundEffectsEnabled (!config.isSoundDisabled ());
        this.closeButton
            .setOnClickListener (new DisableButtonsDismissPopupsClickListener (
                SecureKeypad.this));
      }
    }
    if (!config.isCustomLayout ()) {
      this.showButton =
          (ImageButton) container.findViewById (resources
              .getIdentifier (SecurityHelper.decode (""), 
                  StringDecoder.decode (""), resourcePackage));
    } else {
      this.showButton = (ImageButton) findViewByName (SecurityHelper.decode (""));
    }
    if (this.showButton != null) {
      showButton.setEnabled (true);
      this.showButton.setBackground (resources
          .getDrawable (this.getResourceId (StringDecoder.decode (""), 
              ResourceType.DRAWABLE)));
      setButtonSize (showButton, 0, buttonSize);
      this.showButton.setContentDescription (SecurityHelper.decode (""));
      this.showButton.setSoundEffectsEnabled (!config.isSoundDisabled ());
      // Without gestures the show button uses a click listener; with gestures its touches are
      // forwarded instead.
      if (!config.isGestureEnabled ()) {
        this.showButton.setOnClickListener (new ConditionalClickListener (
            SecureKeypad.this));
      } else {
        this.showButton.setOnTouchListener (new TouchForwardListener (
            SecureKeypad.this));
      }
      if (config.useCustomBackground ()) {
        int bg =
            this.getResourceId (StringDecoder.decode (""), ResourceType.DRAWABLE);
        this.showButton.setBackgroundResource (bg);
      }
    }
    if (!config.isCustomLayout ()) {
      this.doneButton =
          (ImageButton) container.findViewById (resources
              .getIdentifier (SecurityHelper.decode (""), 
                  StringDecoder.decode (""), resourcePackage));
    } else {
      this.doneButton = (ImageButton) findViewByName (SecurityHelper.decode (""));
    }
    if (this.doneButton != null) {
      doneButton.setEnabled (true);
      this.doneButton.setBackground (resources
          .getDrawable (this.getResourceId (StringDecoder.decode (""), 
              ResourceType.DRAWABLE)));
      setButtonSize (doneButton, 0, buttonSize);
      if (NFilterUtils.getInstance ().getLanguage (context)
          .equals (SecurityHelper.decode (""))) {
        this.doneButton.setContentDescription (StringDecoder.decode (""));
      } else {
        this.doneButton.setContentDescription (SecurityHelper.decode (""));
      }
      this.doneButton.setSoundEffectsEnabled (!config.isSoundDisabled ());
      int keypadStyle = (int) config.getKeypadType ();
      // The image is chosen once, from currentMode at setup time. canProcess calls this before its
      // first page change, so the image reflects the mode that held then. A non-empty titleA or
      // titleB names the drawable to use instead.
      if (keypadMode == KEYPAD_MODE_DEFAULT) {
        if (currentMode == MODE_NONE) {
          if (titleA == null || titleA.length () == 0)
            this.doneButton.setImageResource (this.getResourceId (StringDecoder
                .decode (""), ResourceType.DRAWABLE));
          else
            this.doneButton
                .setImageResource (this.getResourceId (titleA,
                    ResourceType.DRAWABLE));
        } else {
          if (titleB == null || titleB.length () == 0)
            this.doneButton
                .setImageResource (this.getResourceId (
                    SecurityHelper.decode (""), ResourceType.DRAWABLE));
          else
            this.doneButton
                .setImageResource (this.getResourceId (titleB,
                    ResourceType.DRAWABLE));
        }
      }
      if (keypadStyle != 2)
        this.doneButton
            .setOnClickListener (new ButtonStateClickListener (
                SecureKeypad.this));
      else {
        this.doneButton.setVisibility (View.GONE);
      }
      if (config.useCustomBackground ()) {
        int bg =
            this.getResourceId (StringDecoder.decode (""), ResourceType.DRAWABLE);
        this.doneButton.setBackgroundResource (bg);
      }
    }
    if (!config.isCustomLayout ()) {
      this.backspaceButton =
          (ImageButton) container.findViewById (resources
              .getIdentifier (SecurityHelper.decode (""), 
                  StringDecoder.decode (""), resourcePackage));
    } else {
      this.backspaceButton =
          (ImageButton) findViewByName (SecurityHelper.decode (""));
    }
    if (this.backspaceButton != null) {
      backspaceButton.setEnabled (true);
      this.backspaceButton.setBackground (resources
          .getDrawable (this.getResourceId (StringDecoder.decode (""), 
              ResourceType.DRAWABLE)));
      int keypadStyle = (int) config.getKeypadType ();
      setButtonSize (backspaceButton, 0, buttonSize);
      if (NFilterUtils.getInstance ().getLanguage (context)
          .equals (SecurityHelper.decode (""))) {
        this.backspaceButton.setContentDescription (StringDecoder.decode (""));
      } else {
        this.backspaceButton.setContentDescription (SecurityHelper.decode (""));
      }
      this.backspaceButton.setSoundEffectsEnabled (!config.isSoundDisabled ());
      // Java binds && first, so the button hides when the type is 2 with a nonzero alt mode, or
      // when keypadMode is the default; otherwise it gets ModeClickListener.
      if (keypadStyle == 2 && config.getAltMode () != 0 ||
          keypadMode == KEYPAD_MODE_DEFAULT) {
        this.backspaceButton.setVisibility (View.GONE);
      } else {
        this.backspaceButton
            .setOnClickListener (new ModeClickListener (SecureKeypad.this));
      }
      if (config.useCustomBackground ()) {
        int bg =
            this.getResourceId (StringDecoder.decode (""), ResourceType.DRAWABLE);
        this.backspaceButton.setBackgroundResource (bg);
      }
    }
    if (!config.isCustomLayout ()) {
      this.cancelButton =
          (ImageButton) container.findViewById (resources
              .getIdentifier (SecurityHelper.decode (""), 
                  StringDecoder.decode (""), resourcePackage));
    } else {
      this.cancelButton =
          (ImageButton) findViewByName (SecurityHelper.decode (""));
    }
    if (this.cancelButton != null) {
      cancelButton.setEnabled (true);
      this.cancelButton.setBackground (resources
          .getDrawable (this.getResourceId (StringDecoder.decode (""), 
              ResourceType.DRAWABLE)));
      int keypadStyle = (int) config.getKeypadType ();
      setButtonSize (cancelButton, 0, buttonSize);
      if (NFilterUtils.getInstance ().getLanguage (context)
          .equals (SecurityHelper.decode (""))) {
        this.cancelButton.setContentDescription (StringDecoder.decode (""));
      } else {
        this.cancelButton.setContentDescription (SecurityHelper.decode (""));
      }
      this.cancelButton.setSoundEffectsEnabled (!config.isSoundDisabled ());
      // For types other than 2, the cancel button gets a tag and CancelTagListener; type 2 hides
      // it.
      if (keypadStyle != 2) {
        this.cancelButton.setTag (StringDecoder.decode (""));
        this.cancelButton
            .setOnClickListener (new CancelTagListener (SecureKeypad.this));
      } else {
        this.cancelButton.setVisibility (View.GONE);
      }
      if (config.useCustomBackground ()) {
        int bg =
            this.getResourceId (SecurityHelper.decode (""),
                ResourceType.DRAWABLE);
        this.cancelButton.setBackgroundResource (bg);
      }
    }
  }
  /**
   * Sends one new NFilterTO per listener, carrying the seed data, a fixed offset and the event as
   * timestamp. Only event 0 adds typed-input fields, and an empty buffer sends empty code and hash
   * with a count of 0. Without listeners nothing is sent.
   */
  private void notifyListeners (long event) {
    NFilterLOG.log (StringDecoder.decode (""), 
        SecurityHelper.decode (""));
    if (listeners == null) {
      NFilterLOG.log (StringDecoder.decode (""), 
          SecurityHelper.decode (""));
      return;
    }
    int listenerCount = listeners.size ();
    // Event 1000 is dropped when autoHide is off.
    if (!autoHide && event == 1000) {
      NFilterLOG.log (StringDecoder.decode (""), 
          SecurityHelper.decode (""));
      return;
    }
    for (int index = 0; index < listenerCount; index++) {
      NFilterOnClickListener listener = listeners.elementAt (index);
      // The result, and any encryption below, is rebuilt for every listener rather than shared.
      NFilterTO result = new NFilterTO ();
      result.setData (config.getSeedData ());
      result.setOffset (6868156910171058480L);
      result.setTimestamp (event);
      if (event == 0) {
        if (typedCount == -1) {
          NFilterLOG.log (StringDecoder.decode (""), 
              SecurityHelper.decode (""));
          result.setCode ("");
          result.setCount (0);
          result.setHash ("");
          result.setKey (null);
        } else {
          // Copies exactly the typed bytes: typedCount 3 gives 4 bytes, and the hex of this copy
          // feeds the digest and optional path.
          byte[] input = new byte [typedCount + 1];
          System.arraycopy (typedBytes, 0, input, 0, typedCount + 1);
          String inputHex = NFilterUtils.bytesToString (input);
          // Encrypted mode decrypts the copy and builds the code from the session's key-zero
          // string plus the session decoding. With encryptInput it also sets the key, AES hex text
          // and, when flagBoxed, an RSA label; key material is zeroed afterwards.
          if (config.isEncryptedMode ()) {
            byte[] decrypted =
                NFilterUtils.getInstance ().decrypt (input);
            result.setCode (keyboardSession.getKeyZeroString ()
                + keyboardSession.decode (decrypted));
            if (encryptInput) {
              result.setKey (NFilterUtils.bytesToString (input));
              try {
                byte[] aesKey =
                    toBytes (keyboardSession.getKeyString ());
                String encrypted =
                    DigestCipher.getInstance ().aesEncryptToHex (aesKey, 
                        decrypted);
                result.setText (encrypted);
                if (flagBoxed)
                  result.setLabel (RsaEncryptor
                      .getInstance ().encrypt (
                          keyboardSession.getSecretString (), aesKey));
                for (int x = 0; x < aesKey.length; x++) {
                  aesKey [x] = 0;
                }
              } catch (Exception e) {
                e.printStackTrace ();
              }
            }
            for (int x = 0; x < decrypted.length; x++) {
              decrypted [x] = 0;
            }
          } else {
            // Non-encrypted mode builds the code from the key-zero string, both seeds and the
            // decoded salt, and encryption is still optional through encryptInput.
            result
                .setCode (keyboardSession.getKeyZeroString () + this.keySeedB +
                    this.keySeedA + keyboardSession.decode (config
                        .getSaltData ()));
            if (encryptInput) {
              result.setKey (NFilterUtils.bytesToString (input));
              try {
                byte[] decrypted =
                    NFilterUtils.getInstance ().decrypt (input);
                byte[] aesKey =
                    toBytes (keyboardSession.getKeyString ());
                String encrypted =
                    DigestCipher.getInstance ().aesEncryptToHex (aesKey, 
                        decrypted);
                result.setText (encrypted);
                if (flagBoxed)
                  result.setLabel (RsaEncryptor
                      .getInstance ().encrypt (
                          keyboardSession.getSecretString (), aesKey));
                for (int x = 0; x < decrypted.length; x++) {
                  decrypted [x] = 0;
                }
                for (int x = 0; x < aesKey.length; x++) {
                  aesKey [x] = 0;
                }
              } catch (Exception e) {
                e.printStackTrace ();
              }
            }
          }
          // Count, shuffled digest, optional raw hex path and the pending-clear flag are set only
          // when input exists.
          result.setCount (typedCount + 1);
          String digest =
              NFilterUtils.getInstance ().digestHex (inputHex);
          String shuffledDigest =
              shuffleChars (digest, typedCount + 1);
          result.setHash (shuffledDigest);
          if (reportTyped)
            result.setPath (inputHex);
          result.setEnabled (pendingClear);
        }
      }
      listener.onClick (result);
    }
  }
  /**
   * Builds count characters from input, each at an index from randomUnsignedBytes(keyCount);
   * characters can repeat. Every index used must be below input's length, or charAt throws, and
   * count never exceeds keyCount because it is at most typedCount + 1.
   */
  private String shuffleChars (String input, int count) {
    char[] output = new char [count];
    int[] indices =
        NFilterUtils.getInstance ().randomUnsignedBytes (keyCount);
    for (int i = 0; i < count; i++) {
      output [i] = input.charAt (indices [i]);
    }
    return new String (output);
  }
  /**
   * Dismisses popups, optionally cancels touches in progress, wipes typed tokens and bytes, and
   * nulls the arrays before ViewHost's release. No input method should run afterwards, since the
   * arrays they index are null.
   */
  @Override
  public void release () {
    dismissPopups ();
    if (keyButtons != null) {
      if (config != null && config.isCancelTouchEnabled ()) {
        for (int index = 0; index < keyButtons.length; index++) {
          // An ACTION_CANCEL event sent to each key ends any press in progress; every slot must
          // already have been filled by renderKeys.
          MotionEvent event =
              MotionEvent.obtain (SystemClock.uptimeMillis (), 
                  SystemClock.uptimeMillis (), 
                  MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
          keyButtons [index].dispatchTouchEvent (event);
        }
      }
    }
    int tokenCount = typedTokens.length;
    for (int i = 0; i < tokenCount; i++) {
      typedTokens [i] = null;
    }
    int byteCount = typedBytes.length;
    for (int i = 0; i < byteCount; i++) {
      typedBytes [i] = 0;
    }
    typedTokens = null;
    typedBytes = null;
    keyButtons = null;
    keySeedB = null;
    super.release ();
  }
  /**
   * Detaches click and touch listeners from all 36 keys and from the function buttons before
   * ViewHost's onStart. keyButtons must be filled, so this cannot follow release.
   */
  @Override
  public void onStart () {
    for (int i = 0; i < keyButtons.length; i++) {
      keyButtons [i].setOnClickListener (null);
      keyButtons [i].setOnTouchListener (null);
    }
    if (keyButton != null) {
      keyButton.setOnClickListener (null);
      keyButton.setOnTouchListener (null);
      keyButton.setOnLongClickListener (null);
    }
    if (clearButton != null)
      clearButton.setOnClickListener (null);
    if (closeButton != null)
      closeButton.setOnClickListener (null);
    if (backspaceButton != null)
      backspaceButton.setOnClickListener (null);
    if (cancelButton != null)
      cancelButton.setOnClickListener (null);
    if (showButton != null)
      showButton.setOnClickListener (null);
    if (cancelButton != null)
      cancelButton.setOnLongClickListener (null);
    super.onStart ();
  }
  @Override
  public View findViewByName (String name) {
    // Without a custom layout, names are resolved inside container, which must already be bound;
    // custom layouts use ViewHost's lookup.
    if (!config.isCustomLayout ()) {
      return container.findViewById (resources.getIdentifier (name, 
          SecurityHelper.decode (""), resourcePackage));
    }
    return super.findViewByName (name);
  }
  /**
   * Prepares the key order and container, then hands over to canProcess, which builds the order
   * and binds the container again, so the values set here are replaced.
   */
  @Override
  public void onRequest (KeypadLayout layout) {
    dismissPopups ();
    keyCodes = buildKeyOrder ();
    if (config.hasTooltipView () && legacyApi) {
      setupTooltipView ();
    } else {
      setupContainer ();
    }
    canProcess (layout);
  }
  /**
   * Removes the last typed key. In non-encrypted mode it resets the session and stores the
   * concatenation of the remaining tokens. Listeners are notified whether or not anything was
   * deleted, and any exception is swallowed.
   */
  @Override
  public void deleteLastInput () {
    try {
      if (typedCount > -1) {
        if (config.getClearMode () != 0)
          pendingClear = true;
        typedBytes [typedCount] = 0;
        typedChars [typedCount] = 0;
        typedCount--;
        if (!config.isEncryptedMode ()) {
          String combined = "";
          // With three keys typed before the delete, typedCount drops to 1 and tokens 0 and 1 are
          // joined and stored.
          for (int i = 0; i < typedCount + 1; i++) {
            if (typedTokens [i] != null) {
              combined += typedTokens [i];
            } else {
              NFilterLOG.log (SecurityHelper.decode (""), 
                  StringDecoder.decode (""));
            }
          }
          keyboardSession.reset ();

          config.storeBytes (combined.getBytes ());
        }
        notifyListeners (0);
      } else
        notifyListeners (0);
    } catch (Exception e) {
    }
  }
  /**
   * Records one key press unless the buffer is full. The key's character bytes come from its tag,
   * and a single byte is kept in typedBytes. In non-encrypted mode a padded token is also built
   * and the joined tokens are stored in config. Listeners receive event 0 afterwards.
   */
  private void onKeyTyped (View keyView) {
    if (!isNotFull ()) {
      return;
    }
    pendingClear = false;
    typedCount++;
    byte[] keyBytes = keyTagToBytes (keyView.getTag ());
    if (!config.isEncryptedMode ()) {
      NFilterLOG.log (SecurityHelper.decode (""), 
          StringDecoder.decode (""));
      // The key's position in keyCodes becomes a character, used in place of the key byte when
      // encryptInput is off.
      char encoded = encodeTagIndex (keyView.getTag (), keyCodes);
      // Session bytes give the block length and the insert position; the position must be below
      // the length, or the write below throws.
      byte[] seed = keyboardSession.getSlice (1, 10);
      int blockLength = seed [0] & 0xFF;
      int insertPos = seed [1] & 0xFF;
      byte[] block = keyboardSession.getSecretBytes (blockLength);
      block [insertPos] =
          encryptInput ? keyBytes [0] : (byte) encoded;
      // every position except insertPos is mapped into the printable range
      StringBuffer buffer = new StringBuffer ();
      // Every byte other than the inserted one is mapped into 33 to 126 with % 94 + 33, so a byte
      // of 200 becomes 45; the inserted value is kept as its unsigned byte.
      for (int i = 0; i < block.length; i++) {
        int value =
            i == insertPos ? block [i] & 0xFF
                : (block [i] & 0xFF) % 94 + 33;
        buffer.append ((char) value);
      }
      typedTokens [typedCount] = buffer.toString ();
    }
    // tmp holds the key byte only at the newest index; the result of unwrapBytes is read at that
    // index, and tmp is zeroed afterwards.
    byte[] tmp = new byte [typedCount + 1];
    tmp [typedCount] = keyBytes [0];
    typedBytes [typedCount] =
        NFilterUtils.getInstance ().unwrapBytes (tmp) [typedCount];
    tmp [typedCount] = 0;
    if (toolTipView != null && legacyApi) {
      toolTipView.invalidate ();
    }
    if (!config.isEncryptedMode ()) {

      // Every token from 0 to typedCount must be non-null here.
      String combined = "";
      for (int i = 0; i < typedCount + 1; i++) {
        if (!typedTokens [i].equals (null)) {
          combined += typedTokens [i];
        } else {
          NFilterLOG.log (SecurityHelper.decode (""), 
              StringDecoder.decode (""));
        }
      }
      config.storeBytes (combined.getBytes ());
    }
    notifyListeners (0);
  }
  /**
   * Parses a tag from renderKeys and returns the bytes of the cell at its row and column in the
   * current mode's table. A tag whose last part matches the tested value returns a fixed string's
   * bytes instead, and an unknown mode returns null.
   */
  private byte[] keyTagToBytes (Object tag) {
    String[] parts = ((String) tag).split (StringDecoder.decode (""));
    if (parts [parts.length - 1].equals (SecurityHelper.decode (""))) {
      return StringDecoder.decode ("").getBytes ();
    }
    if (currentMode == MODE_UPPER) {
      return keysPrimary [Integer.parseInt (parts [0])][Integer.parseInt (parts [1])]
          .getBytes ();
    }
    if (currentMode == MODE_LOWER) {
      return useAltLayout ? keysSecondary [Integer.parseInt (parts [0])][Integer
          .parseInt (parts [1])].getBytes ()
          : keysShifted [Integer.parseInt (parts [0])][Integer
              .parseInt (parts [1])].getBytes ();
    }
    if (currentMode == MODE_NONE) {
      return keysSymbols [Integer.parseInt (parts [0])][Integer.parseInt (parts [1])]
          .getBytes ();
    }
    return null;
  }
  /**
   * Reads the key code from the tag, taking the second-to-last part when there are more than two
   * parts and the last part otherwise. It then subtracts 1 and returns 33 plus the first position
   * in indices that holds that value. For a code of 5, finding 4 at position 10 gives 43; a
   * missing value gives 32.
   */
  private char encodeTagIndex (Object tag, int[] indices) {
    String[] parts = ((String) tag).split (SecurityHelper.decode (""));
    int index =
        parts.length > 2 ? Integer.parseInt (parts [parts.length - 2]) : 
            Integer.parseInt (parts [parts.length - 1]);
    index--;
    int matchIndex = -1;
    for (int i = 0; i < indices.length; i++) {
      if (indices [i] == index) {
        matchIndex = i;
        break;
      }
    }
    return (char) (matchIndex + 33);
  }
  /**
   * With keyCount 6 the buffer is full once typedCount reaches 5, that is, six keys.
   */
  private boolean isNotFull () {
    int currentCount = typedCount + 1;
    return !(keyCount == currentCount);
  }
  /**
   * Uses the same edge rule as computeTooltipBounds: 2 near the right edge, 1 near the left and 0
   * otherwise.
   */
  private int getAnchorSide (View anchor) {
    int[] pos = new int [2];
    anchor.getLocationOnScreen (pos);
    int anchorWidth = anchor.getWidth ();
    int[] screenSize = NFilterUtils.getScreenSize (context);
    int screenWidth = screenSize [0];
    if (pos [0] + anchorWidth > screenWidth - anchorWidth / 2) {
      return 2;
    }
    if (pos [0] < anchorWidth / 2) {
      return 1;
    }
    return 0;
  }
  /**
   * Shows a key's image in a new PopupWindow over the anchor, twice its width and 2.5 times its
   * height. showAsDropDown measures from the anchor's bottom, so a y offset of minus the popup
   * height puts the popup's bottom at the anchor's bottom. A second popup is kept apart from the
   * main one.
   */
  private void showTooltip (View anchor, int buttonIndex, boolean useSecondary) {
    // An earlier main popup is dismissed together with any overlay on newer APIs; on legacy APIs
    // only the overlay is removed.
    if (popupWindow != null && !useSecondary) {
      if (!legacyApi) {
        dismissPopups ();
      } else {
        removeTooltip ();
      }
    }
    LayoutInflater inflater =
        (LayoutInflater) context
            .getSystemService (StringDecoder.decode (""));
    View tooltipView =
        inflater.inflate (getResourceId (SecurityHelper.decode (""), 
            ResourceType.LAYOUT), null);
    ImageView bgImage =
        (ImageView) tooltipView.findViewById (getResourceId (StringDecoder.decode (""), 
            ResourceType.ID));
    ImageView mainImage =
        (ImageView) tooltipView.findViewById (getResourceId (SecurityHelper.decode (""), 
            ResourceType.ID));
    LinearLayout.LayoutParams paramsMain =
        (LinearLayout.LayoutParams) mainImage.getLayoutParams ();
    int anchorSide = getAnchorSide (anchor);
    int[] resInfo = resolveKeyResource (anchor, buttonIndex);
    int width = anchor.getWidth () * 2;
    int height = (int) (anchor.getHeight () * 2.5);
    PopupWindow popup =
        new KeypadPopup (tooltipView, width, height);
    popup.setAnimationStyle (0);
    // At the right edge the popup shifts left by one key width and the image moves 20 px from the
    // edge; at the left edge it starts at the key; centred, it shifts half a key width left and
    // keeps the layout's own background.
    switch (anchorSide) {
    case 2:
      String rightEdgeBgName = resolveIconName (2, resInfo [1]);
      int rightEdgeBgResId =
          getResourceId (rightEdgeBgName, ResourceType.DRAWABLE);
      bgImage.setBackgroundResource (rightEdgeBgResId);
      paramsMain.leftMargin += 20;
      popup.showAsDropDown (anchor, -(width / 2), -height);
      break;
    case 1:
      String leftEdgeBgName = resolveIconName (1, resInfo [1]);
      int leftEdgeBgResId =
          getResourceId (leftEdgeBgName, ResourceType.DRAWABLE);
      bgImage.setBackgroundResource (leftEdgeBgResId);
      paramsMain.rightMargin += 20;
      popup.showAsDropDown (anchor, 0, -height);
      break;
    default:
      popup.showAsDropDown (anchor, -(width / 4), -height);
      break;
    }
    mainImage.setImageDrawable (resources.getDrawable (resInfo [0]));
    mainImage.setLayoutParams (paramsMain);
    // The second popup is stored on its own, so it never replaces popupWindow and is cleared by
    // dismissPopups.
    if (useSecondary) {
      secondaryPopup = popup;
      return;
    }
    popupWindow = popup;
  }
  /**
   * Starts input and returns false if startPasswordInput refuses. Otherwise it builds the key
   * order, binds the container, stores sizes and orientation, wires the bar and function buttons,
   * and renders the first page. The order matters: views are found through the container, and the
   * page change needs showButton.
   */
  @Override
  public boolean canProcess (KeypadLayout layout) {
    if (!startPasswordInput ()) {
      return false;
    }
    keyCodes = buildKeyOrder ();
    if (config.hasTooltipView () && legacyApi) {
      setupTooltipView ();
    } else {
      setupContainer ();
    }
    buttonSize = 
        config.getKeyHeightOverride () == 0 ? layout.getKeyWidth ()
            : config.getKeyHeightOverride ();
    buttonWidth = layout.getCellSize ();
    buttonSpacing = layout.getHalfCellSize ();
    orientation = layout.orientation;
    applyLayout (layout);
    setupButtons ();
    // With autoHide the first page is drawn with a reset, so any earlier typed input is cleared
    // and listeners get an empty result; otherwise typed input is kept.
    if (autoHide) {
      transitionState (MODE_DEFAULT, true);
    } else {
      changeMode (MODE_DEFAULT);
    }
    // Binds the container and applies its settings again after all keys and buttons are set up.
    setupContainer ();
    return true;
  }
}
