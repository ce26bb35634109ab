/*
 * Handles a press on one digit button of a ButtonPanel. It stores a processed digit byte in the
 * panel's byte buffer and a masked digit string in its digit buffer, and then advances the entry
 * index. Next it submits the joined masked strings of every position entered so far to the config
 * and dispatches results. The values array maps a button's tag to its digit, and indexes gives the
 * position reported for that digit. Two random session bytes choose the masked array and the slot
 * in it that holds the real position.
 */
package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.SecurityHelper;

public class DigitButtonListener implements View.OnClickListener {

    public final ButtonPanel controller;

    public final int[] values;
    public final int[] indexes;

    public DigitButtonListener(ButtonPanel controller, int[] values, int[] indexes) {
        this.controller = controller;
        this.values = values;
        this.indexes = indexes;
    }

    /**
     * Linear search that returns the first position of value in array, or -1 when the value is
     * absent. The Integer is unboxed for each comparison.
     */
    private int indexOf(Integer value, int[] array) {
        NFilterLOG.log(SecurityHelper.xorDecode(""), AppSecurityGuard.decodeString(""));
        for (int i = 0; i < array.length; i++) {
            if (value == array[i]) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View view) {
        // Once the entry length equals the maximum, a press is ignored and nothing is stored or
        // submitted.
        if (ButtonPanel.getMaxLength(controller) == ButtonPanel.getPinLength(controller)) {
            return;
        }

        ButtonPanel.setErrorFlag(controller, false);

        // Only the first two returned bytes are used: the first seeds toDigits and the second
        // picks the slot. Masking with 0xff maps each signed byte to the range 0 to 255, so byte
        // -1 becomes 255.
        byte[] randomBytes = controller.keyboardSession.getSlice(1, 2 * 5);
        int seed = randomBytes[0] & 0xff;
        int keySlot = randomBytes[1] & 0xff;

        // Hide the pressed key's position at a random slot of a random index array
        int[] maskedDigits = controller.keyboardSession.toDigits(seed);
        // The tag is the button's index into values. For tag 3 with values[3] = 7, the slot
        // receives the position of 7 in indexes, or -1 if 7 is not there.
        maskedDigits[keySlot] = indexOf(values[((Integer) view.getTag()).intValue()], indexes);

        int pinIdx = ButtonPanel.getPinLength(controller);
        String result = "";
        for(int i = 0; i < maskedDigits.length; i++){
            result = result + maskedDigits[i] + "";
        }
        // The digit's decimal text bytes go through decryptBytes, and only the first returned byte
        // is kept at the current position.
        ButtonPanel.getByteBuffer(controller)[pinIdx] = NFilterUtils.getInstance().decryptBytes((values[((Integer) view.getTag()).intValue()] + "").getBytes())[0];

        ButtonPanel.getDigitBuffer(controller)[pinIdx] = result;

        // The index advances only after both buffers are written at pinIdx, so the loop below
        // already counts the new entry.
        ButtonPanel.takePinIndex(controller);
        result = "";
        // Each submit carries the whole entry so far, joined in order, not just the latest key.
        for (int i = 0; i < ButtonPanel.getPinLength(controller); i++) {
            if (!ButtonPanel.getDigitBuffer(controller)[i].equals(null)) {
                result = result + ButtonPanel.getDigitBuffer(controller)[i];
            } else {
                NFilterLOG.log(SecurityHelper.xorDecode(""), AppSecurityGuard.decodeString(""));
            }
        }


        controller.config.submit(result.getBytes());
        ButtonPanel.dispatchResultsFor(controller, 0L);
    }
}
