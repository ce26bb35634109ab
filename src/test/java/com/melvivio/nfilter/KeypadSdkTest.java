/*
 * Exercises classes of the nfilter keypad package directly under Robolectric. Tests build plain
 * Activities and put keys, sessions and listeners straight into the components' fields instead of
 * inflating layouts. touchKeyThree and pressed share a 36-key SecureKeypad setup, spokenKey builds
 * an NFilterButton read over the speaker, and panelWithOnlyKeyThree and wideInputBar build partly
 * filled panels and input bars. Several tests pass just by not throwing on keypads whose keys or
 * session are missing.
 */
package com.melvivio.nfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import com.melvivio.nfilter.util.NFilterUtils;

import static org.robolectric.Shadows.shadowOf;

/** The keypad SDK's key touches, its re-arrangement notice and its alert, as its screens use them. */
@RunWith(RobolectricTestRunner.class)
public class KeypadSdkTest {

    /** A keypad of 36 keys in a screen, each key with the SDK's touch listener; the touch is on key 3. */
    private static SecureKeypad touchKeyThree(boolean[] consumed) {
        // A fresh activity on each call gives the keys a window to dispatch touches in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KeypadConfig config = new KeypadConfig();
        // Enabling is the only setting changed from the default config.
        config.setEnabled(true);
        SecureKeypad keypad = new SecureKeypad(activity, config);
        LinearLayout row = new LinearLayout(activity);
        for (int i = 0; i < 36; i++) {
            keypad.keyButtons[i] = new ImageButton(activity);
            // Each listener gets the keypad, its own button and its index i, from 0 to 35.
            keypad.keyButtons[i].setOnTouchListener(new ButtonTouchListener(keypad, keypad.keyButtons[i], i));
            row.addView(keypad.keyButtons[i]);
        }
        // Putting the row in the window makes dispatchTouchEvent go through attached views.
        activity.setContentView(row);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1, 1); consumed[0] records whether key 3 took it, which the
        // tablet test checks.
        consumed[0] = keypad.keyButtons[3].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        return keypad;
    }

    /**
     * Collects the indexes of keys now in pressed state, in ascending order.
     */
    private static List<Integer> pressed(SecureKeypad keypad) {
        List<Integer> pressed = new ArrayList<>();
        for (int i = 0; i < 36; i++) {
            if (keypad.keyButtons[i].isPressed()) pressed.add(i);
        }
        return pressed;
    }

    @Test
    public void aTouchedKeyIsPressedWithOneOtherKey() {
        SecureKeypad keypad = touchKeyThree(new boolean[1]);

        List<Integer> pressed = pressed(keypad);
        // Removes the value 3 rather than the element at index 3, hence Integer.valueOf.
        pressed.remove(Integer.valueOf(3));
        assertEquals(1, pressed.size());
        // The one other pressed key must be the key SecureKeypad reports as active.
        assertEquals((int) pressed.get(0), SecureKeypad.getActiveButton(keypad));
    }

    @Test
    public void theNumberKeyboardTakesAKeyAfterADigitIsErased() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KeyboardHandler handler = new KeyboardHandler(activity, "", new KeypadConfig());
        handler.keyboardSession = new SecureKeypadController(activity);
        // The session gets a loaded key and freshly made keys before any digit is taken; the key
        // loaded is the base64 form of the first element of a generated keypair.
        handler.keyboardSession.loadKey(new SafeCipher().base64Encode(new SafeCipher().generateKeypair()[0]));
        handler.keyboardSession.refreshKeys();
        ImageButton key = new ImageButton(activity);
        key.setTag("3");
        int[] values = {1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 10, 10};
        // The test asserts nothing; it passes if the second selection, made after deleteLastInput,
        // completes without throwing.
        int[] digits = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

        KeyboardHandler.onDigitSelectedFor(handler, key, values, digits);
        handler.deleteLastInput();
        KeyboardHandler.onDigitSelectedFor(handler, key, values, digits);
    }

    /**
     * The xlarge qualifier selects tablet resources for this test only.
     */
    @Test
    @Config(qualifiers = "xlarge")
    public void onATabletLayoutOnlyTheAccessibilityFocusedKeyTakesTouches() {
        boolean[] consumed = new boolean[1];
        SecureKeypad keypad = touchKeyThree(consumed);

        // The touch is consumed, yet no key is left pressed, because key 3 does not hold
        // accessibility focus.
        assertTrue(consumed[0]);
        assertEquals(Collections.emptyList(), pressed(keypad));
    }

    @Test
    public void newArrangementIsToldToTheListenersAfterTheClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KeypadConfig config = new KeypadConfig();
        // Shuffled keys are turned on for this handler.
        config.setShuffleKeys(true);
        KeyboardHandler handler = new KeyboardHandler(activity, "", config);
        List<Long> told = new ArrayList<>();
        // Each listener call records the timestamp of the notice it receives.
        handler.listeners.add(to -> told.add(to.getTimestamp()));

        KeyboardHandler.scheduleArrange(handler, 1000);
        // Nothing is told during scheduleArrange itself; the notice waits on the main looper.
        assertEquals(Collections.emptyList(), told);
        // Running the looper's queue delivers the waiting notice exactly once, carrying the 1000
        // passed above.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(1000L), told);
    }

    @Test
    public void theButtonPanelsLastDigitCanBeRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ButtonPanel panel = new ButtonPanel(activity, new KeypadConfig());
        // The panel gets a session without loaded keys; deleting must still work.
        panel.keyboardSession = new SecureKeypadController(activity);
        List<Integer> told = new ArrayList<>();
        panel.listeners.add(to -> told.add(to.getCount()));
        ButtonPanel.takePinIndex(panel);

        panel.deleteLastInput();

        // The listeners hear one notice, with a count of 0 once the last digit is gone.
        assertEquals(Collections.singletonList(0), told);
    }

    @Test
    public void aKeypadLayoutCanBeMadeForTheApplicationContext() {
        Context app = RuntimeEnvironment.getApplication();

        // The one-argument constructor takes its dpi from the context's display metrics.
        assertEquals(app.getResources().getDisplayMetrics().densityDpi, new KeypadLayout(app).getDpi());
        assertEquals(100, new KeypadLayout(app, 100).getHeight());
        // In the four-argument form the width is taken from the third argument, 300.
        assertEquals(300, new KeypadLayout(app, true, 300, 200).getWidth());
    }

    /** A key read out over the speaker; the screen reader look-up is left out. */
    private static NFilterButton spokenKey(Object tag, String description) {
        // Each key gets its own activity so no state from another test's key carries over.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NFilterButton key = new NFilterButton(activity, null) {
            @Override
            public boolean isScreenReaderActive() {
                return false;
            }
        };
        // With speaker reading on, the focus event below rewrites the content description from the
        // tag or the given description.
        key.setUseTalkbackViaSpeaker(true);
        key.setTag(tag);
        key.setContentDescription(description);
        // A TYPE_VIEW_FOCUSED event is what makes the key build its spoken text.
        key.onInitializeAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED));
        return key;
    }

    @Test
    public void aSpokenKeyWithAThreePartTagIsReadByItsSecondPart() {
        // For the three-character tag "012", the second character, "1", becomes the description.
        assertEquals("1", spokenKey("012", "").getContentDescription().toString());
    }

    @Test
    public void aSpokenButtonPanelKeyKeepsItsDigit() {
        // An Integer tag 4 is not a three-part tag, so the given description "7" stays.
        assertEquals("7", spokenKey(4, "7").getContentDescription().toString());
    }

    @Test
    public void theLetterKeypadLaysOutItsFourRowsOfKeys() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NFilterKeypad keypad = new NFilterKeypad(activity, new KeypadConfig());
        // getRange is overridden to return lastGap + 1 bytes of zero, so the layout comes out the
        // same on every run.
        keypad.keyboardSession = new SecureKeypadController(activity) {
            @Override
            public byte[] getRange(int lastGap, int lastKey) {
                return new byte[lastGap + 1];
            }
        };
        for (int i = 0; i < 36; i++) {
            keypad.buttons[i] = new NFilterButton(activity, null);
        }

        // Clicking the confirm listener lays out the keys, and a null view is enough for it.
        new MenuConfirmClickListener(keypad).onClick(null);

        assertEquals("00", keypad.buttons[0].getTag());
        assertEquals("36", keypad.buttons[35].getTag());
    }

    @Test
    public void theSecureKeypadLaysOutItsFourRowsOfKeys() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SecureKeypad keypad = new SecureKeypad(activity, new KeypadConfig());
        keypad.keyboardSession = new SecureKeypadController(activity) {
            @Override
            public byte[] getRange(int gaps, int positions) {
                return new byte[gaps + 1];
            }
        };
        for (int i = 0; i < 36; i++) {
            keypad.keyButtons[i] = new ImageButton(activity);
        }

        // transitionStateOf takes a fixed long and false; with getRange fixed, the tags come out
        // the same on every run.
        SecureKeypad.transitionStateOf(keypad, -339311549335331991L, false);

        assertEquals("0011001", keypad.keyButtons[0].getTag());
        assertEquals("36361001", keypad.keyButtons[35].getTag());
    }

    @Test
    public void alertsNegativeButtonClosesTheKeypadScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // showAlert builds an AlertDialog that ShadowAlertDialog records as the latest one shown.
        new NFilterDialog(activity, activity.getPackageName()).showAlert(Collections.singletonMap("", "확인"));

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs anything the click posted before the activity's state is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // isFinishing shows the negative button finished the host activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCharacterKeypadLaunchedWithoutAMaxLengthGoesOnToSetUpItsScreen() {
        // Built without extras, so the screen starts with no max length given.
        NFilterChar screen = Robolectric.buildActivity(NFilterChar.class).setup().get();

        // A package name read back from the screen shows that setup went on past the missing max
        // length.
        assertEquals(screen.getPackageName(), NFilterChar.getPackageNameOf(screen));
    }

    @Test
    public void recyclingAScreenWithAFilledListAlsoClearsThePicturesBesideIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView picture = new ImageView(activity);
        picture.setImageDrawable(new ColorDrawable(Color.RED));
        ListView list = new ListView(activity);
        // Two rows make the list non-empty.
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        LinearLayout screen = new LinearLayout(activity);
        screen.addView(picture);
        screen.addView(list);
        activity.setContentView(screen);
        // Idling lets the list lay out its rows before recycling.
        shadowOf(Looper.getMainLooper()).idle();

        // recycleView walks the whole screen, so views beside the list are reached too.
        ResourceNames.recycleView(screen);

        assertEquals(null, picture.getDrawable());
    }

    // issue 45: keypad2
    @Test
    public void aSecureKeypadThatWasNeverShownCanBeReleased() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SecureKeypad keypad = new SecureKeypad(activity, new KeypadConfig());
        keypad.keyboardSession = new SecureKeypadController(activity);
        keypad.keyboardSession.loadKey(new SafeCipher().base64Encode(new SafeCipher().generateKeypair()[0]));
        // The session gets its keys as in the number keyboard test, but the keypad is never shown
        // before release.
        keypad.keyboardSession.refreshKeys();

        keypad.release();

        assertEquals(null, keypad.keyboardSession);
    }

    @Test
    public void aKeySessionWhoseKeysWereNeverMadeCanBeReleased() {
        // No loadKey or refreshKeys call is made; the test passes if destroy does not throw.
        SecureKeypadController session = new SecureKeypadController(Robolectric.buildActivity(Activity.class).setup().get());

        session.destroy();
    }

    // issue 47: panel
    /** A keypad panel whose layout held only key 3: the other keys were skipped when the keys were bound. */
    private static KeypadPanel panelWithOnlyKeyThree(Activity activity) {
        // Only slot 3 of buttons is filled; every other slot stays as the constructor left it.
        KeypadPanel panel = new KeypadPanel(activity, new KeypadConfig());
        panel.buttons[3] = new ImageButton(activity);
        // A String tag "3", unlike the Integer tag the KeypadView test uses.
        panel.buttons[3].setTag("3");
        return panel;
    }

    @Test
    public void aKeypadPanelWhoseLayoutLacksKeysCanBePaused() {
        KeypadPanel panel = panelWithOnlyKeyThree(Robolectric.buildActivity(Activity.class).setup().get());
        // A no-op listener, so the check below can see whether onStart removed it.
        panel.buttons[3].setOnClickListener(v -> { });

        // onStart must step past the empty slots and still clear key 3's click listener.
        panel.onStart();

        assertTrue(!panel.buttons[3].hasOnClickListeners());
    }

    @Test
    public void touchingAKeyOfAKeypadPanelWhoseLayoutLacksTheOtherKeysIsTaken() {
        KeypadPanel panel = panelWithOnlyKeyThree(Robolectric.buildActivity(Activity.class).setup().get());
        long now = SystemClock.uptimeMillis();

        // An ACTION_DOWN on key 3, given with a 10-element int array, must be handled without
        // failing on the missing keys.
        new KeyTouchListener(panel, new int[10]).onTouch(panel.buttons[3], MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));

        // The assertion asks only that the selected index ends up other than 3.
        assertTrue(KeypadPanel.getSelectedIndex(panel) != 3);
    }

    @Test
    public void touchingAKeyOfAKeypadViewWhoseLayoutLacksTheOtherKeysIsTaken() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KeypadView keypad = new KeypadView(activity, new KeypadConfig());
        keypad.buttons[3] = new ImageButton(activity);
        // An Integer tag here, where the KeypadPanel setup uses a String.
        keypad.buttons[3].setTag(3);
        long now = SystemClock.uptimeMillis();

        new KeypadViewKeyTouchListener(keypad, new int[10]).onTouch(keypad.buttons[3], MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));

        assertTrue(KeypadView.getSelectedIndex(keypad) != 3);
    }

    // issue 47: filter
    @Test
    public void erasingALetterKeepsTheLettersBeforeIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KeypadConfig config = new KeypadConfig();
        NFilterKeypad keypad = new NFilterKeypad(activity, config);
        keypad.keyboardSession = new SecureKeypadController(activity);
        for (String letter : new String[] {"a", "b", "c"}) {
            // Each round moves the cursor on and writes one letter into the label slot it points
            // to, so the labels hold a, b and c in order.
            NFilterKeypad.nextCursor(keypad);
            NFilterKeypad.getInputLabels(keypad)[NFilterKeypad.getInputCursor(keypad)] = letter;
        }

        keypad.deleteLastInput();

        // The config's input data keeps the two letters before the erased one.
        assertEquals("ab", new String(config.getInputData()));
    }

    // issue 47: input
    /** A character keypad's input bar, its field and side buttons in a row, laid out wide with the given size settings. */
    private static SecureInputLayout wideInputBar(String inputSize, String buttonSize) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SecureInputLayout bar = new SecureInputLayout(activity, activity.getPackageName());
        // The bar's views are assigned directly instead of being inflated.
        bar.inputField = new EditText(activity);
        bar.labelView = new TextView(activity);
        bar.leftButton = new ImageButton(activity);
        bar.rightButton = new ImageButton(activity);
        // Adding the views to a LinearLayout gives each one LinearLayout.LayoutParams, which the
        // margin check casts to.
        LinearLayout row = new LinearLayout(activity);
        row.addView(bar.labelView);
        row.addView(bar.leftButton);
        row.addView(bar.inputField);
        row.addView(bar.rightButton);
        // Image mode and the size settings are set before applyWideLayout, which reads them.
        bar.imageMode = true;
        bar.inputSizeSpec = inputSize;
        bar.leftSizeSpec = buttonSize;
        bar.rightSizeSpec = buttonSize;

        bar.applyWideLayout(100);
        return bar;
    }

    @Test
    public void aWideInputFieldTakesASizeSettingOfOnlyAWidth() {
        SecureInputLayout bar = wideInputBar("9", null);

        // A setting of just "9" gives the field a width of 9 dp, converted to pixels.
        assertEquals((int) NFilterUtils.dpToPx(9, bar.inputField.getContext()), bar.inputField.getLayoutParams().width);
    }

    @Test
    public void aWideInputBarWithAnEmptyInputSizeSettingStillPlacesItsSideButtons() {
        SecureInputLayout bar = wideInputBar("", null);

        // Even with an empty input size setting, the left button still gets its left margin of
        // 300.
        assertEquals(300, ((LinearLayout.LayoutParams) bar.leftButton.getLayoutParams()).leftMargin);
    }

    @Test
    public void aWideInputBarsSideButtonsTakeASizeSettingOfOnlyAWidth() {
        SecureInputLayout bar = wideInputBar(null, "9");

        // Both side buttons take the same width from the single setting "9".
        int width = (int) NFilterUtils.dpToPx(9, bar.inputField.getContext());
        assertEquals(width, bar.leftButton.getLayoutParams().width);
        assertEquals(width, bar.rightButton.getLayoutParams().width);
    }
}
