/*
 * Masks the newest character of one of the keypad view's two edit texts when a message arrives:
 * what 100 selects editText, 200 selects secondEditText, and other values only reach the base
 * Handler.
 */
package com.melvivio.nfilter;

import android.os.Handler;
import android.os.Message;

public class MaskRefreshHandler extends Handler {
    public final NFilterNum numView;

    public MaskRefreshHandler(NFilterNum nFilterNum) {
        super();
        numView = nFilterNum;
    }

    @Override
    public void handleMessage(Message message) {
        String text;
        int what = message.what;
        if (what == 100) {
            text = NFilterNum.getKeypadView(numView).editText.getText().toString();
            // Empty text is skipped, since substring(0, -1) would throw.
            if (text.length() != 0) {
                // Replaces only the last character with a bullet (char 8226): "••7" becomes "•••".
                String masked = text.substring(0, text.length() - 1) + Character.toString((char) 8226);
                NFilterNum.getKeypadView(numView).editText.setText(masked);
                // Keeps the cursor after the last character.
                NFilterNum.getKeypadView(numView).editText.setSelection(masked.length());
            }
        } else if (what == 200) {
            text = NFilterNum.getKeypadView(numView).secondEditText.getText().toString();
            if (text.length() != 0) {
                String masked = text.substring(0, text.length() - 1) + Character.toString((char) 8226);
                NFilterNum.getKeypadView(numView).secondEditText.setText(masked);
                NFilterNum.getKeypadView(numView).secondEditText.setSelection(masked.length());
            }
        }
        super.handleMessage(message);
    }
}
