/*
 * Drives a ten-digit keypad whose digit order comes from bytes supplied by a keyboard session, and
 * tracks what has been typed. canProcess does the setup in a required order: it finds the content
 * view, picks the button height, sizes the extra action row, wires the delete and confirm buttons,
 * and then fetches and binds a digit order with a reset. Typed input lives in digitStrings and
 * digitBytes at indexes below pressCount, which other listener classes change through the static
 * helpers. Every input change ends in notifyListeners, which builds one transfer object per
 * registered listener.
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

public class ShuffledKeypad extends ViewHost {
    /**
     * Root view taken from the config in canProcess; every button lookup searches inside it, so
     * layout and binding can only run after it is set.
     */
    private ViewGroup container;
    private final int digitCount = 10;
    private String[] digitStrings = null;
    private byte[] digitBytes = null;
    /**
     * Number of entries currently typed. incrementPressCount raises it, deleteLastInput lowers it,
     * and a reset in applyDigits sets it back to zero.
     */
    private int pressCount = 0;
    /**
     * Only a default; the constructor replaces it with the configured key count, which also sizes
     * both input arrays.
     */
    private int keyCount = 64;
    /**
     * Height given to the digit, delete and confirm buttons; canProcess overwrites it with either
     * the layout's key height or the configured fixed size.
     */
    private int buttonHeight = 50;
    private LinearLayout.LayoutParams lastParams = null;
    private String[] alphabet;
    private int defaultWidth;
    /**
     * Copied into each transfer object through setEnabled; the static setter changes it, and
     * deleteLastInput forces it true when mask mode is nonzero.
     */
    private boolean shuffleEnabled;
    /**
     * When true, notifyListeners also puts the decrypted key string into the transfer object's
     * path.
     */
    private boolean maskEnabled;
    private String hashedKey;
    private ImageButton confirmButton;
    private ImageButton deleteButton;

    /**
     * The input arrays are sized to the configured key count, which caps how many presses can be
     * stored, while the button array always has ten slots, one per digit position.
     */
    public ShuffledKeypad(Context context, KeypadConfig keypadConfig) {
        super(context, keypadConfig);
        this.alphabet = new String[]{
                AppSecurityGuard.decodeString(""),
                AttributeNames.xorDecode(""), AppSecurityGuard.decodeString(""),
                AttributeNames.xorDecode(""), AppSecurityGuard.decodeString(""),
                AttributeNames.xorDecode(""), AppSecurityGuard.decodeString(""),
                AttributeNames.xorDecode(""), AppSecurityGuard.decodeString(""),
                AttributeNames.xorDecode("")};
        this.defaultWidth = 0;
        this.shuffleEnabled = false;
        this.maskEnabled = false;
        NFilterUtils.getInstance();
        this.hashedKey = NFilterUtils.bytesToString(AppSecurityGuard.decodeString("").getBytes());
        this.confirmButton = null;
        this.deleteButton = null;
        int count = keypadConfig.getKeyCount();
        this.keyCount = count;
        super.buttons = new NFilterButton[10];
        this.digitStrings = new String[count];
        this.digitBytes = new byte[count];
    }

    private String buildRandomString(int length) {
        String randomString = "";
        for (int i = 0; i < length; i++) {
            String part = this.alphabet[(int) (Math.random() * (this.alphabet.length - 1))];
            if (randomString.equals("")) {
                randomString = part;
            } else {
                // Inserting the old string at 0 and then appending gives randomString + part, so
                // the picks are joined in the order they were drawn.
                randomString = new StringBuilder().insert(0, randomString).append(part).toString();
            }
        }
        return randomString;
    }

    /**
     * Builds a new transfer object for each listener and calls the listeners one after another.
     * With no presses, the key, code and hash are cleared and the count is 0. With presses and an
     * offset of 0, the stored bytes are decrypted into the key string, and the code is the
     * session's key-zero string followed by the decoded payload, with a prefix placed between them
     * unless direct output is on. With presses and any other offset, only the data, offset and
     * timestamp are sent.
     */
    private void notifyListeners(long offset) {
        int size = this.listeners.size();
        for (int i = 0; i < size; i++) {
            NFilterOnClickListener nFilterOnClickListener = this.listeners.elementAt(i);
            NFilterTO nFilterTO = new NFilterTO();
            nFilterTO.setData(this.config.getDataBytes());
            nFilterTO.setOffset(-2516352365369848050L);
            nFilterTO.setTimestamp(offset);
            if (this.pressCount <= 0) {
                nFilterTO.setKey(null);
                nFilterTO.setCode("");
                nFilterTO.setHash("");
                nFilterTO.setCount(0);
            } else if (offset == 0) {
                // Only the first pressCount bytes are copied, so slots past the typed input are
                // never decrypted; for example, three presses give a three-byte array.
                byte[] bytes = new byte[this.pressCount];
                for (int j = 0; j < this.pressCount; j++) {
                    bytes[j] = this.digitBytes[j];
                }
                String keyString = NFilterUtils.getInstance().decryptToString(NFilterUtils.getInstance().decrypt(bytes));
                nFilterTO.setKey(keyString);
                nFilterTO.setCount(this.pressCount);
                if (this.maskEnabled) {
                    nFilterTO.setPath(keyString);
                }
                nFilterTO.setEnabled(this.shuffleEnabled);
                String payload = this.keyboardSession.decode(this.config.getPayload());
                NFilterUtils.getInstance();
                String prefix = NFilterUtils.bytesToString(AttributeNames.xorDecode("").getBytes());
                if (this.config.isDirectOutput()) {
                    nFilterTO.setCode(new StringBuilder().insert(0, this.keyboardSession.getKeyZeroString()).append(payload).toString());
                } else {
                    nFilterTO.setCode(new StringBuilder().insert(0, this.keyboardSession.getKeyZeroString()).append(prefix).append(payload).toString());
                    NFilterLOG.debug(AppSecurityGuard.decodeString(""), new StringBuilder().insert(0, AttributeNames.xorDecode("")).append(this.keyboardSession.getKeyZeroString()).toString());
                    NFilterLOG.debug(AppSecurityGuard.decodeString(""), new StringBuilder().insert(0, AttributeNames.xorDecode("")).append(payload).toString());
                }
                // The hash holds one alphabet pick per press, so four presses give four
                // concatenated picks.
                nFilterTO.setHash(buildRandomString(this.pressCount));
            }
            nFilterOnClickListener.onClick(nFilterTO);
        }
    }

    /**
     * Both dimensions are changed only when the layout is not locked; otherwise the sizes from the
     * layout resource stay. The cast requires the button to sit in a RelativeLayout.
     */
    private void resizeButton(ImageButton imageButton, int width, int height) {
        if (!this.config.isLayoutLocked()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageButton.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            imageButton.setLayoutParams(layoutParams);
        }
    }

    public static void callNotifyListeners(ShuffledKeypad nFilterSoftKeyboard, long offset) {
        nFilterSoftKeyboard.notifyListeners(offset);
    }

    /**
     * Lets other classes rebind the digit order; passing reset as true also wipes the stored input
     * before listeners are notified.
     */
    public static void refreshDigits(ShuffledKeypad nFilterSoftKeyboard, int[] digits, boolean reset) {
        nFilterSoftKeyboard.applyDigits(digits, reset);
    }

    /**
     * For each of the ten positions, it looks up the drawable named by the prefix plus the digit
     * at that position and the button whose id name ends in the position plus one. For example,
     * position 0 holding digit 7 uses drawable prefix+"7" and the button with suffix "1". It then
     * sets that button's height, tag, description, listener and image. A position whose drawable
     * or button is missing is logged and skipped, and digits must hold at least ten entries.
     */
    private void bindDigitButtons(int[] digits) {
        NFilterLOG.debug(AttributeNames.xorDecode(""), AppSecurityGuard.decodeString(""));
        String prefix = AttributeNames.xorDecode("");
        for (int i = 0; i < 10; i++) {
            int digit = digits[i];
            int drawable = this.resources.getIdentifier(new StringBuilder().insert(0, prefix).append(digit).toString(), AppSecurityGuard.decodeString(""), this.resourcePackage);
            // getIdentifier returns 0 when no resource matches, so this position keeps whatever it
            // showed before.
            if (drawable <= 0) {
                NFilterLOG.debug(AttributeNames.xorDecode(""), new StringBuilder().insert(0, AppSecurityGuard.decodeString("")).append(prefix).append(digit).toString());
            } else {
                // Each button is looked up only on the first bind and then cached in buttons;
                // later rebinds reuse that view and only swap its image, description and listener.
                if (super.buttons[i] == null) {
                    int resId = this.resources.getIdentifier(new StringBuilder().insert(0, AttributeNames.xorDecode("")).append(i + 1).toString(), AppSecurityGuard.decodeString(""), this.resourcePackage);
                    super.buttons[i] = (NFilterButton) this.container.findViewById(resId);
                }
                if (super.buttons[i] == null) {
                    NFilterLOG.debug(AttributeNames.xorDecode(""), AppSecurityGuard.decodeString(""));
                    continue;
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) super.buttons[i].getLayoutParams();
                this.lastParams = layoutParams;
                layoutParams.height = this.buttonHeight;
                super.buttons[i].setLayoutParams(layoutParams);
                // The tag holds the position while the content description holds the digit shown
                // there.
                super.buttons[i].setTag(Integer.valueOf(i));
                NFilterLOG.debug(AttributeNames.xorDecode(""), new StringBuilder().insert(0, AppSecurityGuard.decodeString("")).append(i).toString());
                super.buttons[i].setContentDescription(String.valueOf(digits[i]));
                // Each button gets a new listener built from the whole digits array, so a press is
                // resolved against the order bound here.
                super.buttons[i].setOnClickListener(new DigitClickListener(this, digits));
                // A failure while loading the image or background is logged for that button only,
                // and the loop goes on to the next position.
                try {
                    super.buttons[i].setImageDrawable(this.resources.getDrawable(drawable));
                    if (this.config.getBackgroundName() != null) {
                        NFilterLOG.debug(AttributeNames.xorDecode(""), new StringBuilder().insert(0, AppSecurityGuard.decodeString("")).append(this.config.getBackgroundName()).toString());
                        int backgroundResId = this.resources.getIdentifier(this.config.getBackgroundName(), AttributeNames.xorDecode(""), this.resourcePackage);
                        // A background name that does not resolve yields 0, and the button keeps
                        // its current background.
                        if (backgroundResId != 0) {
                            super.buttons[i].setBackgroundResource(backgroundResId);
                        }
                    }
                } catch (Exception e) {
                    NFilterLOG.debug(AppSecurityGuard.decodeString(""), new StringBuilder().insert(0, AttributeNames.xorDecode("")).append(i).toString());
                }
            }
        }
    }

    /**
     * Null digits do nothing, not even a notification. Otherwise it binds the buttons, optionally
     * clears the stored input to null, -1 and zero presses, and then notifies with offset 0.
     */
    private void applyDigits(int[] digits, boolean reset) {
        if (digits != null) {
            bindDigitButtons(digits);
            if (reset) {
                for (int i = 0; i < this.pressCount; i++) {
                    this.digitStrings[i] = null;
                    this.digitBytes[i] = -1;
                }
                this.pressCount = 0;
            }
            notifyListeners(0);
        }
    }

    public static boolean setShuffleEnabled(ShuffledKeypad nFilterSoftKeyboard, boolean enabled) {
        nFilterSoftKeyboard.shuffleEnabled = enabled;
        return enabled;
    }

    public static byte[] getDigitBytes(ShuffledKeypad nFilterSoftKeyboard) {
        return nFilterSoftKeyboard.digitBytes;
    }

    /**
     * Turns the session's bytes into unsigned values, so byte -3 becomes 253; the values are not
     * reduced to the range 0 to 9. If the session returns null, it creates up to five new sessions
     * and uses the first non-null result; if all five fail, the result is ten zeros. A result
     * longer than ten bytes would overrun the ten-slot array.
     */
    private int[] fetchRandomDigits() {
        int[] digits = new int[10];
        byte[] bytes = this.keyboardSession.refreshAndGet(10);
        int i = 0;
        if (bytes == null) {
            // retry up to five times with a fresh session
            for (int attempt = 0; attempt < 5; attempt++) {
                // Replacing the field keeps the new session for later calls such as decode and
                // reset.
                this.keyboardSession = new SecureKeypadController(this.activity);
                byte[] retryBytes = this.keyboardSession.refreshAndGet(10);
                if (retryBytes != null) {
                    for (; i < retryBytes.length; i++) {
                        digits[i] = retryBytes[i] & 255;
                    }
                    return digits;
                }
            }
            return digits;
        }
        while (i < bytes.length) {
            digits[i] = bytes[i] & 255;
            i++;
        }
        return digits;
    }

    public static int[] getShuffledDigits(ShuffledKeypad nFilterSoftKeyboard) {
        return nFilterSoftKeyboard.fetchRandomDigits();
    }

    public static String[] getDigitStrings(ShuffledKeypad nFilterSoftKeyboard) {
        return nFilterSoftKeyboard.digitStrings;
    }

    /**
     * Finds the delete and confirm buttons by resource name, gives them the shared button height
     * and attaches their listeners. The delete button gets separate click, long-click and touch
     * listeners, and the confirm button gets a toggle listener. Both buttons must exist in the
     * container and sit in a LinearLayout, or these calls fail.
     */
    private void initActionButtons() {
        this.deleteButton = (ImageButton) this.container.findViewById(this.resources.getIdentifier(AttributeNames.xorDecode(""), AppSecurityGuard.decodeString(""), this.resourcePackage));
        this.deleteButton.setContentDescription(AttributeNames.xorDecode(""));
        LinearLayout.LayoutParams deleteParams = (LinearLayout.LayoutParams) this.deleteButton.getLayoutParams();
        this.lastParams = deleteParams;
        deleteParams.height = this.buttonHeight;
        this.deleteButton.setLayoutParams(deleteParams);
        this.deleteButton.setOnClickListener(new ShuffledKeypadDeleteClickListener(this));
        this.deleteButton.setOnLongClickListener(new ShuffledKeypadRepeatDeleteListener(this));
        this.deleteButton.setOnTouchListener(new ShuffledKeypadStopRepeatListener(this));
        this.confirmButton = (ImageButton) this.container.findViewById(this.resources.getIdentifier(AppSecurityGuard.decodeString(""), AttributeNames.xorDecode(""), this.resourcePackage));
        this.confirmButton.setContentDescription(AppSecurityGuard.decodeString(""));
        LinearLayout.LayoutParams confirmParams = (LinearLayout.LayoutParams) this.confirmButton.getLayoutParams();
        this.lastParams = confirmParams;
        confirmParams.height = this.buttonHeight;
        this.confirmButton.setLayoutParams(confirmParams);
        this.confirmButton.setOnClickListener(new ToggleClickListener(this));
    }

    public static int getPressCount(ShuffledKeypad nFilterSoftKeyboard) {
        return nFilterSoftKeyboard.pressCount;
    }

    /**
     * Sizes the extra action row and its three buttons. Button width is the key width minus its
     * truncated half, so a key width of 101 gives 101 - 50 = 51, and the row height is the fixed
     * size, or a computed count, minus ten. When vibrateOnTouch is off, the row is hidden and
     * nothing else is set up.
     */
    private void layoutButtons(KeypadLayout padLayout) {
        int keyWidth = padLayout.getKeyWidth();
        int fixedSize = this.config.getFixedSize() == 0 ? calculateCount(padLayout, 5, this.defaultWidth) : this.config.getFixedSize();
        int buttonWidth = keyWidth - (keyWidth / 2);
        int rowHeight = fixedSize - 10;
        ViewGroup viewGroup = (ViewGroup) this.container.findViewById(this.resources.getIdentifier(AttributeNames.xorDecode(""), AppSecurityGuard.decodeString(""), this.resourcePackage));
        if (!this.vibrateOnTouch) {
            if (viewGroup != null) {
                viewGroup.setVisibility(View.GONE);
            }
            return;
        }
        if (!this.config.isLayoutLocked()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
            // Adding the ten back makes the row the full fixed size while its buttons stay ten
            // shorter; for example, a size of 60 gives a row of 60 and buttons of 50. A nonzero
            // height override wins over this.
            layoutParams.height = this.config.getHeightOverride() == 0 ? rowHeight + 10 : this.config.getHeightOverride();
            viewGroup.setLayoutParams(layoutParams);
        }
        ImageButton imageButton = (ImageButton) this.container.findViewById(this.resources.getIdentifier(AttributeNames.xorDecode(""), AppSecurityGuard.decodeString(""), this.resourcePackage));
        imageButton.setOnClickListener(new ResetOnClickListener(this));
        if (this.config.getButtonOneSpec() == null) {
            resizeButton(imageButton, buttonWidth, rowHeight);
        } else {
            // The spec must split into two integer parts, width then height, or parsing throws.
            String[] size = this.config.getButtonOneSpec().split(AttributeNames.xorDecode(""));
            resizeButton(imageButton, Integer.parseInt(size[0]), Integer.parseInt(size[1]));
        }
        ImageButton imageButton2 = (ImageButton) this.container.findViewById(this.resources.getIdentifier(AppSecurityGuard.decodeString(""), AttributeNames.xorDecode(""), this.resourcePackage));
        imageButton2.setOnClickListener(new ActionClickListener3(this));
        if (this.config.getButtonTwoSpec() == null) {
            resizeButton(imageButton2, buttonWidth, rowHeight);
        } else {
            String[] size = this.config.getButtonTwoSpec().split(AppSecurityGuard.decodeString(""));
            resizeButton(imageButton2, Integer.parseInt(size[0]), Integer.parseInt(size[1]));
        }
        ImageButton imageButton3 = (ImageButton) this.container.findViewById(this.resources.getIdentifier(AttributeNames.xorDecode(""), AppSecurityGuard.decodeString(""), this.resourcePackage));
        imageButton3.setOnClickListener(new CancelClickListener(this));
        if (this.config.getButtonThreeSpec() == null) {
            resizeButton(imageButton3, buttonWidth, rowHeight);
            return;
        }
        String[] size = this.config.getButtonThreeSpec().split(AttributeNames.xorDecode(""));
        resizeButton(imageButton3, Integer.parseInt(size[0]), Integer.parseInt(size[1]));
    }

    public static int getKeyCount(ShuffledKeypad nFilterSoftKeyboard) {
        return nFilterSoftKeyboard.keyCount;
    }

    /**
     * Works as a post-increment: with two presses stored, it returns 2, the index for the new
     * entry, and leaves pressCount at 3.
     */
    public static int incrementPressCount(ShuffledKeypad nFilterSoftKeyboard) {
        int previous = nFilterSoftKeyboard.pressCount;
        nFilterSoftKeyboard.pressCount = previous + 1;
        return previous;
    }

    public static ViewGroup getContainer(ShuffledKeypad nFilterSoftKeyboard) {
        return nFilterSoftKeyboard.container;
    }

    /**
     * Removes the newest entry, rebuilds the remaining typed text from digitStrings, stores it
     * through the config, resets the session and notifies listeners. With nothing typed, it only
     * notifies.
     */
    @Override // com.melvivio.nfilter.ViewHost
    public void deleteLastInput() {
        int last = this.pressCount - 1;
        if (last == -1) {
            notifyListeners(0);
            return;
        }
        this.digitStrings[last] = null;
        this.digitBytes[last] = -1;
        int count = this.pressCount;
        if (count > 0) {
            this.pressCount = count - 1;
        }
        if (this.config.getMaskMode() != 0) {
            this.shuffleEnabled = true;
        }
        String typed = "";
        // The remaining entries are concatenated in order, so "1" and "2" give "12"; each entry
        // must be non-null, since a method is called on it.
        for (int i = 0; i < this.pressCount; i++) {
            if (!this.digitStrings[i].equals(null)) {
                typed = new StringBuilder().insert(0, typed).append(this.digitStrings[i]).toString();
            } else {
                NFilterLOG.debug(AppSecurityGuard.decodeString(""), AttributeNames.xorDecode(""));
            }
        }
        this.keyboardSession.reset();
        this.config.storeBytes(typed.getBytes());
        notifyListeners(0);
    }

    /**
     * Runs the same setup as canProcess and discards its result.
     */
    @Override // com.melvivio.nfilter.ViewHost
    public void onRequest(KeypadLayout padLayout) {
        canProcess(padLayout);
    }

    /**
     * Returns false without doing any setup when input cannot start or the config has no content
     * view; otherwise it runs the full setup and returns true.
     */
    @Override // com.melvivio.nfilter.ViewHost
    public boolean canProcess(KeypadLayout padLayout) {
        if (!startPasswordInput()) {
            return false;
        }
        this.container = (ViewGroup) this.config.getContentView();
        if (this.container == null) {
            NFilterLOG.debug(AttributeNames.xorDecode(""), AppSecurityGuard.decodeString(""));
            return false;
        }
        if (this.config.isTopMarginAdjusted()) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.container.getLayoutParams();
            NFilterLOG.debug(AttributeNames.xorDecode(""), new StringBuilder().insert(0, AppSecurityGuard.decodeString("")).append(marginLayoutParams.topMargin).toString());
            NFilterLOG.debug(AttributeNames.xorDecode(""), new StringBuilder().insert(0, AppSecurityGuard.decodeString("")).append(padLayout.getWidth()).toString());
            // The top margin becomes the negative of the layout width, so a width of 300 gives
            // -300.
            marginLayoutParams.topMargin = -padLayout.getWidth();
            this.container.setLayoutParams(marginLayoutParams);
        }
        // Without shuffleKeys, the container is made non-clickable and transparent.
        if (!this.shuffleKeys) {
            this.container.setClickable(this.shuffleKeys);
            if (!this.shuffleKeys) {
                this.container.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        // A click on the container goes to the hide listener only when shuffleKeys and landscape
        // are both set.
        if (this.shuffleKeys && this.landscape) {
            this.container.setOnClickListener(new HideOverlayClickListener(this));
        }
        // A fixed size of 0 means the layout's key height is used instead.
        if (this.config.getFixedSize() == 0) {
            this.buttonHeight = padLayout.getKeyHeight();
        } else {
            this.buttonHeight = this.config.getFixedSize();
        }
        // buttonHeight has to be set before these calls because both of them read it, and digits
        // are bound last so that listeners are notified only after setup is complete.
        layoutButtons(padLayout);
        initActionButtons();
        applyDigits(fetchRandomDigits(), true);
        return true;
    }
}
