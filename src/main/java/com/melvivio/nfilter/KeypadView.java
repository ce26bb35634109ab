/*
 * KeypadView runs a ten-button numeric keypad inside a container view. It records each pressed key
 * in parallel per-position arrays and, after every change, sends a fresh NFilterTO event to each
 * registered listener. canProcess finds the container, schedules the reveal, binds the control
 * buttons, gets a key order from the session and calls setKeys, which redraws the buttons and
 * empties the input. Button listeners call back through static forwarders: onKeyPressed appends at
 * index enteredCount and deleteLastInput removes the top entry. Both then store the joined digit
 * parts in the config and notify. enteredCount is the shared cursor into digitParts, indexBytes
 * and charBuffer, and it stays between 0 and keyCount.
 */
package com.melvivio.nfilter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.util.Vector;

public class KeypadView extends ViewHost {
    /**
     * Fixed at ten. It sizes the buttons array and the key-order request, and it bounds the redraw
     * loop.
     */
    private final int buttonCount = 10;
    /**
     * charBuffer, digitParts and indexBytes are allocated in the constructor with length keyCount.
     * Slot i holds data for the i-th entered key.
     */
    public char[] charBuffer = null;
    public String[] digitParts = null;
    public byte[] indexBytes = null;
    /**
     * Number of keys entered so far, which is also the index of the next free slot in the per-key
     * arrays.
     */
    public int enteredCount = 0;
    /**
     * The default of 18 is replaced in the constructor by config.getKeyCount() before the per-key
     * arrays are sized.
     */
    public int keyCount = 18;
    public LinearLayout.LayoutParams linearParams = null;
    public ViewGroup.LayoutParams viewParams = null;
    public RelativeLayout.LayoutParams relativeParams = null;
    /**
     * -1 means nothing is selected. It is read and written only through the static
     * getSelectedIndex and setSelectedIndex.
     */
    private int selectedIndex = -1;
    public String[] labels = {NFilterTO.xorDecode(""),
                    AppSecurityGuard.decodeString(""),
                    NFilterTO.xorDecode(""),
                    AppSecurityGuard.decodeString(""),
                    NFilterTO.xorDecode(""),
                    AppSecurityGuard.decodeString(""),
                    NFilterTO.xorDecode(""),
                    AppSecurityGuard.decodeString(""),
                    NFilterTO.xorDecode(""),
                    AppSecurityGuard.decodeString("")};
    public boolean randomized = false;
    private ImageView[] images = null;
    private ViewGroup container = null;
    private LinearLayout keypadLayout = null;
    private LinearLayout hiddenLayout = null;
    private LinearLayout rootLayout = null;
    /**
     * Computed once per instance. notifyListeners puts it between the key-zero string and the
     * encoded key when raw mode is off.
     */
    private String keyHash = NFilterUtils.bytesToString(NFilterTO.xorDecode("").getBytes());
    /**
     * Cleared on every key press and set by deleteLastInput when the config reports a non-zero
     * remaining length. notifyListeners sends it as the event's enabled flag.
     */
    private boolean needsRefresh = false;
    private boolean keepValues = false;
    private int windowHeight = 0;
    /**
     * Holds the status bar height when the keypad uses a separate window, and 0 otherwise. Callers
     * read it through getSizeLimit.
     */
    private int sizeLimit = 0;
    private View parentView = null;

    /**
     * All sizing comes from the config. The buttons array inherited from ViewHost gets ten slots,
     * and the three per-key arrays get keyCount slots.
     */
    public KeypadView(Context context, KeypadConfig config) {
        super(context, config);
        buttons = new ImageButton[buttonCount];
        keyCount = config.getKeyCount();
        digitParts = new String[keyCount];
        indexBytes = new byte[keyCount];
        charBuffer = new char[keyCount];
        randomized = config.isRandomized();
        keepValues = config.isKeepValues();
        parentView = config.getParentView();
        boolean separate = config.isSeparateWindow();
        if (separate) {
            sizeLimit = NFilterUtils.getStatusBarHeight(activity);
        } else {
            sizeLimit = 0;
        }
    }

    // Accessors used by the keypad's listener and task classes.
    public static int getWindowHeight(KeypadView view) {
        return view.windowHeight;
    }

    /**
     * Hides the hidden layout and posts its reveal, then posts the container's visibility task.
     * scheduleShow posts on container, so canProcess must have assigned the container before
     * onRequest reaches this method.
     */
    private void setupLayout() {
        prepareHiddenLayout();
        scheduleShow();
    }

    public static int getSelectedIndex(KeypadView view) {
        return view.selectedIndex;
    }

    /**
     * Returns the value it stores, so a caller can set the index and use it in one expression.
     */
    public static int setSelectedIndex(KeypadView view, int index) {
        view.selectedIndex = index;
        return index;
    }

    /**
     * Linear search that returns the index of the first element equal to value, or -1. Example:
     * value 7 in {3, 7, 1} returns 1. value is unboxed for the comparison, so it must not be null.
     */
    private int indexOfValue(Integer value, int[] values) {
        NFilterLOG.log(NFilterTO.xorDecode(""),
            new StringBuilder().insert(0, AppSecurityGuard.decodeString("")).append(value).toString());

        int result = -1;
        for (int i = 0; i < values.length; i++) {
            if (value == values[i]) {
                result = i;
                break;
            }
        }
        NFilterLOG.log(NFilterTO.xorDecode(""),
            new StringBuilder().insert(0, AppSecurityGuard.decodeString("")).append(result).toString());
        return result;
    }

    public static ViewGroup getContainer(KeypadView view) {
        return view.container;
    }

    public static LinearLayout getHiddenLayout(KeypadView view) {
        return view.hiddenLayout;
    }

    /**
     * Writes the second character of hash into charBuffer at the slot of the last entered key. It
     * then joins every non-zero char of charBuffer in order. Example: with three keys entered,
     * slot 2 gets hash.charAt(1), and the result is slots 0 to 2 wherever they are non-zero.
     * enteredCount must be at least 1 and hash must have at least two chars.
     */
    private String buildChars(String hash, int count) {
        StringBuffer buffer = new StringBuffer();
        NFilterUtils.getInstance().randomUnsignedBytes(keyCount);
        charBuffer[enteredCount - 1] = hash.charAt(1);
        for (char aChar : charBuffer) {
            if (aChar != 0) {
                buffer.append(aChar);
            }
        }
        return buffer.toString();
    }

    /**
     * Each listener gets its own new event, built from the current state. A timestamp of 0 asks
     * for the full payload.
     */
    private void notifyListeners(long timestamp) {
        Vector<NFilterOnClickListener> list = listeners;
        if (list == null) {
            return;
        }

        int listenerCount = list.size();
        for (int i = 0; i < listenerCount; i++) {
            NFilterOnClickListener listener = listeners.elementAt(i);
            NFilterTO event = new NFilterTO();
            event.setData(config.getKeyData());
            event.setOffset(-2516352365369848050L);
            event.setTimestamp(timestamp);

            // With no input, the event carries a null key, an empty code and hash, and a count of
            // 0, so listeners can clear their display.
            if (enteredCount <= 0) {
                event.setKey(null);
                event.setCode("");
                event.setHash("");
                event.setCount(0);
            } else if (timestamp == 0) {
                // Copies only the first enteredCount slots, so stale or reset slots past the
                // cursor never reach decrypt.
                byte[] input = new byte[enteredCount];
                for (int j = 0; j < enteredCount; j++) {
                    input[j] = indexBytes[j];
                }
                byte[] decrypted = NFilterUtils.getInstance().decrypt(input);
                String planned = NFilterUtils.getInstance().decryptToString(decrypted);
                try {
                    // The event text is the AES hex of the decrypted bytes under the session key
                    // string. On failure, the stack trace is printed and the event is still sent
                    // without text.
                    String encrypted = DigestCipher.getInstance().aesEncryptToHex(toBytes(keyboardSession.getKeyString()), decrypted);
                    event.setText(encrypted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The raw index bytes are exposed as the event key only when the config asks to
                // keep values.
                if (keepValues) {
                    String inputHash = NFilterUtils.bytesToString(input);
                    event.setKey(inputHash);
                }
                event.setCount(enteredCount);
                if (randomized) {
                    event.setPath(planned);
                }
                event.setEnabled(needsRefresh);
                // The code is the key-zero string followed by the decoded config key. In non-raw
                // mode, keyHash sits between the two.
                String encodedKey = keyboardSession.decode(config.getEncodedKey());
                if (config.isRawMode()) {
                    String code = new StringBuilder().insert(0, keyboardSession.getKeyZeroString()).append(encodedKey)
                            .toString();
                    event.setCode(code);
                    NFilterLOG.log(AppSecurityGuard.decodeString(""),
                        new StringBuilder().insert(0, NFilterTO.xorDecode(""))
                            .append(keyboardSession.getKeyZeroString()).toString());
                    NFilterLOG.log(AppSecurityGuard.decodeString(""),
                        new StringBuilder().insert(0, NFilterTO.xorDecode("")).append(encodedKey).toString());
                } else {
                    String code = new StringBuilder().insert(0, keyboardSession.getKeyZeroString()).append(keyHash)
                            .append(encodedKey).toString();
                    event.setCode(code);
                    NFilterLOG.log(AppSecurityGuard.decodeString(""),
                        new StringBuilder().insert(0, NFilterTO.xorDecode(""))
                            .append(keyboardSession.getKeyZeroString()).toString());
                    NFilterLOG.log(AppSecurityGuard.decodeString(""),
                        new StringBuilder().insert(0, NFilterTO.xorDecode(""))
                            .append(new String(NFilterUtils.encodeString(keyHash))).toString());
                    NFilterLOG.log(AppSecurityGuard.decodeString(""),
                        new StringBuilder().insert(0, NFilterTO.xorDecode("")).append(encodedKey).toString());
                }
                // The hash field is built by buildChars from the digest of the copied input, which
                // also fills the last charBuffer slot.
                String digest = NFilterUtils.getInstance().digestHex(new String(input));
                event.setHash(buildChars(digest, enteredCount));
                // The decrypted bytes are zeroed once text and path have been derived from them.
                for (int k = 0; k < decrypted.length; k++) {
                    decrypted[k] = 0;
                }
            }
            listener.onClick(event);
        }
    }

    /**
     * Handles one key press. It is ignored when the input is already full, so enteredCount never
     * passes keyCount.
     */
    private void onKeyPressed(View view, int[] keys) {
        needsRefresh = false;
        if (keyCount == enteredCount) {
            return;
        }
        // Two session bytes steer the update. The first picks the digit array from toDigits, and
        // the second picks the position in that array to overwrite.
        byte[] slice = keyboardSession.getSlice(1, 10);
        // Masking with 0xFF turns the signed byte into 0 to 255 before it is used as a number or
        // an index.
        int sliceIndex = slice[0] & 0xFF;
        int valueIndex = slice[1] & 0xFF;
        int[] digits = keyboardSession.toDigits(sliceIndex);
        // Both layouts store a button position in digits and a digit value in indexBytes. Example
        // with keys {3, 7, ...}: in the NAME layout, the tag 7 gives digits an entry of 1 and a
        // value of 7. In the other layout, the tag 1 gives digits an entry of 1 and a value of
        // keys[1] = 7.
        if (KeyLayoutType.NAME.name().equals(config.getLayoutType())) {
            digits[valueIndex] = indexOfValue((Integer) view.getTag(), keys);
            NFilterLOG.log(AppSecurityGuard.decodeString(""),
                new StringBuilder().insert(0, NFilterTO.xorDecode("")).append((Integer) view.getTag()).toString());
            NFilterLOG.log(AppSecurityGuard.decodeString(""),
                new StringBuilder().insert(0, NFilterTO.xorDecode("")).append(view.getTag().toString()).toString());
        } else {
            digits[valueIndex] = (Integer) view.getTag();
        }
        // Joins every digit of the array, in order, into one string that is saved as this key's
        // digit part.
        String digitsText = "";
        for (int i = 0; i < digits.length; i++) {
            digitsText = new StringBuilder().insert(0, digitsText).append(digits[i]).toString();
        }
        String firstPath = "";
        for (int i = 0; i < enteredCount; i++) {
            firstPath = new StringBuilder().insert(0, firstPath).append(AppSecurityGuard.decodeString("")).toString();
        }
        byte[] indexBytes;
        if (KeyLayoutType.NAME.name().equals(config.getLayoutType())) {
            String value = new StringBuilder().insert(0, firstPath).append((Integer) view.getTag()).toString();
            indexBytes = value.getBytes();
        } else {
            int tagValue = keys[(Integer) view.getTag()];
            String value = new StringBuilder().insert(0, firstPath).append(tagValue).toString();
            indexBytes = value.getBytes();
        }
        byte[] unwrapped = NFilterUtils.getInstance().unwrapBytes(indexBytes);
        // Only one byte per key is kept, written into the slot at the current cursor.
        this.indexBytes[enteredCount] = unwrapped[enteredCount];
        digitParts[enteredCount] = digitsText;
        // The cursor advances only after both slots are written, so slot indices and the count
        // stay in step.
        enteredCount++;
        String storedValue = "";
        for (int i = 0; i < enteredCount; i++) {
            if (!digitParts[i].equals(null)) {
                storedValue = new StringBuilder().insert(0, storedValue).append(digitParts[i]).toString();
            } else {
                NFilterLOG.log(NFilterTO.xorDecode(""),
                    AppSecurityGuard.decodeString(""));
            }
        }
        // The config receives the concatenation of all current digit parts. Listeners are then
        // told with timestamp 0 so they get the full payload.
        config.storeInput(storedValue.getBytes());
        notifyListeners(0L);
    }

    public static void notifyListenersOf(KeypadView view, long timestamp) {
        view.notifyListeners(timestamp);
    }

    public static void pressKeyOf(KeypadView keypad, View view, int[] keys) {
        keypad.onKeyPressed(view, keys);
    }

    public static void setKeysOf(KeypadView view, int[] order, boolean forceRefresh) {
        view.setKeys(order, forceRefresh);
    }

    /**
     * Sets up all ten buttons for the given order. Each button gets a drawable resolved from a
     * name built as key-zero name, value and suffix.
     */
    private void redrawButtons(int[] order) {
        NFilterLOG.log(NFilterTO.xorDecode(""),
            AppSecurityGuard.decodeString(""));
        String keyZeroName = NFilterTO.xorDecode("");
        for (int i = 0; i < buttonCount; i++) {
            int value;
            int keyId;
            if (KeyLayoutType.NAME.name().equals(config.getLayoutType())) {
                // In the NAME layout, buttons show 1 to 9 and then 0 no matter what the order is:
                // i = 0 gives 1, i = 8 gives 9, i = 9 gives 0.
                value = i == 9 ? 0 : i + 1;
                String resName = new StringBuilder().insert(0, keyZeroName).append(value)
                        .append(AppSecurityGuard.decodeString("")).toString();
                keyId = resources.getIdentifier(resName, NFilterTO.xorDecode(""), resourcePackage);
            } else {
                value = order[i];
                String resName = new StringBuilder().insert(0, keyZeroName).append(value)
                        .append(AppSecurityGuard.decodeString("")).toString();
                keyId = resources.getIdentifier(resName, NFilterTO.xorDecode(""), resourcePackage);
            }
            // A missing drawable resource only logs, and that button keeps its previous tag,
            // listener and image.
            if (keyId <= 0) {
                NFilterLOG.log(AppSecurityGuard.decodeString(""),
                    new StringBuilder().insert(0, NFilterTO.xorDecode("")).append(keyZeroName).append(value).toString());
            } else {
                // Buttons are looked up by name once, with suffix i + 1, and then cached in the
                // array. One that cannot be found is skipped.
                if (buttons[i] == null) {
                    String buttonName = new StringBuilder().insert(0, AppSecurityGuard.decodeString(""))
                            .append(i + 1).toString();
                    buttons[i] = (ImageButton) findViewByName(buttonName);
                }
                if (buttons[i] == null) {
                    NFilterLOG.log(NFilterTO.xorDecode(""),
                        AppSecurityGuard.decodeString(""));
                    continue;
                }
                // The tag sets how onKeyPressed reads a press: the digit value in the NAME layout,
                // and the button index otherwise.
                if (KeyLayoutType.NAME.name().equals(config.getLayoutType())) {
                    buttons[i].setTag(value);
                    NFilterLOG.log(NFilterTO.xorDecode(""),
                        new StringBuilder().insert(0, AppSecurityGuard.decodeString("")).append(order[i]).toString());
                } else {
                    buttons[i].setTag(i);
                    NFilterLOG.log(NFilterTO.xorDecode(""),
                        new StringBuilder().insert(0, AppSecurityGuard.decodeString("")).append(i).toString());
                }
                // The content description always comes from order[i], even in the NAME layout
                // where the image follows the fixed sequence.
                buttons[i].setContentDescription(String.valueOf(order[i]));
                // A new listener holding the current order replaces the old one on each redraw, so
                // presses are read against the latest order.
                if (config.useTouchListener()) {
                    buttons[i].setOnTouchListener(new KeypadViewKeyTouchListener(this, order));
                } else {
                    buttons[i].setOnClickListener(new ScrollClickListener(this, order));
                }
                // If loading the drawable fails, the failure is logged and the button keeps its
                // previous image.
                try {
                    buttons[i].setImageDrawable(resources.getDrawable(keyId));
                } catch (Exception e) {
                    Log.i(NFilterTO.xorDecode(""),
                        new StringBuilder().insert(0, AppSecurityGuard.decodeString("")).append(e).toString());
                    NFilterLOG.log(NFilterTO.xorDecode(""),
                        new StringBuilder().insert(0, AppSecurityGuard.decodeString("")).append(i).toString());
                }
            }
        }
    }

    /**
     * Returns ten values from 0 to 255 taken from the session's key order. The session must return
     * at most ten bytes, or the copy runs past values.
     */
    private int[] loadKeyOrder() {
        int[] values = new int[buttonCount];
        byte[] order = keyboardSession.refreshAndGet(buttonCount);
        // When the first request fails, up to five retries each replace keyboardSession with a new
        // controller. If every retry fails, the result is all zeros.
        if (order == null) {
            for (int attempt = 0; attempt < 5; attempt++) {
                keyboardSession = new SecureKeypadController(activity);
                order = keyboardSession.refreshAndGet(buttonCount);
                if (order != null) {
                    for (int i = 0; i < order.length; i++) {
                        values[i] = order[i] & 0xFF;
                    }
                    break;
                }
            }
        } else {
            for (int i = 0; i < order.length; i++) {
                values[i] = order[i] & 0xFF;
            }
        }
        return values;
    }

    /**
     * Redraws with the new order. When forceRefresh is set, it also empties the entered input.
     */
    private void setKeys(int[] order, boolean forceRefresh) {
        // A null order leaves the buttons, the input and the listeners untouched.
        if (order == null) {
            return;
        }
        redrawButtons(order);
        // Resets each used slot to the same empty markers that deleteLastInput uses, then sets the
        // cursor back to 0.
        if (forceRefresh) {
            for (int i = 0; i < enteredCount; i++) {
                digitParts[i] = null;
                indexBytes[i] = (byte) -1;
            }
            enteredCount = 0;
        }
        // Listeners are always notified. After a reset this sends the empty-input event.
        notifyListeners(0L);
    }

    public static int[] loadKeyOrderOf(KeypadView view) {
        return view.loadKeyOrder();
    }

    /**
     * If the hidden layout exists, it is made invisible and a RevealRunnable is posted 100 ms
     * later. Otherwise nothing happens.
     */
    @SuppressLint("NewApi")
    private void prepareHiddenLayout() {
        hiddenLayout = (LinearLayout) findViewByName(NFilterTO.xorDecode(""));
        if (hiddenLayout != null) {
            hiddenLayout.setVisibility(View.INVISIBLE);
            hiddenLayout.postDelayed(new RevealRunnable(this), 100L);
        }
    }

    /**
     * Binds three optional control buttons. Each one is skipped if it is not found in the layout.
     */
    private void bindButtons() {
        ImageButton actionButton = (ImageButton) findViewByName(NFilterTO.xorDecode(""));
        if (actionButton != null) {
            actionButton.setOnClickListener(new KeyUpdateClickListener(this));
        }
        ImageButton closeButton = (ImageButton) findViewByName(AppSecurityGuard.decodeString(""));
        if (closeButton != null) {
            closeButton.setOnClickListener(new ThClickListener(this));
            // The close button is hidden and the confirm button is shown only when logging is
            // enabled. Otherwise the reverse holds.
            if (logEnabled) {
                closeButton.setVisibility(View.GONE);
            }
        }
        ImageButton confirmButton = (ImageButton) findViewByName(NFilterTO.xorDecode(""));
        if (confirmButton != null) {
            confirmButton.setContentDescription(AppSecurityGuard.decodeString(""));
            confirmButton.setSoundEffectsEnabled(!config.isSoundDisabled());
            // Index 0 of the config's button images is the confirm button's image and index 1 its
            // background. Each is applied only when it resolves to a positive id.
            String drawableName = config.getButtonImages()[0];
            int drawableId = getResourceId(drawableName, ResourceType.DRAWABLE);
            if (drawableId > 0) {
                confirmButton.setImageResource(drawableId);
            }
            int backgroundId = getResourceId(config.getButtonImages()[1], ResourceType.DRAWABLE);
            if (backgroundId > 0) {
                confirmButton.setBackgroundResource(backgroundId);
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
            confirmButton.setLayoutParams(params);
            confirmButton.setOnClickListener(new ConfirmClickListener(this));
            confirmButton.setOnLongClickListener(new KeypadViewRepeatDeleteListener(this));
            confirmButton.setOnTouchListener(new KeypadViewStopRepeatListener(this));
            if (logEnabled) {
                confirmButton.setVisibility(View.VISIBLE);
            } else {
                confirmButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posted 200 ms later, after the hidden layout's 100 ms task, so the reveal step runs before
     * the container's visibility task.
     */
    private void scheduleShow() {
        container.postDelayed(new VisibilityRunnable(this), 200L);
    }

    public static int getSizeLimit(KeypadView view) {
        return view.sizeLimit;
    }

    public static LinearLayout getKeypadLayout(KeypadView view) {
        return view.keypadLayout;
    }

    /**
     * In in-place mode the name is resolved to an id and searched only inside the container, so
     * the container must already be set. Separate windows use the base lookup.
     */
    @Override
    public View findViewByName(String name) {
        if (!config.isSeparateWindow()) {
            int id = getResourceId(name, ResourceType.ID);
            return container.findViewById(id);
        }
        return super.findViewByName(name);
    }

    @Override
    public void onRequest(KeypadLayout layout) {
        setupLayout();
    }

    /**
     * Sets up the keypad for input. It returns false, doing nothing further, when
     * startPasswordInput fails.
     */
    @Override
    public boolean canProcess(KeypadLayout layout) {
        if (!startPasswordInput()) {
            return false;
        }
        int containerId = resources.getIdentifier(AppSecurityGuard.decodeString(""),
            NFilterTO.xorDecode(""), resourcePackage);
        NFilterLOG.log(AppSecurityGuard.decodeString(""),
            new StringBuilder().insert(0, NFilterTO.xorDecode("")).append(containerId)
                .append(AppSecurityGuard.decodeString(""))
                .append(config.isSeparateWindow()).toString());
        // In in-place mode the container comes from the parent view in the config. Otherwise it
        // comes from the activity.
        if (!config.isSeparateWindow()) {
            container = (ViewGroup) parentView.findViewById(containerId);
        } else {
            container = (ViewGroup) activity.findViewById(containerId);
        }
        // The container stays invisible until the posted visibility task runs.
        if (container != null) {
            container.setVisibility(View.INVISIBLE);
        }
        // The screen size's second element, the height, is stored and can be read through
        // getWindowHeight.
        int[] screenSize = NFilterUtils.getScreenSize(context);
        windowHeight = screenSize[1];
        setupLayout();
        bindButtons();
        int[] order = loadKeyOrder();
        // forceRefresh is true, so each setup starts with empty input and sends the empty-input
        // event.
        setKeys(order, true);
        return true;
    }

    // Removes the last entered key and notifies the listeners.
    @Override
    public void deleteLastInput() {
        // With nothing entered, nothing is cleared, stored or notified.
        if (enteredCount - 1 == -1) {
            return;
        }
        String output = "";
        // The top slot is reset to the empty markers: null, 0 and -1.
        digitParts[enteredCount - 1] = null;
        charBuffer[enteredCount - 1] = 0;
        indexBytes[enteredCount - 1] = -1;
        if (enteredCount > 0) {
            enteredCount--;
        }
        // needsRefresh stays set until the next key press clears it, and each notification carries
        // it as the enabled flag.
        int remaining = config.getRemainingLength();
        if (remaining != 0) {
            needsRefresh = true;
        }
        // The stored value is rebuilt from the remaining digit parts, in the same way onKeyPressed
        // builds it.
        for (int i = 0; i < enteredCount; i++) {
            if (!digitParts[i].equals(null)) {
                output = new StringBuilder().insert(0, output).append(digitParts[i]).toString();
            } else {
                NFilterLOG.log(NFilterTO.xorDecode(""),
                    AppSecurityGuard.decodeString(""));
            }
        }
        // The session's default key is set before the shorter input is stored and the listeners
        // are notified.
        keyboardSession.setDefaultKey();
        config.storeInput(output.getBytes());
        notifyListeners(0L);
    }
}
