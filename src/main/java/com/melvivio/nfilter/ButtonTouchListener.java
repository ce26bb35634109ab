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
    public long lastTapTime;
    public final int keyIndex;
    public final KeypadView keypad;

    public ButtonTouchListener(KeypadView keypadView, ImageButton imageButton, int i) {
        keypad = keypadView;
        button = imageButton;
        keyIndex = i;
        lastTapTime = 0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        NFilterLOG.log(KeypadLayoutController.xorDecode(""), SecureKeypadController.decodeString("") + motionEvent);
        int orientation = keypad.context.getResources().getConfiguration().orientation;
        int i = Build.VERSION.SDK_INT;
        int screenSizeGroup = NFilterUtils.getScreenSizeGroup(i);
        if (!keypad.isTabletLayout() || screenSizeGroup <= 5 || i < 21 || button.isAccessibilityFocused()) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                KeypadConfig config = keypad.config;
                if (config != null && config.isEnabled()) {
                    if (KeypadView.getActiveIndex(keypad) != -1) {
                        keypad.keyButtons[KeypadView.getActiveIndex(keypad)].setPressed(false);
                    }
                    KeypadView.setActiveButton(keypad, keypad.computeButtonIndex(36, keyIndex));
                    keypad.keyButtons[KeypadView.getActiveIndex(keypad)].setPressed(true);
                }
                if (screenSizeGroup != 3 && orientation != 2) {
                    KeypadConfig tooltipConfig = keypad.config;
                    if (tooltipConfig != null && tooltipConfig.isAlternate()) {
                        if (!KeypadView.isLegacyApi(keypad)) {
                            if (keypad.config.isEnabled()) {
                                KeypadView.showTooltipOf(keypad, view, keyIndex, false);
                                KeypadView.showTooltipOf(keypad, keypad.keyButtons[KeypadView.getActiveIndex(keypad)], KeypadView.getActiveIndex(keypad), true);
                            } else {
                                KeypadView.showTooltipOf(keypad, view, keyIndex, false);
                            }
                        } else {
                            KeypadView.getToolTipView(keypad).invalidate();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 2;
                            options.inPurgeable = true;
                            options.inDither = true;
                            if (keypad.config.isEnabled()) {
                                KeypadView boundsOwner = keypad;
                                int[] tooltipBounds = KeypadView.tooltipBoundsPair(boundsOwner, view, boundsOwner.keyButtons[KeypadView.getActiveIndex(keypad)]);
                                KeypadView positionOwner = keypad;
                                KeypadView pressedOwner = keypad;
                                KeypadView.positionTooltipOf(positionOwner, KeypadView.resolveKeyResourceOf(positionOwner, view, keyIndex), KeypadView.resolveKeyResourceOf(keypad, pressedOwner.keyButtons[KeypadView.getActiveIndex(pressedOwner)], KeypadView.getActiveIndex(keypad)), tooltipBounds);
                            } else {
                                int[] visibleBounds = KeypadView.tooltipBoundsOf(keypad, view);
                                KeypadView tooltipOwner = keypad;
                                KeypadView.showTooltipAt(tooltipOwner, KeypadView.resolveKeyResourceOf(tooltipOwner, view, keyIndex), visibleBounds);
                            }
                        }
                    }
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (keypad.isTabletLayout() && screenSizeGroup > 5) {
                    if (SystemClock.elapsedRealtime() - lastTapTime < 100) {
                        KeypadView.dismissPopupsOf(keypad);
                        return true;
                    }
                    lastTapTime = SystemClock.elapsedRealtime();
                }
                KeypadConfig config = keypad.config;
                if (config != null && config.isEnabled()) {
                    keypad.keyButtons[KeypadView.getActiveIndex(keypad)].setPressed(false);
                }
                if (screenSizeGroup != 3 && orientation != 2) {
                    KeypadConfig tooltipConfig = keypad.config;
                    if (tooltipConfig != null && tooltipConfig.isAlternate()) {
                        if (KeypadView.isLegacyApi(keypad)) {
                            KeypadView.removeTooltipOf(keypad);
                        } else {
                            KeypadView.dismissPopupsOf(keypad);
                        }
                    }
                }
                if (KeypadView.isNotFullOf(keypad)) {
                    KeypadView.onKeyTypedOf(keypad, view);
                    if (KeypadView.getCurrentMode(keypad) == -6247240307665525874L && !KeypadView.isBusy(keypad)) {
                        KeypadConfig modeConfig = keypad.config;
                        if (modeConfig != null && modeConfig.isActive()) {
                            KeypadView.changeModeOf(keypad, 854218771530054135L);
                        }
                    }
                } else if (KeypadView.getCurrentMode(keypad) == -6247240307665525874L && !KeypadView.isBusy(keypad)) {
                    KeypadConfig modeConfig = keypad.config;
                    if (modeConfig != null && modeConfig.isActive()) {
                        KeypadView.changeModeOf(keypad, 854218771530054135L);
                    }
                }
            }
            return false;
        }
        return true;
    }
}
