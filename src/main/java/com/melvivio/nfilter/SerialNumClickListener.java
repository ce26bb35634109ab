/*
 * Completes input in an NFilterSerialNum activity when its button is clicked. In secure mode it
 * first runs an AppSecurityGuard check. If anything was entered, it fills the activity's launch
 * intent with the encrypted key, an optional encrypted copy of it, the mask settings, the serial
 * value, the count, the hash, optional key bytes and the title. It then returns that intent as
 * RESULT_OK, drops the pending masking messages and finishes. With zero input the activity stays
 * open and no result is set.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class SerialNumClickListener implements View.OnClickListener {
    public final NFilterSerialNum serialNum;

    public SerialNumClickListener(NFilterSerialNum serialNum) {
        this.serialNum = serialNum;
    }

    @Override
    public void onClick(View v) {
        NFilterLOG.log(KeypadConfig.decodeString(""), BooleanFileStore.xorUnscramble(""));
        NFilterLOG.log(KeypadConfig.decodeString(""), BooleanFileStore.xorUnscramble("") + serialNum.inputCount);
        // checkAndLaunch(false) runs before the result is built, and the code below proceeds
        // whatever that check did.
        if (NFilterSerialNum.isSecureMode(serialNum)) {
            AppSecurityGuard appSecurityGuard = new AppSecurityGuard(serialNum);
            appSecurityGuard.checkAndLaunch(false);
        }

        // An inputCount of 0 means nothing was entered, so the click ends here without setting a
        // result or finishing.
        if (serialNum.inputCount != 0) {
            NFilterSerialNum.getLaunchIntent(serialNum).putExtra(KeypadConfig.decodeString(""), serialNum.encryptedKey);
            // The second, encrypted copy of the key is added only when session data exists; the
            // bytes from encrypt are wrapped in a new String.
            if (NFilterSerialNum.getSessionData(serialNum) != null) {
                NFilterSerialNum.getLaunchIntent(serialNum).putExtra(BooleanFileStore.xorUnscramble(""), new String(NFilterUtils.getInstance().encrypt(serialNum.encryptedKey)));
            }
            NFilterLOG.log(KeypadConfig.decodeString(""), BooleanFileStore.xorUnscramble("") + NFilterSerialNum.isMaskInput(serialNum));
            // The mask flag decides under which extra name the key is stored a second time; only
            // one of the two branches puts it.
            if (NFilterSerialNum.isMaskInput(serialNum)) {
                NFilterLOG.log(KeypadConfig.decodeString(""), BooleanFileStore.xorUnscramble(""));
                NFilterSerialNum.getLaunchIntent(serialNum).putExtra(KeypadConfig.decodeString(""), serialNum.encryptedKey);
            } else {
                NFilterLOG.log(BooleanFileStore.xorUnscramble(""), KeypadConfig.decodeString(""));
                NFilterSerialNum.getLaunchIntent(serialNum).putExtra(BooleanFileStore.xorUnscramble(""), serialNum.encryptedKey);
            }

            // The secret text is attached only when masking is skipped.
            if (NFilterSerialNum.isSkipMasking(serialNum)) {
                NFilterLOG.log(KeypadConfig.decodeString(""), BooleanFileStore.xorUnscramble(""));
                NFilterSerialNum.getLaunchIntent(serialNum).putExtra(KeypadConfig.decodeString(""), NFilterSerialNum.getSecretText(serialNum));
            }
            // These extras are always added once input exists, whatever the mask flags were.
            NFilterSerialNum.getLaunchIntent(serialNum).putExtra(BooleanFileStore.xorUnscramble(""), NFilterSerialNum.getSerialValue(serialNum));
            NFilterSerialNum.getLaunchIntent(serialNum).putExtra(KeypadConfig.decodeString(""), serialNum.inputMask);

            NFilterLOG.log(BooleanFileStore.xorUnscramble(""), KeypadConfig.decodeString("") + serialNum.inputMask);
            NFilterSerialNum.getLaunchIntent(serialNum).putExtra(BooleanFileStore.xorUnscramble(""), serialNum.inputCount);
            NFilterSerialNum.getLaunchIntent(serialNum).putExtra(KeypadConfig.decodeString(""), serialNum.hashValue);
            // Key bytes are optional; when present they are converted to a String, so the receiver
            // reads them as a string extra.
            if (NFilterSerialNum.getKeyBytes(serialNum) != null) {
                NFilterSerialNum.getLaunchIntent(serialNum).putExtra(BooleanFileStore.xorUnscramble(""), new String(NFilterSerialNum.getKeyBytes(serialNum)));
            }
            NFilterSerialNum.getLaunchIntent(serialNum).putExtra(KeypadConfig.decodeString(""), NFilterSerialNum.getTitleText(serialNum));
            // The result is set before finish() so that the caller receives this intent.
            serialNum.setResult(Activity.RESULT_OK, NFilterSerialNum.getLaunchIntent(serialNum));
            NFilterLOG.log(BooleanFileStore.xorUnscramble(""), KeypadConfig.decodeString(""));
            // These logs read values back from the same intent after setResult, so they show what
            // the caller will get.
            NFilterLOG.log(BooleanFileStore.xorUnscramble(""), KeypadConfig.decodeString("") + NFilterSerialNum.getLaunchIntent(serialNum).getStringExtra(BooleanFileStore.xorUnscramble("")));
            NFilterLOG.log(KeypadConfig.decodeString(""), BooleanFileStore.xorUnscramble("") + NFilterSerialNum.getLaunchIntent(serialNum).getStringExtra(KeypadConfig.decodeString("")));
            NFilterLOG.log(BooleanFileStore.xorUnscramble(""), KeypadConfig.decodeString("") + NFilterSerialNum.getLaunchIntent(serialNum).getIntExtra(BooleanFileStore.xorUnscramble(""), 0));
            // Removing messages 100 and 200 from maskingHandler stops any queued masking work from
            // running after the activity finishes.
            serialNum.maskingHandler.removeMessages(100);
            serialNum.maskingHandler.removeMessages(200);
            serialNum.finish();
        }
    }
}
