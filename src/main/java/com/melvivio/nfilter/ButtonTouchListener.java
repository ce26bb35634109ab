/*
 * Drives one key button of a SecureKeypad from raw touch events. On ACTION_DOWN it marks the
 * keypad's active button as pressed when the config is enabled and, outside landscape and screen
 * group 3, shows a tooltip either through showTooltipOf or, on the legacy path, by positioning one
 * from key resources and bounds. On ACTION_UP it releases that button, removes the tooltip, types
 * the key if the input is not full, and may switch the keypad mode. The active button index is
 * state shared through the keypad's static accessors, so ACTION_DOWN must set it before ACTION_UP
 * reads it.
 */
package com.melvivio.nfilter;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class ButtonTouchListener implements View.OnTouchListener {

    public final ImageButton button;
    /**
     * Time of the last accepted tablet-layout ACTION_UP from SystemClock.elapsedRealtime; zero
     * until the first one.
     */
    public long lastTapTime;
    /**
     * Index of this button, passed to computeButtonIndex, the tooltip helpers and keyResourceOf.
     */
    public final int keyIndex;
    public final SecureKeypad keypad;

    public ButtonTouchListener(SecureKeypad keypadView, ImageButton imageButton, int keyIndex) {
        keypad = keypadView;
        button = imageButton;
        this.keyIndex = keyIndex;
        lastTapTime = 0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        NFilterLOG.log(KeypadLayoutController.xorDecode(""), SecureKeypadController.decodeString("") + motionEvent);
        int orientation = keypad.context.getResources().getConfiguration().orientation;
        int sdkInt = Build.VERSION.SDK_INT;
        int screenSizeGroup = NFilterUtils.getScreenSizeGroup(sdkInt);
        // Events are handled only outside tablet layout, for screen group at most 5, below
        // Lollipop, or with accessibility focus; otherwise the event is consumed by returning
        // true. The SDK check precedes isAccessibilityFocused, which needs API 21, so that call
        // runs only on Lollipop or later.
        if (!keypad.isTabletLayout() || screenSizeGroup <= 5 || sdkInt < Build.VERSION_CODES.LOLLIPOP || button.isAccessibilityFocused()) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                KeypadConfig config = keypad.config;
                if (config != null && config.isEnabled()) {
                    // The previous active button is released first; -1 means none is active, and
                    // indexing keyButtons with it would throw.
                    if (SecureKeypad.getActiveButton(keypad) != -1) {
                        keypad.keyButtons[SecureKeypad.getActiveButton(keypad)].setPressed(false);
                    }
                    // The index computed from 36 and keyIndex becomes the active button, shown
                    // pressed along with the touched one.
                    SecureKeypad.setActiveButton(keypad, keypad.computeButtonIndex(36, keyIndex));
                    keypad.keyButtons[SecureKeypad.getActiveButton(keypad)].setPressed(true);
                }
                // Tooltips are skipped for screen group 3 and when orientation is 2,
                // Configuration.ORIENTATION_LANDSCAPE.
                if (screenSizeGroup != 3 && orientation != 2) {
                    KeypadConfig tooltipConfig = keypad.config;
                    if (tooltipConfig != null && tooltipConfig.isAlternate()) {
                        if (!SecureKeypad.isLegacyApi(keypad)) {
                            if (keypad.config.isEnabled()) {
                                SecureKeypad.showTooltipOf(keypad, view, keyIndex, false);
                                SecureKeypad.showTooltipOf(keypad, keypad.keyButtons[SecureKeypad.getActiveButton(keypad)], SecureKeypad.getActiveButton(keypad), true);
                            } else {
                                SecureKeypad.showTooltipOf(keypad, view, keyIndex, false);
                            }
                        } else {
                            // Legacy path: the tooltip view is invalidated, then a tooltip built
                            // from key resources is placed inside bounds of the touched view,
                            // paired with the active button when enabled.
                            SecureKeypad.getToolTipView(keypad).invalidate();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 2;
                            options.inPurgeable = true;
                            options.inDither = true;
                            if (keypad.config.isEnabled()) {
                                int[] tooltipBounds = SecureKeypad.boundsOfPair(keypad, view, keypad.keyButtons[SecureKeypad.getActiveButton(keypad)]);
                                SecureKeypad.positionTooltipOf(keypad, SecureKeypad.keyResourceOf(keypad, view, keyIndex), SecureKeypad.keyResourceOf(keypad, keypad.keyButtons[SecureKeypad.getActiveButton(keypad)], SecureKeypad.getActiveButton(keypad)), tooltipBounds);
                            } else {
                                int[] visibleBounds = SecureKeypad.boundsOf(keypad, view);
                                SecureKeypad.positionSingleTooltipOf(keypad, SecureKeypad.keyResourceOf(keypad, view, keyIndex), visibleBounds);
                            }
                        }
                    }
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // On tablet layouts above screen group 5, a second ACTION_UP within 100 ms of the
                // last accepted one only dismisses popups and is consumed, so nothing is typed.
                if (keypad.isTabletLayout() && screenSizeGroup > 5) {
                    if (SystemClock.elapsedRealtime() - lastTapTime < 100) {
                        SecureKeypad.dismissPopupsOf(keypad);
                        return true;
                    }
                    // Only accepted taps update the timestamp, so the 100 ms window counts from
                    // the last typed key.
                    lastTapTime = SystemClock.elapsedRealtime();
                }
                KeypadConfig config = keypad.config;
                // Relies on ACTION_DOWN having set the active button under the same enabled
                // config.
                if (config != null && config.isEnabled()) {
                    keypad.keyButtons[SecureKeypad.getActiveButton(keypad)].setPressed(false);
                }
                if (screenSizeGroup != 3 && orientation != 2) {
                    KeypadConfig tooltipConfig = keypad.config;
                    if (tooltipConfig != null && tooltipConfig.isAlternate()) {
                        // Mirrors the down path: the legacy API removes the positioned tooltip,
                        // otherwise the popups are dismissed.
                        if (SecureKeypad.isLegacyApi(keypad)) {
                            SecureKeypad.removeTooltipOf(keypad);
                        } else {
                            SecureKeypad.dismissPopupsOf(keypad);
                        }
                    }
                }
                // The key is typed only while the input is not full; in either branch, if the mode
                // is -6247240307665525874L, the keypad is not busy and the config is active, the
                // mode then changes to 854218771530054135L.
                if (SecureKeypad.isNotFullOf(keypad)) {
                    SecureKeypad.onKeyTypedOf(keypad, view);
                    if (SecureKeypad.getCurrentMode(keypad) == -6247240307665525874L && !SecureKeypad.isBusy(keypad)) {
                        KeypadConfig modeConfig = keypad.config;
                        if (modeConfig != null && modeConfig.isActive()) {
                            SecureKeypad.changeModeOf(keypad, 854218771530054135L);
                        }
                    }
                } else if (SecureKeypad.getCurrentMode(keypad) == -6247240307665525874L && !SecureKeypad.isBusy(keypad)) {
                    KeypadConfig modeConfig = keypad.config;
                    if (modeConfig != null && modeConfig.isActive()) {
                        SecureKeypad.changeModeOf(keypad, 854218771530054135L);
                    }
                }
            }
            // Returning false lets the view's own press and click handling still run.
            return false;
        }
        return true;
    }
}
