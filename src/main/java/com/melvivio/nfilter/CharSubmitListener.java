/*
 * Handles the submit tap on the character keypad screen. When at least one character has been
 * typed, it fills the screen's result intent with the encrypted input, the key data, the masked
 * text, the length and the keyboard type, returns it as RESULT_OK and closes the activity. All
 * state is read through static accessors on NFilterChar. With an empty input it only logs and runs
 * the root check.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.SecurityHelper;

public class CharSubmitListener implements View.OnClickListener {
    public final NFilterChar activity;

    public CharSubmitListener(NFilterChar activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NFilterLOG.log(SecurityHelper.xorDecode(""), AppSecurityGuard.decodeString(""));
        NFilterLOG.log(SecurityHelper.xorDecode(""), AppSecurityGuard.decodeString("") + NFilterChar.getInputLength(activity));
        // The result of the guard check is not read here, so once checkAndLaunch returns, the
        // method carries on with building the result.
        if (NFilterChar.isRootCheck(activity)) {
            new AppSecurityGuard(activity).checkAndLaunch(false);
        }
        // A length of zero skips everything below: no result is set, and the activity stays open
        // for more typing.
        if (NFilterChar.getInputLength(activity) > 0) {
            // The encrypted extra is added only when the input object exists. The bytes returned
            // by encrypt become a String through the platform default charset.
            if (NFilterChar.getUserInput(activity) != null) {
                NFilterChar.getIntentOf(activity).putExtra(SecurityHelper.xorDecode(""), new String(NFilterUtils.getInstance().encrypt(NFilterChar.getRawInput(activity))));
            }
            NFilterLOG.log(AppSecurityGuard.decodeString(""), SecurityHelper.xorDecode("") + NFilterChar.isShowMask(activity));
            // The raw input goes into the result intent only when isShowMask is true; otherwise
            // only the log line runs.
            if (NFilterChar.isShowMask(activity)) {
                NFilterLOG.log(AppSecurityGuard.decodeString(""), SecurityHelper.xorDecode(""));
                NFilterChar.getIntentOf(activity).putExtra(AppSecurityGuard.decodeString(""), NFilterChar.getRawInput(activity));
            } else {
                NFilterLOG.log(SecurityHelper.xorDecode(""), AppSecurityGuard.decodeString(""));
            }
            // The key hash extra is added only when the activity reports encryption as on.
            if (NFilterChar.isEncrypted(activity)) {
                NFilterLOG.log(SecurityHelper.xorDecode(""), AppSecurityGuard.decodeString("") + NFilterChar.getKeyHash(activity));
                NFilterChar.getIntentOf(activity).putExtra(SecurityHelper.xorDecode(""), NFilterChar.getKeyHash(activity));
            }
            // The following extras are added on every non-empty submit, whatever the mask and
            // encryption flags are.
            NFilterChar.getIntentOf(activity).putExtra(AppSecurityGuard.decodeString(""), NFilterChar.getMaskedText(activity));
            NFilterChar.getIntentOf(activity).putExtra(SecurityHelper.xorDecode(""), NFilterChar.getSessionKey(activity));
            NFilterLOG.log(AppSecurityGuard.decodeString(""), SecurityHelper.xorDecode("") + NFilterChar.getMaskedText(activity));
            NFilterChar.getIntentOf(activity).putExtra(AppSecurityGuard.decodeString(""), NFilterChar.getInputLength(activity));
            NFilterChar.getIntentOf(activity).putExtra(SecurityHelper.xorDecode(""), NFilterChar.getCurrentKey(activity));
            NFilterChar.getIntentOf(activity).putExtra(AppSecurityGuard.decodeString(""), NFilterChar.getKeyboardType(activity));
            NFilterLOG.log(SecurityHelper.xorDecode(""), AppSecurityGuard.decodeString("") + NFilterChar.getKeyboardType(activity));
            // The cipher bytes are optional; when they are null, that extra is left out rather
            // than added empty.
            if (NFilterChar.getCipherBytes(activity) != null) {
                NFilterChar.getIntentOf(activity).putExtra(SecurityHelper.xorDecode(""), new String(NFilterChar.getCipherBytes(activity)));
            }
            // The intent must be fully filled before setResult and finish. The same intent object
            // from getIntentOf is reused, so extras from an earlier submit stay unless they are
            // overwritten.
            activity.setResult(Activity.RESULT_OK, NFilterChar.getIntentOf(activity));
            NFilterLOG.log(AppSecurityGuard.decodeString(""), SecurityHelper.xorDecode(""));
            NFilterLOG.log(AppSecurityGuard.decodeString(""), SecurityHelper.xorDecode("") + NFilterChar.getIntentOf(activity).getStringExtra(AppSecurityGuard.decodeString("")));
            NFilterLOG.log(SecurityHelper.xorDecode(""), AppSecurityGuard.decodeString("") + NFilterChar.getIntentOf(activity).getStringExtra(SecurityHelper.xorDecode("")));
            NFilterLOG.log(AppSecurityGuard.decodeString(""), SecurityHelper.xorDecode("") + NFilterChar.getIntentOf(activity).getIntExtra(AppSecurityGuard.decodeString(""), 0));
            // Handler messages with code 100 are removed before finish(), so they are not
            // delivered after the activity has closed.
            activity.handler.removeMessages(100);
            activity.finish();
        }
    }
}
