/*
 * Handles clicks on a mode-switch image button of a SecureKeypad. Popups are always dismissed
 * first. When the keypad mode matches one code, a click moves the current mode between states and
 * updates the button's drawable and content description to match. The drawable is named by a title
 * string, with a fixed name used when the title is null or empty, and the description depends on
 * the language reported by NFilterUtils. Under any other keypad mode, the click only sets the
 * current mode to one fixed code.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.widget.ImageButton;

import com.melvivio.nfilter.util.NFilterUtils;

public class ButtonStateClickListener implements View.OnClickListener {
    public final SecureKeypad keypad;

    public ButtonStateClickListener(SecureKeypad keypadView) {
        keypad = keypadView;
    }

    @Override
    public void onClick(View view) {
        SecureKeypad.dismissPopupsOf(keypad);
        if (SecureKeypad.getKeypadMode(keypad) == 4634733121445232331L) {
            if (SecureKeypad.getCurrentMode(keypad) == -7938207085153043026L) {
                // A null or empty title B falls back to a fixed drawable name; the cast assumes
                // the clicked view is an ImageButton.
                if (SecureKeypad.getTitleB(keypad) == null || SecureKeypad.getTitleB(keypad).length() == 0) {
                    ((ImageButton) view).setImageResource(keypad.getResourceId(AttributeNames.xorDecode(""), ResourceType.DRAWABLE));
                } else {
                    ((ImageButton) view).setImageResource(keypad.getResourceId(SecureKeypad.getTitleB(keypad), ResourceType.DRAWABLE));
                }
                // The mode changes only after the image is set, and each branch returns, so one
                // click takes at most one of the two transitions.
                SecureKeypad.changeModeOf(keypad, -8357371130264045198L);
                if (NFilterUtils.getInstance().getLanguage(keypad.context).equals(ResourceNames.xorString(""))) {
                    view.setContentDescription(AttributeNames.xorDecode(""));
                    return;
                } else {
                    view.setContentDescription(ResourceNames.xorString(""));
                    return;
                }
            }
            // Either of two other states leads back to the -7938207085153043026L state, which the
            // first branch then leaves on the next click.
            if (SecureKeypad.getCurrentMode(keypad) == -4249568308525616876L || SecureKeypad.getCurrentMode(keypad) == -6247240307665525874L) {
                if (SecureKeypad.getTitleA(keypad) == null || SecureKeypad.getTitleA(keypad).length() == 0) {
                    ((ImageButton) view).setImageResource(keypad.getResourceId(AttributeNames.xorDecode(""), ResourceType.DRAWABLE));
                } else {
                    ((ImageButton) view).setImageResource(keypad.getResourceId(SecureKeypad.getTitleA(keypad), ResourceType.DRAWABLE));
                }
                SecureKeypad.changeModeOf(keypad, -7938207085153043026L);
                if (NFilterUtils.getInstance().getLanguage(keypad.context).equals(ResourceNames.xorString(""))) {
                    view.setContentDescription(AttributeNames.xorDecode(""));
                    return;
                } else {
                    view.setContentDescription(ResourceNames.xorString(""));
                    return;
                }
            }
            // Under the matching keypad mode, any other current mode leaves both the button and
            // the mode unchanged.
            return;
        }
        // Outside that keypad mode the image is never changed; the check skips changeModeOf when
        // the mode is already the target.
        if (SecureKeypad.getCurrentMode(keypad) != -7938207085153043026L) {
            SecureKeypad.changeModeOf(keypad, -7938207085153043026L);
        }
    }
}
