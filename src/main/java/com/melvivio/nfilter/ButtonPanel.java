/*
 * Drives a twelve-key PIN pad. It places the ten digits and two blank slots in an order taken from
 * the keyboard session, binds each key button and the function buttons, and records entered digits
 * in two parallel 64-slot buffers. canProcess must run first: it sizes and binds the buttons and
 * then calls resetKeys, which lays out the keys, clears the buffers and notifies listeners. Each
 * change to the input ends in dispatchResults, which builds one NFilterTO per listener. The public
 * static methods let listener classes read and change the private buffers, the length and the
 * error flag.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.util.Arrays;

public class ButtonPanel extends ViewHost {
    private ViewGroup containerView;

    private final int digitCount;
    private final int buttonCount;
    /**
     * Per-press strings indexed by entry position. A slot is set to null by resetKeys and
     * deleteLastInput. It holds up to 64 entries, the same capacity as byteBuffer and
     * maxPinLength.
     */
    private String digitBuffer[];
    /**
     * Per-press bytes in the same positions as digitBuffer, and a cleared slot holds -1.
     * dispatchResults decrypts the first pinLength bytes into the PIN string.
     */
    private byte[] byteBuffer;
    /**
     * Number of digits entered, which is also the next free index in both buffers; takePinIndex
     * returns it and then increments it.
     */
    private int pinLength;

    private int maxPinLength;

    private LinearLayout.LayoutParams layoutParams;
    /**
     * Ten strings from which randomLabelSequence builds the hash sent with each result.
     */
    private String[] labels;
    /**
     * Set false in the constructor; when true, dispatchResults also puts the decrypted PIN into
     * the transfer object's path.
     */
    private boolean showMasked;
    /**
     * Inserted between the key-zero string and the session key in the result code, unless the
     * config is in plain mode.
     */
    private String encodedPrefix;

    private ImageButton backButton;
    private ImageButton confirmButton;
    private ImageButton resetButton;
    /**
     * Set true by deleteLastInput when the config's error mode is non-zero, or set through
     * setErrorFlag, and passed to each transfer object as its enabled flag.
     */
    private boolean errorFlag;
    /**
     * Edge length of each square key button: the config's override size when non-zero, otherwise
     * the layout's key width.
     */
    private int buttonSize;
    /**
     * Layout cell size, used as the width of the three function buttons in bindButtons.
     */
    private int totalWidth;

    /**
     * Expects the button to sit in a RelativeLayout; when the config hides the layout it returns
     * at once, so the sizes from the layout file stay.
     */
    private void resizeButton(ImageButton which, int width, int height) {
        if (config.isHideLayout()) {
            return;
        }
        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) which.getLayoutParams();
        buttonParams.width = width;
        buttonParams.height = height;
        which.setLayoutParams(buttonParams);
    }

    /**
     * Builds a transfer object for every registered listener and hands it over.
     *
     * @param timestamp 0 when the entered digits are to be included
     */
    private void dispatchResults(long timestamp) {
        // Each listener gets its own transfer object, so each one also gets its own random hash.
        for (int i = 0, length = listeners.size(); i < length; ++i) {
            NFilterOnClickListener listener = listeners.elementAt(i);

            NFilterTO to = new NFilterTO();
            to.setData(config.getRandomBytes());
            to.setOffset(-2515736638855147762L);
            to.setTimestamp(timestamp);

            // With digits entered and timestamp 0 the full result is filled in, while a non-zero
            // timestamp leaves only data, offset and timestamp set. With nothing entered the key
            // is null, code and hash are empty and count is 0.
            if (pinLength > 0) {
                if (timestamp == 0) {
                    // Only the first pinLength bytes are copied, so cleared slots holding -1
                    // beyond the input are not decrypted.
                    byte[] copy = new byte[pinLength];

                    for (int j = 0; j < pinLength; j++)
                        copy[j] = byteBuffer[j];
                    String pin = NFilterUtils.getInstance().decryptToString(NFilterUtils.getInstance().decrypt(copy));
                    to.setKey(pin);
                    to.setCount(pinLength);
                    if (showMasked) to.setPath(pin);

                    to.setEnabled(errorFlag);

                    String sessionKey = keyboardSession.decode(config.getSessionBytes());
                    // The code is the key-zero string followed by the decoded session key; outside
                    // plain mode encodedPrefix sits between the two.
                    if (config.isPlainMode()) {
                        to.setCode(keyboardSession.getKeyZeroString() + sessionKey);
                    } else {
                        to.setCode(keyboardSession.getKeyZeroString() + encodedPrefix + sessionKey);
                        NFilterLOG.log(StringDecoder.xorUnscramble(""), StringDecoder.xorUnscramble("") + keyboardSession.getKeyZeroString());
                        NFilterLOG.log(StringDecoder.xorUnscramble(""), StringDecoder.xorUnscramble("") + sessionKey);
                    }

                    // The hash has one label per entered digit, so three digits give three
                    // concatenated labels.
                    String generateHashString = randomLabelSequence(pinLength);
                    to.setHash(generateHashString);
                }
            } else {
                to.setKey(null);
                to.setCode("");
                to.setHash("");
                to.setCount(0);
            }

            listener.onClick(to);
        }
    }

    /**
     * Concatenates randomly picked labels, one per entered digit.
     */
    private String randomLabelSequence(int lengthOf) {
        String label = "";
        for (int i = 0; i < lengthOf; ++i) {
            // The index is the truncated product of Math.random() and labels.length minus one;
            // with ten labels it lies between 0 and 8.
            int randomKeyIndex = (int) (Math.random() * (labels.length - 1));
            label = (label.equals("") ? (labels[randomKeyIndex]) : (label + labels[randomKeyIndex]));
        }
        return label;
    }

    /**
     * These static accessors give listener classes access to private state. The array getters
     * return the panel's own arrays, so writes through them change the panel.
     */
    public static ViewGroup getRootView(ButtonPanel panel) {
        return panel.containerView;
    }

    public static void dispatchResultsFor(ButtonPanel panel, long timestamp) {
        panel.dispatchResults(timestamp);
    }

    public static void resetKeysFor(ButtonPanel panel, int[] shiftedKeyCodes) {
        panel.resetKeys(shiftedKeyCodes);
    }

    public static String[] getDigitBuffer(ButtonPanel panel) {
        return panel.digitBuffer;
    }

    public static byte[] getByteBuffer(ButtonPanel panel) {
        return panel.byteBuffer;
    }

    public static int[] buildLayoutOrderFor(ButtonPanel panel) {
        return panel.buildLayoutOrder();
    }

    private void resetKeys(int[] layout) {
        // A null layout leaves the keys, the buffers and the listeners untouched.
        if (layout == null) {
            return;
        }

        // New digit values are fetched and bound before the buffers are cleared.
        // dispatchResults(0) runs last with pinLength 0, so listeners receive the empty-input
        // result.
        int[] shiftedKeyCodes = fetchShuffledDigits();
        layoutKeys(layout, shiftedKeyCodes);

        for (int i = 0; i < pinLength; ++i) {
            digitBuffer[i] = null;
            byteBuffer[i] = (byte) -1;
        }

        pinLength = 0;

        dispatchResults(0);
    }

    /**
     * Binds the twelve key buttons to the given layout; a slot without a matching
     * drawable is hidden and disabled.
     */
    private void layoutKeys(int[] layout, int[] keyValues) {
        NFilterLOG.log(StringDecoder.xorUnscramble(""), StringDecoder.xorUnscramble(""));

        String name = StringDecoder.xorUnscramble("");
        int peersId = 0;
        // For each of the twelve slots a drawable id is built from the name and the slot's layout
        // value. getIdentifier returns 0 when no such resource exists, which selects the hidden
        // branch.
        for (int i = 0; i < 12; i++) {
            peersId = resources.getIdentifier(name + layout[i], StringDecoder.xorUnscramble(""), resourcePackage);
            NFilterLOG.log(StringDecoder.xorUnscramble(""), StringDecoder.xorUnscramble("") + name + layout[i]);

            if (peersId <= 0) {
                int preID = resources.getIdentifier(StringDecoder.xorUnscramble("") + (i + 1), StringDecoder.xorUnscramble(""), resourcePackage);
                // The button view is found by an id whose name ends with the slot number plus one,
                // so slot 0 maps to button 1.
                buttons[i] = (NFilterButton) (containerView.findViewById(preID));
                buttons[i].setVisibility(View.INVISIBLE);
                buttons[i].setEnabled(false);

                int resID = resources.getIdentifier(name + StringDecoder.xorUnscramble(""), StringDecoder.xorUnscramble(""), resourcePackage);
                buttons[i].setImageDrawable(resources.getDrawable(resID));

                NFilterLOG.log(StringDecoder.xorUnscramble(""), StringDecoder.xorUnscramble(""));
            } else {
                int preID = resources.getIdentifier(StringDecoder.xorUnscramble("") + (i + 1), StringDecoder.xorUnscramble(""), resourcePackage);
                buttons[i] = (NFilterButton) (containerView.findViewById(preID));
                buttons[i].setVisibility(View.VISIBLE);
                buttons[i].setEnabled(true);
                // The content description is the slot's layout value, and the tag holds the slot
                // index i.
                buttons[i].setContentDescription(String.valueOf(layout[i]));
                NFilterLOG.log(StringDecoder.xorUnscramble(""), StringDecoder.xorUnscramble(""));

                buttons[i].setTag(Integer.valueOf(i));
                NFilterLOG.log(StringDecoder.xorUnscramble(""), StringDecoder.xorUnscramble("") + i);

                if (buttons[i] == null) {
                    NFilterLOG.log(StringDecoder.xorUnscramble(""), StringDecoder.xorUnscramble(""));
                }
                // Every visible key gets a listener holding the same layout and keyValues arrays.
                buttons[i].setOnClickListener(new DigitButtonListener(ButtonPanel.this, layout, keyValues));
            }

            // Both branches end with a square key of buttonSize per side, hidden keys included.
            layoutParams = (LinearLayout.LayoutParams) buttons[i].getLayoutParams();
            layoutParams.width = layoutParams.height = buttonSize;
            buttons[i].setLayoutParams(layoutParams);

            // A failing resource lookup is logged with the slot index, and the loop goes on to the
            // next key.
            try {
                if (peersId > 0) {
                    buttons[i].setImageDrawable(resources.getDrawable(peersId));
                }

                if (config.getBackgroundName() != null) {
                    NFilterLOG.log(StringDecoder.xorUnscramble(""), StringDecoder.xorUnscramble("") + config.getBackgroundName());
                    int backPeersId = resources.getIdentifier(config.getBackgroundName(), StringDecoder.xorUnscramble(""), resourcePackage);
                    // A background name that resolves to id 0 leaves the button's background as it
                    // is.
                    if (backPeersId != 0) {
                        buttons[i].setBackgroundResource(backPeersId);
                    }
                }
            } catch (Exception e) {
                NFilterLOG.log(StringDecoder.xorUnscramble(""), StringDecoder.xorUnscramble("") + i);
            }
        }
    }

    /**
     * Stores the flag and returns it unchanged.
     */
    public static boolean setErrorFlag(ButtonPanel panel, boolean flag) {
        panel.errorFlag = flag;
        return flag;
    }

    public ButtonPanel(Context context, KeypadConfig tags) {
        super(context, tags);

        // Ten digits plus two blanks give the twelve key slots. Both buffers and the maximum
        // length share the capacity 64.
        digitCount = 10;
        buttonCount = digitCount + 2;
        digitBuffer = new String[64];
        byteBuffer = new byte[64];
        pinLength = 0;
        maxPinLength = 64;
        layoutParams = null;
        labels = new String[]{
                StringDecoder.xorUnscramble(""),
                StringDecoder.xorUnscramble(""),
                StringDecoder.xorUnscramble(""),
                StringDecoder.xorUnscramble(""),
                StringDecoder.xorUnscramble(""),
                StringDecoder.xorUnscramble(""),
                StringDecoder.xorUnscramble(""),
                StringDecoder.xorUnscramble(""),
                StringDecoder.xorUnscramble(""),
                StringDecoder.xorUnscramble("")
        };
        showMasked = false;
        // Computed once from the bytes of an unscrambled string and reused for every result in
        // non-plain mode.
        encodedPrefix = NFilterUtils.bytesToString(StringDecoder.xorUnscramble("").getBytes());
        backButton = null;
        confirmButton = null;
        resetButton = null;
        errorFlag = false;

        buttons = new NFilterButton[12];
    }

    /**
     * Removes the last entered digit and notifies the listeners.
     */
    @Override
    public void deleteLastInput() {
        // With nothing entered, newLength is -1 and the call returns before anything changes.
        int newLength = (pinLength - 1);
        if (newLength == -1) {
            return;
        }
        // The removed slot is reset to the same null and -1 values that resetKeys uses.
        digitBuffer[newLength] = null;
        byteBuffer[newLength] = (byte) -1;

        if (pinLength > 0) {
            pinLength = (newLength);
        }

        // Any non-zero error mode marks the input as edited. Within this class only setErrorFlag
        // can clear the flag again.
        if (config.getErrorMode() != 0) {
            errorFlag = true;
        }

        // The remaining per-press strings are joined in entry order and submitted to the config
        // after the session key is reset. For example, strings a, b and c with the last one
        // deleted give ab.
        String key = "";
        for (int i = 0; i < pinLength; i = (i + 1)) {
            if (!digitBuffer[i].equals(null)) {
                key = key +  digitBuffer[i];
            } else {
                NFilterLOG.log(StringDecoder.xorUnscramble(""), StringDecoder.xorUnscramble(""));
            }
        }

        keyboardSession.setDefaultKey();
        config.submit(key.getBytes());

        // Listeners then receive the shortened result.
        dispatchResults(0);
    }

    @Override
    public void onRequest(KeypadLayout data) {
        // The boolean result of canProcess is ignored here.
        canProcess(data);
    }

    @Override
    public boolean canProcess(KeypadLayout layout) {
        // When password input cannot start, nothing is bound and false is returned.
        if (!startPasswordInput())
            return false;

        containerView = (ViewGroup) (config.getContainerView());
        if (containerView == null) {
            NFilterLOG.log(StringDecoder.xorUnscramble(""), StringDecoder.xorUnscramble(""));
        } else {
            // Without shuffling, the container is made non-clickable and transparent. Only
            // shuffling in landscape gives the container a click handler.
            if (!(shuffleKeys)) {
                containerView.setClickable(shuffleKeys);

                if (!(shuffleKeys)) {
                    containerView.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            if ((shuffleKeys) && landscape) {
                containerView.setOnClickListener(new HideButtonClickListener(ButtonPanel.this));
            }
        }

        // These sizes must be set before layoutFrame, bindButtons and layoutKeys read them. The
        // key order is built last, once all buttons exist.
        buttonSize = ((config.getOverrideSize() == 0) ? layout.getKeyWidth() : config.getOverrideSize());
        totalWidth = layout.getCellSize();
        layoutFrame(layout);
        bindButtons();
        resetKeys(buildLayoutOrder());

        return true;
    }

    /**
     * Sizes the lower frame and its three buttons, or hides the frame when it is not used.
     */
    private void layoutFrame(KeypadLayout layout) {
        int cellSize = layout.getCellSize();
        int columnSize = ((config.getOverrideSize() == 0) ? layout.getKeyWidth() : config.getOverrideSize());

        // Function buttons in the lower frame take half a cell in width and four fifths of the key
        // size in height. For example, cell 200 and key 100 give 100 by 80, and the frame becomes
        // 90 high unless a height override is set.
        int buttonWidth = cellSize / 2;
        int buttonHeight = columnSize;
        buttonHeight -= columnSize / 5;

        RelativeLayout downFrame = (RelativeLayout) (containerView.findViewById(resources
                .getIdentifier(StringDecoder.xorUnscramble(""), StringDecoder.xorUnscramble(""), resourcePackage)));
        // When vibrateOnTouch is false the frame is hidden, and none of its buttons gets a
        // listener or a size.
        if (!vibrateOnTouch) {
            if (downFrame != null) {
                downFrame.setVisibility(View.GONE);
            }

            return;
        }
        if (!(config.isHideLayout())) {
            LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) (downFrame.getLayoutParams());
            frameParams.height = ((config.getHeightOverride() != 0) ? config.getHeightOverride() : (buttonHeight + 10));

            downFrame.setLayoutParams(frameParams);
        }

        ImageButton refreshButton = (ImageButton) (containerView.findViewById(resources
                .getIdentifier(StringDecoder.xorUnscramble(""), StringDecoder.xorUnscramble(""), resourcePackage)));
        refreshButton.setOnClickListener(new RefreshClickListener(ButtonPanel.this));
        if (config.getRefreshSize() == null) {
            resizeButton(refreshButton, buttonWidth, buttonHeight);
        } else {
            // A configured size string is split into two integers, width first and height second.
            // A part that doesn't parse throws NumberFormatException.
            String[] refreshSize = config.getRefreshSize().split(StringDecoder.xorUnscramble(""));
            resizeButton(refreshButton, Integer.parseInt(refreshSize[0]), Integer.parseInt(refreshSize[1]));
        }

        // This local variable is distinct from the confirmButton field, which bindButtons sets.
        ImageButton confirmButton = (ImageButton) (containerView.findViewById(resources.getIdentifier(StringDecoder.xorUnscramble(""), StringDecoder.xorUnscramble(""),
                resourcePackage)));
        confirmButton.setOnClickListener(new ResetClickListener(ButtonPanel.this));
        if (config.getResetSize() == null) {
            resizeButton(confirmButton, buttonWidth, buttonHeight);
        } else {
            String[] resetSize = config.getResetSize().split(StringDecoder.xorUnscramble(""));
            resizeButton(confirmButton, Integer.parseInt(resetSize[0]), Integer.parseInt(resetSize[1]));
        }

        ImageButton closeButton = (ImageButton) (containerView.findViewById(resources
                .getIdentifier(StringDecoder.xorUnscramble(""), StringDecoder.xorUnscramble(""), resourcePackage)));
        closeButton.setOnClickListener(new ResetClickListener3(ButtonPanel.this));
        if (config.getCloseSize() == null) {
            resizeButton(closeButton, buttonWidth, buttonHeight);
        } else {
            String[] closeSize = config.getCloseSize().split(StringDecoder.xorUnscramble(""));
            resizeButton(closeButton, Integer.parseInt(closeSize[0]), Integer.parseInt(closeSize[1]));
        }
    }

    /**
     * Looks up the three function buttons, sizes them and attaches their listeners.
     */
    private void bindButtons() {
        // The three function buttons are totalWidth wide and nine tenths of buttonSize high, so
        // buttonSize 100 gives a height of 90.
        int buttonSizeStd = totalWidth;
        int buttonHeightStd = buttonSize;

        int resID = resources.getIdentifier(StringDecoder.xorUnscramble(""), StringDecoder.xorUnscramble(""), resourcePackage);
        confirmButton = (ImageButton) (containerView.findViewById(resID));
        confirmButton.setContentDescription(StringDecoder.xorUnscramble(""));

        layoutParams = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
        layoutParams.width = buttonSizeStd;
        layoutParams.height = buttonHeightStd - (buttonHeightStd / 10);
        confirmButton.setLayoutParams(layoutParams);

        // This button gets three listeners built on this panel: a click, a long-click and a touch
        // listener.
        confirmButton.setOnClickListener(new ButtonPanelDeleteClickListener(ButtonPanel.this));
        confirmButton.setOnLongClickListener(new ButtonPanelRepeatDeleteListener(ButtonPanel.this));
        confirmButton.setOnTouchListener(new ButtonPanelStopRepeatListener(ButtonPanel.this));

        resID = resources.getIdentifier(StringDecoder.xorUnscramble(""), StringDecoder.xorUnscramble(""), resourcePackage);
        backButton = (ImageButton) (containerView.findViewById(resID));
        backButton.setContentDescription(StringDecoder.xorUnscramble(""));

        layoutParams = (LinearLayout.LayoutParams) backButton.getLayoutParams();
        layoutParams.width = buttonSizeStd;
        layoutParams.height = buttonHeightStd - (buttonHeightStd / 10);
        backButton.setLayoutParams(layoutParams);
        backButton.setOnClickListener(new ShuffleKeysClickListener(ButtonPanel.this));

        resID = resources.getIdentifier(StringDecoder.xorUnscramble(""), StringDecoder.xorUnscramble(""), resourcePackage);
        resetButton = (ImageButton) (containerView.findViewById(resID));
        resetButton.setContentDescription(StringDecoder.xorUnscramble(""));

        layoutParams = (LinearLayout.LayoutParams) resetButton.getLayoutParams();
        layoutParams.width = buttonSizeStd;
        layoutParams.height = buttonHeightStd - (buttonHeightStd / 10);
        resetButton.setLayoutParams(layoutParams);

        resetButton.setOnClickListener(new ClearClickListener(ButtonPanel.this));

        // In one configured mode the clear button is removed from the layout with GONE.
        if (config.getMode().equals(StringDecoder.xorUnscramble(""))) {
            resetButton.setVisibility(View.GONE);
        }

    }

    public static int takePinIndex(ButtonPanel panel) {
        // Returns the index for the next digit and then advances pinLength, so the caller writes
        // to the slot it was given.
        return panel.pinLength++;
    }

    public static int getMaxLength(ButtonPanel panel) {
        return panel.maxPinLength;
    }

    public static int getPinLength(ButtonPanel panel) {
        return panel.pinLength;
    }

    /**
     * Fills the twelve key slots with the digits 1-9 and 0 in order; the randomly
     * chosen slots get the value 10, which marks an empty key.
     *
     * @return int[]
     */
    private int[] buildLayoutOrder() {
        final int[] keyCodes = new int[12];
        final int[] positions = randomSortedIndices(2, 12);
        final int[] sourceValues = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 0};

        int count = 0;
        int index = -1;

        // Worked case, positions {3, 7}: slots 0-2 get 1-3, slot 3 gets 10, slots 4-6 get 4-6,
        // slot 7 gets 10, and slots 8-11 get 7, 8, 9, 0. The fill needs positions to hold exactly
        // two distinct values below 12; fewer blanks would run past the ten source values.
        for (int i = 0; i < 12; ++i) {
            if (i == positions[count]) {
                ++count;
                keyCodes[i] = 10;
                if (count == positions.length) {
                    count = 0;
                }
            } else {
                keyCodes[i] = sourceValues[++index];
            }
        }
        return keyCodes;
    }

    /**
     * Returns the session's random byte range as sorted unsigned values.
     */
    private int[] randomSortedIndices(int first, int last) {
        // Both bounds are shifted down by one, so first 2 and last 12 ask for range 1 to 11. The
        // bytes are read as unsigned 0-255 and sorted ascending for buildLayoutOrder's in-order
        // scan.
        byte[] preset = keyboardSession.getRange(first - 1, last - 1);
        int[] results = new int[preset.length];
        for (int i = 0, length = preset.length; i < length; ++i) {
            results[i] = preset[i] & 0xFF;
        }
        Arrays.sort(results);
        return results;
    }

    /**
     * Reads ten random bytes from the session; when none are available a new session
     * is created, up to five times.
     */
    private int[] fetchShuffledDigits() {
        byte[] preset = keyboardSession.refreshAndGet(10);
        int[] shiftedKeys = new int[10];

        // When the first read returns null, up to five fresh sessions are tried, each replacing
        // keyboardSession for later calls. If all of them fail, the returned array stays all
        // zeros.
        if (preset == null) {
            for (int i = 0; i < 5; ++i) {
                keyboardSession = new SecureKeypadController(activity);
                preset = keyboardSession.refreshAndGet(10);
                if (preset != null) {
                    for (int j = 0; j < preset.length; ++j) {
                        shiftedKeys[j] = (preset[j] & 0xFF);
                    }
                    break;
                }
            }
        } else {
            for (int l = 0; l < preset.length; ++l) {
                shiftedKeys[l] = (preset[l] & 0xFF);
            }
        }

        return shiftedKeys;
    }
}
