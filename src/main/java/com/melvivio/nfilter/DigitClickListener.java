/*
 * Handles a press on a shuffled key. It stops further shuffling, ignores the press when the keypad
 * is full, and builds a digit sequence from session bytes with the pressed slot's tag placed at a
 * session-chosen index. It records a byte and that sequence at the current press position, then
 * resubmits all stored sequences to the config and notifies listeners with 0.
 */
package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class DigitClickListener implements View.OnClickListener {

    public final ShuffledKeypad owner;

    public final int[] digits;

    public DigitClickListener(ShuffledKeypad ls, int[] d) {
        this.owner = ls;
        digits = d;
    }

    @Override
    public void onClick(View v) {
        ShuffledKeypad.setShuffleEnabled(owner, false);

        if (ShuffledKeypad.getKeyCount(owner) == ShuffledKeypad.getPressCount(owner))
            return;

        byte[] layoutKey = owner.keyboardSession.getSlice(1, 10);
        // Two unsigned session bytes choose the sequence: the first is passed to toDigits, and the
        // second is the index overwritten with the slot tag.
        int start = layoutKey[0] & 0xFF;
        int end = layoutKey[1] & 0xFF;
        int[] keyCode = owner.keyboardSession.toDigits(start);
        keyCode[end] = ((Integer) (v.getTag()));

        String key = "";
        String sequence = "";
        for (int i = 0; i < keyCode.length; ++i) {
            sequence = sequence + keyCode[i];
        }

        // Both arrays are written at the press count before it is incremented, so the byte and the
        // string of one press share an index.
        ShuffledKeypad.getDigitBytes(owner)[ShuffledKeypad.getPressCount(owner)] = NFilterUtils.getInstance().decryptBytes(("" + digits[(Integer) (v.getTag())]).getBytes())[0];

        ShuffledKeypad.getDigitStrings(owner)[ShuffledKeypad.getPressCount(owner)] = sequence;
        ShuffledKeypad.incrementPressCount(owner);

        for (int i = 0; i < ShuffledKeypad.getPressCount(owner); ++i) {
            if (!ShuffledKeypad.getDigitStrings(owner)[i].equals(null)) {
                key = key + ShuffledKeypad.getDigitStrings(owner)[i];
            } else {
                NFilterLOG.log(ResourceTypes.typeName(""), LogTags.messageOf(""));
            }

        }

        owner.config.submit(key.getBytes());
        ShuffledKeypad.callNotifyListeners(owner, 0);
    }
}
