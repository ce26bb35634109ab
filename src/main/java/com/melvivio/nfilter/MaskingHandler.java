/*
 * Masks the last character typed into one of two input fields of the NFilterSerialNum keypad view.
 * Message 100 targets inputField and message 200 targets secondInputField; other codes change
 * nothing. The last character is replaced by the bullet U+2022 and the cursor is moved to the end.
 */
package com.melvivio.nfilter;

import android.os.Handler;
import android.os.Message;

public class MaskingHandler extends Handler {
    public final NFilterSerialNum serialNumView;
    public MaskingHandler(NFilterSerialNum nFilterSerialNum) {
        super();
        serialNumView = nFilterSerialNum;
    }

    @Override
    public void handleMessage(Message message) {
        String text;
        int what = message.what;
        if (what == 100) {
            text = NFilterSerialNum.getKeypadView(serialNumView).inputField.getText().toString();
            // Empty text is skipped, since substring(0, -1) would throw.
            if (text.length() != 0) {
                // Example: "12•4" becomes "12•" and then "12••", so earlier bullets stay and the
                // length is unchanged.
                String trimmed = text.substring(0, text.length() - 1);
                StringBuilder builder = new StringBuilder();
                builder.append(trimmed);
                builder.append(Character.toString((char) 8226));
                String masked = builder.toString();
                NFilterSerialNum.getKeypadView(serialNumView).inputField.setText(masked);
                // setText resets the selection, so the cursor is put back after the last
                // character.
                NFilterSerialNum.getKeypadView(serialNumView).inputField.setSelection(masked.length());
            }
        } else if (what == 200) {
            text = NFilterSerialNum.getKeypadView(serialNumView).secondInputField.getText().toString();
            if (text.length() != 0) {
                String trimmed = text.substring(0, text.length() - 1);
                StringBuilder builder = new StringBuilder();
                builder.append(trimmed);
                builder.append(Character.toString((char) 8226));
                String masked = builder.toString();
                NFilterSerialNum.getKeypadView(serialNumView).secondInputField.setText(masked);
                NFilterSerialNum.getKeypadView(serialNumView).secondInputField.setSelection(masked.length());
            }
        }
        super.handleMessage(message);
    }
}
