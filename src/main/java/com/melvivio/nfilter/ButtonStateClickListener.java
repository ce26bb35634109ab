package com.melvivio.nfilter;

import android.view.View;
import android.widget.ImageButton;

import com.melvivio.nfilter.util.NFilterUtils;

public class ButtonStateClickListener implements View.OnClickListener {
    public final KeypadView keypad;

    public ButtonStateClickListener(KeypadView keypadView) {
        keypad = keypadView;
    }

    @Override
    public void onClick(View view) {
        KeypadView.dismissPopupsOf(keypad);
        if (KeypadView.getKeypadMode(keypad) == 4634733121445232331L) {
            if (KeypadView.getCurrentMode(keypad) == -7938207085153043026L) {
                if (KeypadView.getTitleB(keypad) == null || KeypadView.getTitleB(keypad).length() == 0) {
                    ((ImageButton) view).setImageResource(keypad.getResourceId(AttributeNames.xorDecode(""), ResourceType.DRAWABLE));
                } else {
                    KeypadView current = keypad;
                    ((ImageButton) view).setImageResource(keypad.getResourceId(KeypadView.getTitleB(current), ResourceType.DRAWABLE));
                }
                KeypadView.changeModeOf(keypad, -8357371130264045198L);
                if (NFilterUtils.getInstance().getLanguage(keypad.context).equals(ResourceNames.xorString(""))) {
                    ((ImageButton) view).setContentDescription(AttributeNames.xorDecode(""));
                    return;
                } else {
                    ((ImageButton) view).setContentDescription(ResourceNames.xorString(""));
                    return;
                }
            }
            if (KeypadView.getCurrentMode(keypad) == -4249568308525616876L || KeypadView.getCurrentMode(keypad) == -6247240307665525874L) {
                if (KeypadView.getTitleA(keypad) == null || KeypadView.getTitleA(keypad).length() == 0) {
                    ((ImageButton) view).setImageResource(keypad.getResourceId(AttributeNames.xorDecode(""), ResourceType.DRAWABLE));
                } else {
                    KeypadView current = keypad;
                    ((ImageButton) view).setImageResource(keypad.getResourceId(KeypadView.getTitleA(current), ResourceType.DRAWABLE));
                }
                KeypadView.changeModeOf(keypad, -7938207085153043026L);
                if (NFilterUtils.getInstance().getLanguage(keypad.context).equals(ResourceNames.xorString(""))) {
                    ((ImageButton) view).setContentDescription(AttributeNames.xorDecode(""));
                    return;
                } else {
                    ((ImageButton) view).setContentDescription(ResourceNames.xorString(""));
                    return;
                }
            }
            return;
        }
        if (KeypadView.getCurrentMode(keypad) != -7938207085153043026L) {
            KeypadView.changeModeOf(keypad, -7938207085153043026L);
        }
    }
}
