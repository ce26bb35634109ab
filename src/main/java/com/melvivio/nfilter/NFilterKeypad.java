/*
 * Builds and drives an on-screen keypad of 36 image keys whose images, tags and content
 * descriptions come from one of four code tables, chosen by the current state, and reports the
 * typed input to registered listeners. canProcess or onRequest sizes the function bar with
 * applyLayout, wires the fixed keys in setupButtons and then calls changeState. changeState picks
 * a code table and a name prefix and hands them to renderKeypad, which tags each key, sets its
 * image through setButtonImage and, when asked, sets its margins with randomly placed gaps through
 * layoutButton. Typed bytes live in inputBuffer up to nInputCursor, where -1 means empty; dispatch
 * copies that part, runs it through NFilterUtils and the session encoder, and sends an NFilterTO
 * to every listener. The static methods give the listener objects created here access to private
 * state.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Debug;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.command.view.NFilterToolTipView;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.SecurityHelper;

import java.util.Arrays;

/**
 * State is a pair of long codes that are only compared for equality: currentState selects which
 * code table drives key images, tags and descriptions, and currentMode is compared with
 * fallbackMode to decide whether the mode key is shown.
 */
public class NFilterKeypad extends ViewHost {
    /**
     * Shared by every instance; layoutButton assigns a new object for each key, so this field only
     * ever holds the params of the last key laid out.
     */
    private static LinearLayout.LayoutParams value;
    /**
     * Static, so it is captured from the 2dp margin by the first layoutButton call in the process
     * and kept for every later instance; it is only written to the log.
     */
    private static int defaultRightMargin;
    /**
     * Created only when the config enables gestures and stays null otherwise; the listener classes
     * read it through getGestureDetector.
     */
    private GestureDetector gestureDetector;
    /**
     * stateA selects defaultButtonCodes, stateB selects xButtonCodes or alternateButtonCodes
     * depending on useAlternateTable, and stateD selects digitButtonCodes; stateD is also accepted
     * as an action by changeStateAndRefresh.
     */
    private final long stateB = -6247240307665525874L;
    private final long stateA = -4249568308525616876L;
    private final long stateD = -7938207085153043026L;
    /**
     * Action codes for changeStateAndRefresh: actionToggle swaps stateA and stateB without
     * relayout, actionA forces stateA, and actionB re-renders the current state with relayout.
     */
    private final long actionToggle = 854218771530054135L;
    private final long actionA = -8357371130264045198L;
    private final long actionB = -339311549335331991L;
    /**
     * Overwritten on every changeStateAndRefresh call; renderKeypad reads it after drawing and,
     * when true, wipes the input and dispatches an empty result.
     */
    private boolean clearOnRefresh;
    /**
     * Starts at stateA; changeState normally moves it before the first render, depending on
     * charMode.
     */
    private long currentState;
    /**
     * currentMode is replaced from the config in the constructor, so defaultMode is only its value
     * until then; fallbackMode hides the mode key in setupButtons.
     */
    private final long defaultMode = 2986451623921606016L;
    private final long fallbackMode = 4634733121445232331L;
    private long currentMode;
    /**
     * Rows of 10, 10, 9 and 7 entries, matching rowSizes in renderKeypad and the 36 button slots;
     * a key tagged "row, column" reads its code from here in stateA, and setButtonImage builds
     * image names from this table in every state except stateD.
     */
    private final String[][] defaultButtonCodes = new String[][] {
            { SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
                    StringDecoder.decode(""), SecurityHelper.decodeString(""), StringDecoder.decode(""),
                    SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
                    StringDecoder.decode("") },
            { SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
                    StringDecoder.decode(""), SecurityHelper.decodeString(""), StringDecoder.decode(""),
                    SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
                    StringDecoder.decode("") },
            { SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
                    StringDecoder.decode(""), SecurityHelper.decodeString(""), StringDecoder.decode(""),
                    SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString("") },
            { StringDecoder.decode(""), SecurityHelper.decodeString(""), StringDecoder.decode(""),
                    SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
                    StringDecoder.decode("") } };
    /**
     * Read by decodeButtonCode and resolveButtonId in stateB when useAlternateTable is false; it
     * must keep the same 10/10/9/7 shape because the same tags index it.
     */
    private final String[][] alternateButtonCodes = new String[][] {
            { SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
                    StringDecoder.decode(""), SecurityHelper.decodeString(""), StringDecoder.decode(""),
                    SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
                    StringDecoder.decode("") },
            { SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
                    StringDecoder.decode(""), SecurityHelper.decodeString(""), StringDecoder.decode(""),
                    SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
                    StringDecoder.decode("") },
            { SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
                    StringDecoder.decode(""), SecurityHelper.decodeString(""), StringDecoder.decode(""),
                    SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString("") },
            { StringDecoder.decode(""), SecurityHelper.decodeString(""), StringDecoder.decode(""),
                    SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
                    StringDecoder.decode("") } };
    /**
     * Read in stateB when useAlternateTable is true; same row shape as the other tables so any key
     * tag is a valid index.
     */
    private final String[][] xButtonCodes = new String[][] {
            { SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
                    StringDecoder.decode(""), SecurityHelper.decodeString(""), StringDecoder.decode(""),
                    SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
                    StringDecoder.decode("") },
            { SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
                    StringDecoder.decode(""), SecurityHelper.decodeString(""), StringDecoder.decode(""),
                    SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
                    StringDecoder.decode("") },
            { SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
                    StringDecoder.decode(""), SecurityHelper.decodeString(""), StringDecoder.decode(""),
                    SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString("") },
            { StringDecoder.decode(""), SecurityHelper.decodeString(""), StringDecoder.decode(""),
                    SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
                    StringDecoder.decode("") } };
    /**
     * Read in stateD; setButtonImage names images by key index in that state, so this table only
     * feeds tags and content descriptions.
     */
    private final String[][] digitButtonCodes = new String[][] {
            { SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
                    StringDecoder.decode(""), SecurityHelper.decodeString(""), StringDecoder.decode(""),
                    SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
                    StringDecoder.decode("") },
            { SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
                    StringDecoder.decode(""), SecurityHelper.decodeString(""), StringDecoder.decode(""),
                    SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
                    StringDecoder.decode("") },
            { SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
                    StringDecoder.decode(""), SecurityHelper.decodeString(""), StringDecoder.decode(""),
                    SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString("") },
            { StringDecoder.decode(""), SecurityHelper.decodeString(""), StringDecoder.decode(""),
                    SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
                    StringDecoder.decode("") } };
    /**
     * Pool that randomKeyString draws entries from to build the hash value sent with each
     * non-empty result.
     */
    private final String[] randomKeyChars = new String[] {
            SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
            StringDecoder.decode(""), SecurityHelper.decodeString(""), StringDecoder.decode(""),
            SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
            StringDecoder.decode(""), SecurityHelper.decodeString(""), StringDecoder.decode(""),
            SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
            StringDecoder.decode(""), SecurityHelper.decodeString(""), StringDecoder.decode(""),
            SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
            StringDecoder.decode(""), SecurityHelper.decodeString(""), StringDecoder.decode(""),
            SecurityHelper.decodeString(""), StringDecoder.decode(""), SecurityHelper.decodeString(""),
            StringDecoder.decode("") };
    /**
     * Set from the layout's cell size and used as the height of every character and function key.
     */
    private int shuffleButtonMaxHeight;
    /**
     * Set from the layout's key width and used as the width of each character key; wide keys add
     * keySpacing to it.
     */
    private int shuffleButtonHeight;
    /**
     * Set from half the cell size; widens the two wide keys and is the unit for the random gaps in
     * layoutButton.
     */
    private int keySpacing;
    /**
     * Default 64, but the constructor replaces it from the config before sizing inputBuffer and
     * sInputMap, so input is limited to that many positions.
     */
    private int maxLength;
    /**
     * Passed to calculateCount in applyLayout.
     */
    private int countOffset;
    /**
     * encodedTail and encodedHead are built once in the constructor; dispatch appends head then
     * tail after the session key when input is not encrypted.
     */
    private String encodedTail;
    private String encodedHead;
    /**
     * Read and written only through the static isBusy and setBusy methods.
     */
    private boolean isBusy;
    /**
     * Holds one byte per typed position; only slots 0 to nInputCursor are valid, and
     * deleteLastInput zeroes a slot as it removes it.
     */
    private byte[] inputBuffer;
    /**
     * Per-position labels that deleteLastInput joins to rebuild the plain input when encrypted
     * input is off.
     */
    private String[] sInputMap;
    /**
     * Index of the last filled slot, so the count of typed items is nInputCursor + 1; -1 means
     * nothing typed.
     */
    private int nInputCursor;
    private String inputText;
    /**
     * When true, dispatch also copies the decrypted text into the transfer object's path.
     */
    private boolean bAutoScroll;
    /**
     * Set by deleteLastInput when deleteMode is non-zero, or through setInputModified, and sent to
     * listeners as the enabled flag.
     */
    private boolean inputModified;
    private ImageButton deleteButton;
    /**
     * Filled from the root view's tag in attachToolTip; "" until then.
     */
    private String tokenKey;
    private boolean useAlternateTable;
    /**
     * Created in attachToolTip even when no root exists; it is added to the hierarchy only when
     * tooltips are enabled.
     */
    private NFilterToolTipView nFilterTooltipView;
    /**
     * Keypad view taken from the config; every findViewById here goes through it, so attachToolTip
     * must run before applyLayout, setupButtons or renderKeypad.
     */
    private ViewGroup rootGroup;
    private Bitmap toolTipBitmap;
    /**
     * Set by the first layoutButton call so that the margin capture and the log entry run once per
     * instance.
     */
    private boolean isOrientationLandscape;
    /**
     * Both gesture listeners are built in the constructor and attached in setupButtons only when
     * gestures are enabled.
     */
    private GestureDetector.OnGestureListener onGestureListener;
    private GestureDetector.OnDoubleTapListener onDoubleTapListener;

    /**
     * Sets every field to its default, then overrides maxLength, bAutoScroll, currentMode and
     * useAlternateTable from the config; the buffers are allocated only after maxLength is read so
     * their size matches the configured length.
     */
    public NFilterKeypad(Context context, KeypadConfig logTags) {
        super(context, logTags);
        clearOnRefresh = false;
        currentState = stateA;
        currentMode = defaultMode;
        shuffleButtonMaxHeight = 0;
        shuffleButtonHeight = 0;
        keySpacing = 0;
        maxLength = 64;
        countOffset = 0;
        // Converted once from decoded strings through NFilterUtils; neither value changes
        // afterwards.
        encodedTail = NFilterUtils.getInstance().bytesToString(SecurityHelper.decodeString("").getBytes());
        encodedHead = NFilterUtils.getInstance().bytesToString(StringDecoder.decode("").getBytes());
        isBusy = false;
        inputBuffer = null;
        sInputMap = null;
        nInputCursor = -1;
        inputText = "";
        bAutoScroll = false;
        inputModified = false;
        deleteButton = null;
        tokenKey = "";
        useAlternateTable = false;
        nFilterTooltipView = null;
        rootGroup = null;
        toolTipBitmap = null;
        isOrientationLandscape = false;
        // The listeners keep a reference to this keypad and reach its private state through the
        // static accessors below.
        onGestureListener = new ViewGestureListener(this);
        onDoubleTapListener = new TapGestureListener(this);
        // One slot per character key: rows of 10, 10, 9 and 7 make 36; renderKeypad fills each
        // slot on first use.
        this.buttons = new NFilterButton[36];
        maxLength = logTags.getMaxLength();
        bAutoScroll = logTags.isAutoScroll();
        currentMode = logTags.getInitialMode();
        useAlternateTable = logTags.isAlternateTable();
        // Both arrays have one slot per allowed input position, so isInputIncomplete reports the
        // input as complete when nInputCursor reaches maxLength - 1.
        inputBuffer = new byte[maxLength];
        sInputMap = new String[maxLength];
    }

    /**
     * Static bridges like this one let listener classes call private members; each forwards to the
     * instance passed in.
     */
    public static void dispatchStatic(NFilterKeypad nFilterKeypad, long action) {
        nFilterKeypad.dispatch(action);
    }

    public static boolean isBusy(NFilterKeypad nFilterKeypad) {
        return nFilterKeypad.isBusy;
    }

    /**
     * Returns the value it stored so a caller can set the flag and test it in one expression.
     */
    public static boolean setBusy(NFilterKeypad nFilterKeypad, boolean busy) {
        nFilterKeypad.isBusy = busy;
        return busy;
    }

    /**
     * Needs attachToolTip to have created the tooltip view first.
     */
    private void hideToolTip() {
        nFilterTooltipView.setVisibility(View.GONE);
    }

    /**
     * Wires the fixed, non-character keys found under rootGroup by resource name: size, content
     * description and listeners. It reads shuffleButtonHeight, shuffleButtonMaxHeight and
     * keySpacing, so applyLayout must run first or the keys get zero size.
     */
    private void setupButtons() {
        // The delete key further down picks its listener by the same flag, so the detector exists
        // whenever that touch listener is used.
        if (this.config.isGestureEnabled()) {
            gestureDetector = new GestureDetector(context, onGestureListener);
            gestureDetector.setOnDoubleTapListener(onDoubleTapListener);
        }
        // Wide key size is key width plus keySpacing by cell height; with key width 90 and half
        // cell 20 it is 110 pixels wide.
        LinearLayout.LayoutParams wideParams = new LinearLayout.LayoutParams(shuffleButtonHeight + keySpacing,
                shuffleButtonMaxHeight);
        ImageButton wideButton = rootGroup.findViewById(resources.getIdentifier(StringDecoder.decode(""),
                SecurityHelper.decodeString(""), resourcePackage));
        // Copies the margin set in the layout XML, because replacing the params object would
        // otherwise drop it.
        wideParams.rightMargin = ((LinearLayout.LayoutParams) wideButton.getLayoutParams()).rightMargin;
        wideButton.setLayoutParams(wideParams);
        wideButton.setContentDescription(StringDecoder.decode(""));
        // The same key gets a click, a long-click and a touch listener.
        wideButton.setOnClickListener(new NFilterKeypadDeleteClickListener(this));
        wideButton.setOnLongClickListener(new NFilterKeypadRepeatDeleteListener(this));
        wideButton.setOnTouchListener(new NFilterKeypadStopRepeatListener(this));

        // Unlike the key looked up next, this one is not null-checked, so the layout must contain
        // it.
        ImageButton imageButton = rootGroup.findViewById(resources.getIdentifier(SecurityHelper.decodeString(""),
                StringDecoder.decode(""), resourcePackage));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageButton.getLayoutParams();
        layoutParams.height = shuffleButtonMaxHeight;
        imageButton.setLayoutParams(layoutParams);
        imageButton.setContentDescription(SecurityHelper.decodeString(""));
        imageButton.setOnClickListener(new MenuConfirmClickListener(this));

        imageButton = rootGroup.findViewById(resources.getIdentifier(StringDecoder.decode(""),
                SecurityHelper.decodeString(""), resourcePackage));
        // This key is optional in the layout and is shown only when secureMode is set.
        if (imageButton != null) {
            if (!secureMode) {
                imageButton.setVisibility(View.GONE);
            } else {
                imageButton.setVisibility(View.VISIBLE);
                layoutParams = (LinearLayout.LayoutParams) imageButton.getLayoutParams();
                layoutParams.height = shuffleButtonMaxHeight;
                imageButton.setLayoutParams(layoutParams);
                imageButton.setContentDescription(StringDecoder.decode(""));
                imageButton.setOnClickListener(new ActionClickListener2(this));
            }
        }

        // Kept in a field because changeStateAndRefresh swaps its image each time the state
        // changes.
        this.deleteButton = rootGroup.findViewById(resources.getIdentifier(SecurityHelper.decodeString(""),
                StringDecoder.decode(""), resourcePackage));
        // The delete key copies the right margin of the wide key
        LinearLayout.LayoutParams wideButtonParams = (LinearLayout.LayoutParams) wideButton.getLayoutParams();
        // Built with the same width and height as the wide key, so both keys end up the same size.
        LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(shuffleButtonHeight + keySpacing,
                shuffleButtonMaxHeight);
        deleteParams.rightMargin = wideButtonParams.rightMargin;
        this.deleteButton.setLayoutParams(deleteParams);
        this.deleteButton.setContentDescription(SecurityHelper.decodeString(""));
        // With gestures on, only a touch listener is set on this key; otherwise only a click
        // listener.
        if (this.config.isGestureEnabled()) {
            this.deleteButton.setOnTouchListener(new GestureTouchListener(this));
        } else {
            this.deleteButton.setOnClickListener(new ClickListener(this));
        }

        imageButton = rootGroup.findViewById(resources.getIdentifier(StringDecoder.decode(""),
                SecurityHelper.decodeString(""), resourcePackage));
        imageButton.setContentDescription(StringDecoder.decode(""));
        layoutParams = (LinearLayout.LayoutParams) imageButton.getLayoutParams();
        layoutParams.height = shuffleButtonMaxHeight;
        // The config value is narrowed to int; type 2 hides this key and the one handled last.
        int keypadType = (int) this.config.getKeypadType();
        if (keypadType != 2) {
            imageButton.setLayoutParams(layoutParams);
            imageButton.setOnClickListener(new ImageButtonClickListener(this));
        } else {
            imageButton.setVisibility(View.GONE);
        }

        imageButton = rootGroup.findViewById(resources.getIdentifier(SecurityHelper.decodeString(""),
                StringDecoder.decode(""), resourcePackage));
        imageButton.setContentDescription(SecurityHelper.decodeString(""));
        layoutParams = (LinearLayout.LayoutParams) imageButton.getLayoutParams();
        layoutParams.height = shuffleButtonMaxHeight;
        // && binds tighter than ||, so the key hides when type is 2 with a non-zero charMode, or
        // whenever currentMode is fallbackMode; for example type 1, charMode 0 and fallbackMode
        // hides it.
        if (keypadType == 2 && this.config.getCharMode() != 0 || this.currentMode == fallbackMode) {
            imageButton.setVisibility(View.GONE);
        } else {
            imageButton.setLayoutParams(layoutParams);
            imageButton.setOnClickListener(new NFilterKeypadModeClickListener(this));
        }

        imageButton = rootGroup.findViewById(resources.getIdentifier(StringDecoder.decode(""),
                SecurityHelper.decodeString(""), resourcePackage));
        imageButton.setContentDescription(StringDecoder.decode(""));
        layoutParams = (LinearLayout.LayoutParams) imageButton.getLayoutParams();
        layoutParams.height = shuffleButtonMaxHeight;
        if (keypadType != 2) {
            imageButton.setLayoutParams(layoutParams);
            imageButton.setTag(SecurityHelper.decodeString(""));
            imageButton.setOnClickListener(new KeyClickListener(this));
        } else {
            imageButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a drawable resource name from a prefix chosen by state and key index plus the key's
     * code, lowercased, and returns its id, which getIdentifier gives as 0 when no such resource
     * exists.
     */
    private int resolveButtonId(View view, int index) {
        String prefix;
        // Index 0 to 9 is the first row, so keys after the first row get a different prefix.
        if (this.currentState == stateA) {
            if (index > 9) {
                prefix = StringDecoder.decode("");
            } else {
                prefix = SecurityHelper.decodeString("");
            }
        } else if (this.currentState == stateB) {
            if (this.useAlternateTable) {
                if (index > 9) {
                    prefix = StringDecoder.decode("");
                } else {
                    prefix = SecurityHelper.decodeString("");
                }
            } else if (index > 9) {
                prefix = StringDecoder.decode("");
            } else {
                prefix = SecurityHelper.decodeString("");
            }
        } else if (this.currentState == stateD) {
            prefix = StringDecoder.decode("");
        } else {
            // Any other state uses an empty prefix.
            prefix = "";
        }
        // For one particular prefix the key index itself is the suffix; otherwise the code comes
        // from the key's tag in the current table.
        byte[] bytes = prefix.equals(SecurityHelper.decodeString("")) ?
                ("" + index).getBytes() : decodeButtonCode(view.getTag());
        return resources.getIdentifier(new StringBuilder().insert(0, prefix).append(new String(bytes).toLowerCase()).toString(),
                StringDecoder.decode(""), resourcePackage);
    }

    public static int getInputCursor(NFilterKeypad nFilterKeypad) {
        return nFilterKeypad.nInputCursor;
    }

    public static int resolveButtonIdStatic(NFilterKeypad nFilterKeypad, View view, int index) {
        return nFilterKeypad.resolveButtonId(view, index);
    }

    /**
     * Counts how many gap positions equal this column; a repeated position counts twice, so gaps
     * {3, 3} give 2 for column 3 and double that key's gap.
     */
    private int countOccurrences(int[] values, int target) {
        int count = 0;
        for (int index = 0; index < values.length; index++) {
            if (values[index] == target) {
                count++;
            }
        }
        return count;
    }

    public static long getCurrentMode(NFilterKeypad nFilterKeypad) {
        return nFilterKeypad.currentMode;
    }

    public static GestureDetector getGestureDetector(NFilterKeypad nFilterKeypad) {
        return nFilterKeypad.gestureDetector;
    }

    public static ViewGroup getRootGroup(NFilterKeypad nFilterKeypad) {
        return nFilterKeypad.rootGroup;
    }

    public static NFilterToolTipView getToolTip(NFilterKeypad nFilterKeypad) {
        return nFilterKeypad.nFilterTooltipView;
    }

    /**
     * Concatenates length randomly picked entries from randomKeyChars using Math.random, so the
     * result depends only on the requested length, not on the input; length 0 returns "".
     */
    private String randomKeyString(int length) {
        String randomKey = "";
        for (int index = 0; index < length; index++) {
            int random = (int) (Math.random() * (this.randomKeyChars.length - 1));
            if (randomKey.equals("")) {
                randomKey = this.randomKeyChars[random];
            } else {
                randomKey = new StringBuilder().insert(0, randomKey).append(this.randomKeyChars[random]).toString();
            }
        }
        return randomKey;
    }

    /**
     * position must hold x, y, width and height in that order, as computeToolTipPosition returns
     * them.
     */
    private void showToolTip(int resourceId, int[] position) {
        nFilterTooltipView.setVisibility(View.VISIBLE);
        nFilterTooltipView.setResourceID(resourceId);
        nFilterTooltipView.setX(position[0]);
        nFilterTooltipView.setY(position[1]);
        nFilterTooltipView.setBitmapWidth(position[2]);
        nFilterTooltipView.setBitmapHeight(position[3]);
        int identifier = resources.getIdentifier(SecurityHelper.decodeString(""), StringDecoder.decode(""),
                resourcePackage);
        nFilterTooltipView.setBgResourceID(identifier);
    }

    /**
     * Gives a key fresh params sized key width by cell height with weight 1 and 1dp margins, then
     * widens one side when random gap positions fall on this column.
     */
    private void layoutButton(int index, int[] gaps, int column) {
        NFilterButton nFilterButton = (NFilterButton) this.buttons[index];
        nFilterButton.invalidate();
        value = new LinearLayout.LayoutParams(shuffleButtonHeight, shuffleButtonMaxHeight, 1.0f);
        value.rightMargin = (int) NFilterUtils.getInstance().dpToPx(2.0f, context);
        // The 2dp margin is captured only while the static is still 0, so later instances keep the
        // value from the first one.
        if (!isOrientationLandscape) {
            if (defaultRightMargin == 0) {
                defaultRightMargin = value.rightMargin;
            }
            isOrientationLandscape = true;
            NFilterLOG.log(SecurityHelper.decodeString(""),
                    new StringBuilder().insert(0, StringDecoder.decode("")).append(defaultRightMargin).toString());
        }
        // Both margins are reset to 1dp here; the 2dp value only mattered for the capture above.
        value.leftMargin = (int) NFilterUtils.getInstance().dpToPx(1.0f, context);
        value.rightMargin = (int) NFilterUtils.getInstance().dpToPx(1.0f, context);
        int countOccurrences = countOccurrences(gaps, column);
        if (countOccurrences != 0) {
            // Put the gap on a randomly chosen side of the key
            if ((int) (Math.random() * 3.0d) / 2 == 0) {
                // Gap width is keySpacing per matching position plus 1dp; with keySpacing 20, one
                // match and 1dp as 3px the margin is 23.
                value.rightMargin = (keySpacing * countOccurrences)
                        + ((int) NFilterUtils.getInstance().dpToPx(1.0f, context));
            } else {
                value.leftMargin = (keySpacing * countOccurrences)
                        + ((int) NFilterUtils.getInstance().dpToPx(1.0f, context));
            }
        } else {
            value.rightMargin = (int) NFilterUtils.getInstance().dpToPx(1.0f, context);
        }
        nFilterButton.setLayoutParams(value);
        // A touch listener that receives the key index is set alongside the click listener.
        nFilterButton.setOnClickListener(new NFilterKeypadNoOpClickListener(this));
        nFilterButton.setOnTouchListener(new KeyCaptureTouchListener(this, index));
    }

    /**
     * Shorthand that never clears the input on refresh.
     */
    private void changeState(long action) {
        changeStateAndRefresh(action, false);
    }

    /**
     * Runs in two phases: it first adjusts state and action by charMode, then maps the action to a
     * code table, a prefix and a relayout flag and renders. For charMode 2, stateA and actionB,
     * the first phase moves to stateB and the second renders the stateB table with relayout.
     */
    private void changeStateAndRefresh(long action, boolean clearInput) {
        NFilterLOG.log(SecurityHelper.decodeString(""), StringDecoder.decode(""));
        // Passing stateD as the action skips the charMode adjustment entirely.
        if (action != stateD) {
            // With charMode 2, actionA becomes actionB in stateB whether or not the keypad was in
            // stateD, so this mode never lands on stateA through actionA.
            if (this.config.getCharMode() == 2 && this.currentState == stateD && action == actionA) {
                this.currentState = stateB;
                action = actionB;
            } else if (this.config.getCharMode() == 2 && action == actionA) {
                this.currentState = stateB;
                action = actionB;
            } else if (this.config.getCharMode() == 2 && this.currentState == stateA) {
                this.currentState = stateB;
            } else if (this.config.getCharMode() == 1 && this.currentState == stateD && action == actionA) {
                this.currentState = stateA;
                action = actionA;
            } else if (this.config.getCharMode() == 1 && this.currentState == stateA) {
                this.currentState = stateA;
                action = actionA;
            }
        }
        String prefix = "";
        String[][] codes = null;
        int keypadType = (int) this.config.getKeypadType();
        boolean relayout;
        if (action != stateD) {
            // actionA always ends in stateA with the default table; only the prefix depends on
            // whether it came from stateD, and any other state leaves codes null.
            if (action == actionA) {
                long state = this.currentState;
                if (state == stateA || state == stateB) {
                    this.currentState = stateA;
                    codes = this.defaultButtonCodes;
                    prefix = StringDecoder.decode("");
                } else if (state == stateD) {
                    this.currentState = stateA;
                    codes = this.defaultButtonCodes;
                    prefix = SecurityHelper.decodeString("");
                }
                relayout = true;
            } else if (action == actionToggle) {
                long state = this.currentState;
                if (state == stateA || state == stateB) {
                    long nextState;
                    if (state == stateA) {
                        nextState = stateB;
                    } else {
                        nextState = stateA;
                    }
                    this.currentState = nextState;
                    if (nextState == stateA) {
                        codes = this.defaultButtonCodes;
                    } else if (this.useAlternateTable) {
                        codes = this.xButtonCodes;
                    } else {
                        codes = this.alternateButtonCodes;
                    }
                    prefix = nextState == stateA ? StringDecoder.decode("") : SecurityHelper.decodeString("");
                }
                relayout = false;
            } else if (action == actionB) {
                long state = this.currentState;
                if (state == stateA || state == stateB) {
                    if (state == stateA) {
                        codes = this.defaultButtonCodes;
                    } else if (this.useAlternateTable) {
                        codes = this.xButtonCodes;
                    } else {
                        codes = this.alternateButtonCodes;
                    }
                    prefix = state == stateA ? StringDecoder.decode("") : SecurityHelper.decodeString("");
                } else if (state == stateD) {
                    codes = this.digitButtonCodes;
                    prefix = StringDecoder.decode("");
                }
                relayout = true;
            } else {
                relayout = true;
            }
        } else {
            // With keypad type 2 the nested changeState renders and resets clearOnRefresh, and
            // this call then reaches renderKeypad with null codes, which only logs.
            if (keypadType != 2) {
                this.currentState = stateD;
                codes = this.digitButtonCodes;
                prefix = SecurityHelper.decodeString("");
            } else {
                changeState(actionB);
            }
            relayout = true;
        }
        // The delete key image follows the state; errors setting it outside stateB are swallowed.
        if (this.currentState == stateB) {
            this.deleteButton.setImageResource(resources.getIdentifier(SecurityHelper.decodeString(""),
                    StringDecoder.decode(""), resourcePackage));
        } else {
            try {
                this.deleteButton.setImageResource(resources.getIdentifier(SecurityHelper.decodeString(""),
                        StringDecoder.decode(""), resourcePackage));
            } catch (Exception e) {
            }
        }
        // Must be set before renderKeypad, which reads it after drawing the keys.
        this.clearOnRefresh = clearInput;
        NFilterLOG.log(SecurityHelper.decodeString(""),
                new StringBuilder().insert(0, StringDecoder.decode("")).append(this.clearOnRefresh).toString());
        renderKeypad(codes, prefix, relayout);
    }

    /**
     * Leaves the XML size in place when the layout is fixed; otherwise the button's parent must be
     * a RelativeLayout, or the cast throws.
     */
    private void resizeButton(ImageButton imageButton, int width, int height) {
        if (this.config.isFixedLayout()) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageButton.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageButton.setLayoutParams(layoutParams);
    }

    public static void hideToolTipStatic(NFilterKeypad nFilterKeypad) {
        nFilterKeypad.hideToolTip();
    }

    public static void showToolTipStatic(NFilterKeypad nFilterKeypad, int resourceId, int[] position) {
        nFilterKeypad.showToolTip(resourceId, position);
    }

    public static void changeStateStatic(NFilterKeypad nFilterKeypad, long action) {
        nFilterKeypad.changeState(action);
    }

    /**
     * Names the key image as prefix plus key index in stateD, or prefix plus the default table
     * entry in every other state; when no such resource exists, it tries one fallback name for
     * first-row keys in stateA or stateB and uses id 0 for the rest.
     */
    private void setButtonImage(String[][] codes, String prefix, int index, int row, int column) {
        if (codes == null) {
            NFilterLOG.log(SecurityHelper.decodeString(""),
                    new StringBuilder().insert(0, StringDecoder.decode("")).append(prefix).toString());
            return;
        }
        StringBuilder stringBuilder = new StringBuilder().insert(0, prefix);
        if (this.currentState == stateD) {
            stringBuilder.append(index);
        } else {
            stringBuilder.append(this.defaultButtonCodes[row][column]);
        }
        String name = stringBuilder.toString();
        int identifier = resources.getIdentifier(name, SecurityHelper.decodeString(""), resourcePackage);
        if (identifier <= 0) {
            try {
                long state = this.currentState;
                // index >= 10 means rows after the first, which never get a fallback.
                if (state != stateA && state != stateB || index >= 10) {
                    identifier = 0;
                } else {
                    // stateA, or stateB with the alternate table, takes one fallback prefix;
                    // stateB without it takes the other.
                    name = state != stateA && (state != stateB || !this.useAlternateTable)
                            ? SecurityHelper.decodeString("") : StringDecoder.decode("");
                    int fallbackId;
                    // Since only indices 0 to 9 reach here, row is 0 and index equals column, so
                    // codes[row][index] is the key's own entry.
                    if (this.currentState == stateB && !this.useAlternateTable) {
                        fallbackId = resources.getIdentifier(
                                new StringBuilder().insert(0, name).append(index).toString(),
                                SecurityHelper.decodeString(""), resourcePackage);
                    } else {
                        fallbackId = resources.getIdentifier(
                                new StringBuilder().insert(0, name).append(codes[row][index]).toString(),
                                StringDecoder.decode(""), resourcePackage);
                    }
                    if (fallbackId <= 0) {
                        NFilterLOG.log(StringDecoder.decode(""),
                                new StringBuilder().insert(0, SecurityHelper.decodeString(""))
                                        .append(name).append(codes[row][column]).toString());
                        Log.e(StringDecoder.decode(""),
                                new StringBuilder().insert(0, SecurityHelper.decodeString(""))
                                        .append(name).append(codes[row][column]).toString());
                    }
                    identifier = fallbackId;
                }
            } catch (Exception e) {
                Log.e(StringDecoder.decode(""),
                        new StringBuilder().insert(0, SecurityHelper.decodeString(""))
                                .append(name).append(codes[row][column])
                                .append(StringDecoder.decode(""))
                                .append(e.getMessage()).toString());
            }
        }
        try {
            this.buttons[index].setImageResource(identifier);
        } catch (OutOfMemoryError e) {
            System.gc();
            Log.e(SecurityHelper.decodeString(""),
                    new StringBuilder().insert(0, StringDecoder.decode("")).append(e.getMessage()).toString());
            Log.d(SecurityHelper.decodeString(""),
                    new StringBuilder().insert(0, StringDecoder.decode(""))
                            .append(Debug.getNativeHeapSize()).toString());
            Log.d(SecurityHelper.decodeString(""),
                    new StringBuilder().insert(0, StringDecoder.decode(""))
                            .append(Debug.getNativeHeapFreeSize()).toString());
            Log.d(SecurityHelper.decodeString(""),
                    new StringBuilder().insert(0, StringDecoder.decode(""))
                            .append(Debug.getNativeHeapAllocatedSize()).toString());
            Log.d(SecurityHelper.decodeString(""),
                    new StringBuilder().insert(0, StringDecoder.decode(""))
                            .append(Runtime.getRuntime().totalMemory() / 1048576L)
                            .append(SecurityHelper.decodeString("")).toString());
            Log.d(StringDecoder.decode(""),
                    new StringBuilder().insert(0, SecurityHelper.decodeString(""))
                            .append(Runtime.getRuntime().maxMemory() / 1048576L)
                            .append(StringDecoder.decode("")).toString());
            Log.d(SecurityHelper.decodeString(""),
                    new StringBuilder().insert(0, StringDecoder.decode(""))
                            .append(Runtime.getRuntime().freeMemory() / 1048576L)
                            .append(SecurityHelper.decodeString("")).toString());
            Log.d(StringDecoder.decode(""),
                    new StringBuilder().insert(0, SecurityHelper.decodeString(""))
                            .append(Runtime.getRuntime().freeMemory()).toString());
            Log.d(StringDecoder.decode(""),
                    new StringBuilder().insert(0, SecurityHelper.decodeString(""))
                            .append((Runtime.getRuntime().totalMemory()
                                    - Runtime.getRuntime().freeMemory()) / 1048576L)
                            .append(StringDecoder.decode("")).toString());
        } catch (Exception e) {
            Log.e(SecurityHelper.decodeString(""),
                    new StringBuilder().insert(0, StringDecoder.decode(""))
                            .append(name).append(codes[row][column])
                            .append(SecurityHelper.decodeString(""))
                            .append(e.getMessage()).toString());
        }
    }

    /**
     * Walks the 36 keys row by row over rows of 10, 10, 9 and 7, so index runs from 0 to 35 and
     * must stay within the buttons array and each table row.
     */
    private void renderKeypad(String[][] codes, String prefix, boolean relayout) {
        if (codes == null) {
            NFilterLOG.log(SecurityHelper.decodeString(""),
                    new StringBuilder().insert(0, StringDecoder.decode("")).append(this.currentState).toString());
            return;
        }
        int[] rowSizes = {10, 10, 9, 7};
        // One gap slot per row, turned into positions by buildGapPositions through
        // keyboardSession.
        int[] rowSlots = {1, 1, 1, 1};
        int index = 0;
        for (int row = 0; row < 4; row++) {
            int[] gaps = buildGapPositions(rowSlots[row], rowSizes[row]);
            for (int column = 0; column < rowSizes[row]; column++) {
                // Key views are looked up once by a name ending in index + 1 (index 0 uses 1) and
                // cached in the buttons array.
                if (this.buttons[index] == null) {
                    int identifier = resources.getIdentifier(
                            new StringBuilder().insert(0, SecurityHelper.decodeString("")).append(index + 1)
                                    .toString(),
                            StringDecoder.decode(""), resourcePackage);
                    this.buttons[index] = (NFilterButton) rootGroup.findViewById(identifier);
                }
                // The tag is row and column joined by a separator; decodeButtonCode splits it
                // back, so both must agree on that separator.
                this.buttons[index].setTag(row + SecurityHelper.decodeString("") + column);
                // The description is the key's code from the table of the current state, which is
                // why currentState is updated before rendering.
                this.buttons[index]
                        .setContentDescription(new String(decodeButtonCode(this.buttons[index].getTag())));
                setButtonImage(codes, prefix, index, row, column);
                // Toggle passes false here, keeping the previous margins.
                if (relayout) {
                    layoutButton(index, gaps, column);
                }
                index++;
            }
        }
        // Wipes the stored bytes, resets the cursor to empty and dispatches, so listeners receive
        // the empty result.
        if (this.clearOnRefresh) {
            for (int position = 0; position < this.nInputCursor; position++) {
                this.inputBuffer[position] = 0;
            }
            this.nInputCursor = -1;
            dispatch(0L);
        }
    }

    public static boolean hasPendingInput(NFilterKeypad nFilterKeypad) {
        return nFilterKeypad.isInputIncomplete();
    }

    public static boolean setInputModified(NFilterKeypad nFilterKeypad, boolean modified) {
        nFilterKeypad.inputModified = modified;
        return modified;
    }

    public static byte[] getInputBuffer(NFilterKeypad nFilterKeypad) {
        return nFilterKeypad.inputBuffer;
    }

    public static byte[] toBytesStatic(NFilterKeypad nFilterKeypad, Object tag) {
        return nFilterKeypad.decodeButtonCode(tag);
    }

    /**
     * Parses row and column from the key tag and returns that entry's bytes from the current
     * state's table, in the platform default charset; an unknown state returns null, and a
     * malformed tag throws.
     */
    private byte[] decodeButtonCode(Object tag) {
        String[] split = ((String) tag).split(StringDecoder.decode(""));
        byte[] bytes = null;
        if (this.currentState == stateA) {
            bytes = this.defaultButtonCodes[Integer.parseInt(split[0])][Integer.parseInt(split[1])]
                    .getBytes();
        } else if (this.currentState == stateB) {
            if (this.useAlternateTable) {
                bytes = this.xButtonCodes[Integer.parseInt(split[0])][Integer.parseInt(split[1])]
                        .getBytes();
            } else {
                bytes = this.alternateButtonCodes[Integer.parseInt(split[0])][Integer
                        .parseInt(split[1])].getBytes();
            }
        } else if (this.currentState == stateD) {
            bytes = this.digitButtonCodes[Integer.parseInt(split[0])][Integer.parseInt(split[1])]
                    .getBytes();
        }
        return bytes;
    }

    /**
     * Passes slots - 1 and keys - 1 to keyboardSession.getRange, reads each byte as unsigned so -3
     * becomes 253, and sorts the values ascending.
     */
    private int[] buildGapPositions(int slots, int keys) {
        byte[] randomBytes = keyboardSession.getRange(slots - 1, keys - 1);
        int[] positions = new int[randomBytes.length];
        for (int index = 0; index < randomBytes.length; index++) {
            positions[index] = randomBytes[index] & 0xFF;
        }
        Arrays.sort(positions);
        return positions;
    }

    public static String[] getInputLabels(NFilterKeypad nFilterKeypad) {
        return nFilterKeypad.sInputMap;
    }

    /**
     * True until the cursor reaches the last slot; with maxLength 6 it turns false at nInputCursor
     * 5.
     */
    private boolean isInputIncomplete() {
        return this.maxLength != this.nInputCursor + 1;
    }

    /**
     * Creates the tooltip view, adopts the config's keypad view as rootGroup and applies position,
     * click and background settings to it; with no keypad view it logs and stops after creating
     * the tooltip.
     */
    private void attachToolTip() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.nFilterTooltipView = new NFilterToolTipView(context);
        this.nFilterTooltipView.setLayoutParams(layoutParams);
        ViewGroup viewGroup = (ViewGroup) this.config.getKeypadView();
        this.rootGroup = viewGroup;
        if (viewGroup == null) {
            NFilterLOG.log(SecurityHelper.decodeString(""), StringDecoder.decode(""));
            return;
        }
        // When tooltips are off, the view still exists but is never added.
        if (this.config.isToolTipEnabled()) {
            viewGroup.addView(nFilterTooltipView, layoutParams);
        }
        // Top placement pulls the root up by the whole decor view height with a negative top
        // margin.
        if (this.config.isTopPosition()) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) rootGroup.getLayoutParams();
            marginLayoutParams.topMargin = -this.activity.getWindow().getDecorView().getHeight();
            rootGroup.setLayoutParams(marginLayoutParams);
        }
        // Without shuffleKeys the root is made non-clickable, since shuffle is false here, and its
        // background transparent.
        boolean shuffle = this.shuffleKeys;
        if (!shuffle) {
            rootGroup.setClickable(shuffle);
            rootGroup.setBackgroundColor(Color.TRANSPARENT);
        }
        if (this.shuffleKeys && this.landscape) {
            rootGroup.setOnClickListener(new HideKeypadClickListener(this));
        }
        // The root's tag is cast to String, so a tag of any other type throws here.
        tokenKey = StringUtils.orEmpty((String) rootGroup.getTag());
        NFilterLOG.log(SecurityHelper.decodeString(""),
                new StringBuilder().insert(0, StringDecoder.decode("")).append(tokenKey).toString());
    }

    /**
     * Post-increment: returns the old cursor, so from -1 it returns -1 and leaves 0.
     */
    public static int nextCursor(NFilterKeypad nFilterKeypad) {
        return nFilterKeypad.nInputCursor++;
    }

    public static long getCurrentState(NFilterKeypad nFilterKeypad) {
        return nFilterKeypad.currentState;
    }

    /**
     * Builds a new NFilterTO for each listener carrying config data, a fixed offset and the action
     * as timestamp; only action 0 fills the input fields, and the conversion below runs again for
     * each listener.
     */
    private void dispatch(long action) {
        NFilterLOG.log(SecurityHelper.decodeString(""), StringDecoder.decode(""));
        int size = this.listeners.size();
        for (int i = 0; i < size; i++) {
            NFilterOnClickListener listener = this.listeners.elementAt(i);
            NFilterTO nFilterTO = new NFilterTO();
            nFilterTO.setData(this.config.getData());
            nFilterTO.setOffset(6868156910171058480L);
            nFilterTO.setTimestamp(action);
            if (action == 0L) {
                // Empty input sends empty code and hash, count 0 and a null key.
                if (this.nInputCursor == -1) {
                    NFilterLOG.log(SecurityHelper.decodeString(""), StringDecoder.decode(""));
                    nFilterTO.setCode("");
                    nFilterTO.setCount(0);
                    nFilterTO.setHash("");
                    nFilterTO.setKey(null);
                } else {
                    // Copies the filled part only: a cursor of 2 gives 3 bytes.
                    byte[] input = new byte[this.nInputCursor + 1];
                    for (int position = 0; position < this.nInputCursor + 1; position++) {
                        input[position] = this.inputBuffer[position];
                    }
                    // The stored bytes are decrypted to text and that text is encrypted again
                    // before encoding.
                    byte[] decrypted = NFilterUtils.getInstance().decrypt(input);
                    String decryptedText = NFilterUtils.getInstance().decryptToString(decrypted);
                    byte[] encrypted = NFilterUtils.getInstance().encrypt(decryptedText);
                    // With encrypted input the code is the session key string followed by the
                    // session-encoded bytes; otherwise the key string, encodedHead, encodedTail
                    // and the encoded config input data are joined.
                    if (this.config.isEncryptedInput()) {
                        String encoded = keyboardSession.decode(encrypted);
                        nFilterTO.setCode(new StringBuilder().insert(0, keyboardSession.getKeyZeroString())
                                .append(encoded).toString());
                        NFilterLOG.log(SecurityHelper.decodeString(""),
                                new StringBuilder().insert(0, StringDecoder.decode("")).append(encoded).toString());
                    } else {
                        String encoded = keyboardSession.decode(this.config.getInputData());
                        nFilterTO.setCode(new StringBuilder().insert(0, keyboardSession.getKeyZeroString())
                                .append(this.encodedHead).append(this.encodedTail)
                                .append(encoded).toString());
                        NFilterLOG.log(SecurityHelper.decodeString(""),
                                new StringBuilder().insert(0, StringDecoder.decode("")).append(encoded).toString());
                    }
                    // count is nInputCursor + 1, and the hash is random text of the same length
                    // rather than anything taken from the input.
                    nFilterTO.setCount(this.nInputCursor + 1);
                    nFilterTO.setHash(randomKeyString(this.nInputCursor + 1));
                    nFilterTO.setKey(decryptedText);
                    if (this.bAutoScroll) {
                        nFilterTO.setPath(decryptedText);
                    }
                    nFilterTO.setEnabled(this.inputModified);
                    // Both temporary arrays are zeroed before the next listener is served.
                    for (int position = 0; position < decrypted.length; position++) {
                        decrypted[position] = 0;
                    }
                    for (int position = 0; position < encrypted.length; position++) {
                        encrypted[position] = 0;
                    }
                }
            }
            listener.onClick(nFilterTO);
        }
    }

    /**
     * Sizes the function bar and its three buttons from the layout, then stores cell size, key
     * width and half cell for the key layout. Each button defaults to twice the key width by count
     * minus a seventh: key width 90 and count 70 give 180 by 60.
     */
    private void applyLayout(KeypadLayout keypadLayout) {
        int keyWidth = keypadLayout.getKeyWidth();
        int count = calculateCount(keypadLayout, 6, this.countOffset);
        int buttonWidth = keyWidth * 2;
        int buttonHeight = count - count / 7;
        ViewGroup hostGroup = rootGroup.findViewById(resources.getIdentifier(SecurityHelper.decodeString(""),
                StringDecoder.decode(""), resourcePackage));
        if (hostGroup == null) {
            NFilterLOG.log(SecurityHelper.decodeString(""), StringDecoder.decode(""));
        } else {
            NFilterLOG.log(SecurityHelper.decodeString(""),
                    new StringBuilder().insert(0, StringDecoder.decode(""))
                            .append(hostGroup.getId()).toString());
        }
        // When vibrateOnTouch is false the bar is hidden; otherwise its group is used without a
        // null check.
        if (!this.vibrateOnTouch) {
            if (hostGroup != null) {
                hostGroup.setVisibility(View.GONE);
            }
        } else {
            if (!this.config.isFixedLayout()) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hostGroup.getLayoutParams();
                // A configured bar height wins; 0 means button height plus 10, so 70 for the
                // example above.
                layoutParams.height = this.config.getFunctionBarHeight() == 0
                        ? buttonHeight + 10 : this.config.getFunctionBarHeight();
                hostGroup.setLayoutParams(layoutParams);
            }
            int identifier = resources.getIdentifier(SecurityHelper.decodeString(""), StringDecoder.decode(""),
                    resourcePackage);
            ImageButton imageButton = rootGroup.findViewById(identifier);
            imageButton.setOnClickListener(new MenuClickListener(this));
            if (this.config.getMenuButtonSize() == null) {
                resizeButton(imageButton, buttonWidth, buttonHeight);
            } else {
                // A configured size is split into width then height and parsed; non-numeric parts
                // throw.
                String[] size = this.config.getMenuButtonSize().split(SecurityHelper.decodeString(""));
                resizeButton(imageButton, Integer.parseInt(size[0]), Integer.parseInt(size[1]));
            }
            imageButton = rootGroup.findViewById(resources.getIdentifier(StringDecoder.decode(""),
                    SecurityHelper.decodeString(""), resourcePackage));
            imageButton.setOnClickListener(new ShuffleClickListener(this));
            if (this.config.getShuffleButtonSize() == null) {
                resizeButton(imageButton, buttonWidth, buttonHeight);
            } else {
                String[] size = this.config.getShuffleButtonSize().split(StringDecoder.decode(""));
                resizeButton(imageButton, Integer.parseInt(size[0]), Integer.parseInt(size[1]));
            }
            imageButton = rootGroup.findViewById(resources.getIdentifier(SecurityHelper.decodeString(""),
                    StringDecoder.decode(""), resourcePackage));
            imageButton.setOnClickListener(new ActionClickListener2(this));
            if (this.config.getThirdButtonSize() == null) {
                resizeButton(imageButton, buttonWidth, buttonHeight);
            } else {
                String[] size = this.config.getThirdButtonSize().split(SecurityHelper.decodeString(""));
                resizeButton(imageButton, Integer.parseInt(size[0]), Integer.parseInt(size[1]));
            }
        }
        // Stored last; onRequest relies on these for setupButtons, while canProcess also sets them
        // before calling applyLayout.
        this.shuffleButtonMaxHeight = keypadLayout.getCellSize();
        this.shuffleButtonHeight = keypadLayout.getKeyWidth();
        this.keySpacing = keypadLayout.getHalfCellSize();
    }

    /**
     * Returns x, y, width and height for the tooltip, with the size 1.5 times the key, so a 100 by
     * 100 key gives 150 by 150.
     */
    public int[] computeToolTipPosition(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
        rootGroup.measure(-2, -2);
        int width = ((WindowManager) context.getSystemService(StringDecoder.decode("")))
                .getDefaultDisplay().getWidth();
        int right = rect.left + view.getWidth();
        int x = 5;
        // A key whose right edge passes screen width minus 10 shifts left by half its width plus
        // 5; screen 1080 with a 100-wide key at 1000 gives x 945.
        if (right > width - 10) {
            x = rect.left - view.getWidth() / 2 - 5;
        } else if (rect.left >= 10) {
            x = rect.left - view.getWidth() / 3;
        }
        int offset;
        if (this.config.getToolTipOffset() == 0) {
            offset = 20;
        } else {
            offset = this.config.getToolTipOffset();
        }
        // Above the key by twice its height plus the offset, which is 20 when unset: top 1500 and
        // height 100 give 1280; top placement puts it below instead.
        int above = rect.top - view.getHeight() * 2 - offset;
        return new int[] { x, this.config.isTopPosition() ? rect.top + view.getHeight() + offset : above,
                view.getWidth() + view.getWidth() / 2,
                view.getHeight() + view.getHeight() / 2 };
    }

    /**
     * With input present it zeroes the last byte, moves the cursor back and, when input is not
     * encrypted, rebuilds the text from sInputMap into the config and resets the session; it
     * dispatches in both cases, and exceptions are swallowed.
     */
    @Override
    public void deleteLastInput() {
        try {
            if (this.nInputCursor > -1) {
                if (this.config.getDeleteMode() != 0) {
                    this.inputModified = true;
                }
                this.inputBuffer[this.nInputCursor] = 0;
                this.nInputCursor--;
                if (!this.config.isEncryptedInput()) {
                    String typed = "";
                    // Missing labels are skipped and logged, so the rebuilt text can be shorter
                    // than the cursor count.
                    for (int i = 0; i <= this.nInputCursor; i++) {
                        if (this.sInputMap[i] != null) {
                            typed = new StringBuilder().insert(0, typed).append(this.sInputMap[i]).toString();
                        } else {
                            NFilterLOG.log(StringDecoder.decode(""), SecurityHelper.decodeString(""));
                        }
                    }
                    keyboardSession.reset();
                    this.config.setInputData(typed.getBytes());
                }
                dispatch(0L);
                return;
            }
            dispatch(0L);
        } catch (Exception e) {
        }
    }

    /**
     * Sets up again without attachToolTip, so it needs rootGroup from an earlier canProcess;
     * actionB then re-renders the current state with new gaps.
     */
    @Override
    public void onRequest(KeypadLayout keypadLayout) {
        applyLayout(keypadLayout);
        setupButtons();
        NFilterLOG.log(StringDecoder.decode(""),
                new StringBuilder().insert(0, SecurityHelper.decodeString("")).append(this.currentState)
                        .toString());
        changeState(actionB);
    }

    /**
     * Does nothing and returns false when startPasswordInput fails; otherwise runs attachToolTip,
     * sizing, applyLayout, setupButtons and the first render, in that order, since each step reads
     * what the previous one set.
     */
    @Override
    public boolean canProcess(KeypadLayout keypadLayout) {
        if (!startPasswordInput()) {
            return false;
        }
        attachToolTip();
        shuffleButtonMaxHeight = keypadLayout.getCellSize();
        shuffleButtonHeight = keypadLayout.getKeyWidth();
        keySpacing = keypadLayout.getHalfCellSize();
        applyLayout(keypadLayout);
        setupButtons();
        changeState(actionB);
        return true;
    }
}
