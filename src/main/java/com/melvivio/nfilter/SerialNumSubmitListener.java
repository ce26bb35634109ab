/*
 * On click, opens an NFilterDialog for the serial number activity. The dialog gets a map holding
 * the two integers from the constructor as decimal strings, plus fixed decoded texts, all under
 * decoded key names.
 */
package com.melvivio.nfilter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class SerialNumSubmitListener implements View.OnClickListener {
    public final NFilterSerialNum activity;
    /**
     * Both values are fixed at construction and sent unchanged with every click.
     */
    public final int firstValue;
    public final int secondValue;

    public SerialNumSubmitListener(NFilterSerialNum activity, int secureText, int maskedText) {
        this.activity = activity;
        this.firstValue = secureText;
        this.secondValue = maskedText;
    }

    @Override
    public void onClick(View view) {
        NFilterDialog dialog = new NFilterDialog(activity, NFilterSerialNum.getPackageNameOf(activity));
        Map map = new HashMap<>();
        // A HashMap put with a key already present replaces the earlier value, so if decoded keys
        // coincide, only the last entry stays.
        map.put(KeypadConfig.mapKey(""), "" + firstValue);
        map.put(SafeCipher.xorUnscramble(""), "" + secondValue);
        map.put(KeypadConfig.mapKey(""), SafeCipher.xorUnscramble(""));
        map.put(KeypadConfig.mapKey(""), SafeCipher.xorUnscramble(""));
        map.put(KeypadConfig.mapKey(""), SafeCipher.xorUnscramble(""));
        dialog.showDialog(map);
    }
}
