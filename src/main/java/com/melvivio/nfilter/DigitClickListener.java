package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class DigitClickListener implements View.OnClickListener {

    public final ControlPanel owner;

    public final int[] digits;

    public DigitClickListener(ControlPanel ls, int[] d) {
        this.owner = ls;
        digits = d;
    }

    @Override
    public void onClick(View v) {
        ControlPanel.setShuffleEnabled(owner, false);

        if (ControlPanel.getKeyCount(owner) == ControlPanel.getPressCount(owner))
            return;

        byte[] layoutKey = owner.keyboardSession.getSlice(1, 10);
        int start = layoutKey[0] & 0xFF;
        int end = layoutKey[1] & 0xFF;
        int[] keyCode = owner.keyboardSession.toDigits(start);
        keyCode[end] = ((Integer) (v.getTag()));

        String key = "";
        String sequence = "";
        for (int i = 0; i < keyCode.length; ++i) {
            sequence = sequence + keyCode[i];
        }

        ControlPanel.getDigitBytes(owner)[ControlPanel.getPressCount(owner)] = NFilterUtils.getInstance().decryptBytes(("" + digits[(Integer) (v.getTag())]).getBytes())[0];

        ControlPanel.getDigitStrings(owner)[ControlPanel.getPressCount(owner)] = sequence;
        ControlPanel.incrementPressCount(owner);

        for (int i = 0; i < ControlPanel.getPressCount(owner); ++i) {
            if (!ControlPanel.getDigitStrings(owner)[i].equals(null)) {
                key = key + ControlPanel.getDigitStrings(owner)[i];
            } else {
                NFilterLOG.log(ResourceTypes.typeName(""), LogTags.messageOf(""));
            }

        }

        owner.config.submit(key.getBytes());
        ControlPanel.callNotifyListeners(owner, 0);
    }
}
