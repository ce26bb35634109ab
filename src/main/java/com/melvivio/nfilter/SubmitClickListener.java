/*
 * Confirm handler for NFilterNum. When input is present, it fills the owner's start intent with
 * the encrypted, echoed and related values, sets that intent as the RESULT_OK result and logs
 * selected extras. It then cancels two pending handler messages and finishes the activity. With
 * masking on, an AppSecurityGuard check runs first, whatever the input length. With zero input
 * length nothing else happens: no result is set and the activity stays open.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class SubmitClickListener implements View.OnClickListener {
		public SubmitClickListener(NFilterNum owner) {
			this.owner = owner;
		}

		public final NFilterNum owner;

		@Override
		public void onClick(View v) {
			if (NFilterNum.isUseMask(owner)) {
				new AppSecurityGuard(owner).checkAndLaunch(false);
			}

			if (owner.inputLength != 0) {
				NFilterNum.getStartIntent(owner).putExtra(SafeCipher.xorUnscramble(""), owner.encryptedText);
				// The re-encrypted text is added only when a salt is set. The ciphertext becomes a
				// String using the platform default charset.
				if (NFilterNum.getSalt(owner) != null) {
					
					NFilterNum
							.getStartIntent(owner)
							.putExtra(
									SafeCipher.xorUnscramble(""),
									new String(NFilterUtils.getInstance().encrypt(owner.encryptedText)));
				}
				
				NFilterLOG.log(
						SafeCipher.xorUnscramble(""),
						SafeCipher.xorUnscramble("") + NFilterNum.isBlockScreenshot(owner));
				// This extra is left out when screenshots are blocked.
				if (!NFilterNum.isBlockScreenshot(owner)) {
					NFilterNum.getStartIntent(owner).putExtra(SafeCipher.xorUnscramble(""), owner.encryptedText);
				}

				NFilterNum.getStartIntent(owner).putExtra(SafeCipher.xorUnscramble(""), owner.echoedText);
				NFilterNum.getStartIntent(owner).putExtra(SafeCipher.xorUnscramble(""),
						NFilterNum.getPinIv(owner));
				// The last input key is attached only once the owner reports it is finished.
				if (NFilterNum.isFinished(owner)) {
					
					NFilterNum.getStartIntent(owner).putExtra(SafeCipher.xorUnscramble(""),
							NFilterNum.getLastInputKey(owner));
				}
				NFilterLOG.log(SafeCipher.xorUnscramble(""),
						SafeCipher.xorUnscramble("") + owner.echoedText);

				NFilterNum.getStartIntent(owner).putExtra(SafeCipher.xorUnscramble(""), owner.inputLength);
				NFilterNum.getStartIntent(owner).putExtra(SafeCipher.xorUnscramble(""), owner.tagValue);

				// Encrypted bytes, when present, are also turned into a String with the default
				// charset.
				if (NFilterNum.getEncryptedBytes(owner) != null) {
					NFilterNum.getStartIntent(owner).putExtra(SafeCipher.xorUnscramble(""),
							new String(NFilterNum.getEncryptedBytes(owner)));
				}
				NFilterNum.getStartIntent(owner).putExtra(SafeCipher.xorUnscramble(""), NFilterNum.getSecretText(owner));

				owner.setResult(Activity.RESULT_OK, NFilterNum.getStartIntent(owner));

				NFilterLOG.log(SafeCipher.xorUnscramble(""),
						SafeCipher.xorUnscramble(""));
				NFilterLOG.log(SafeCipher.xorUnscramble(""),
						SafeCipher.xorUnscramble("")
								+ NFilterNum.getStartIntent(owner).getStringExtra(SafeCipher.xorUnscramble("")));
				NFilterLOG.log(SafeCipher.xorUnscramble(""),
						SafeCipher.xorUnscramble("")
								+ NFilterNum.getStartIntent(owner).getStringExtra(SafeCipher.xorUnscramble("")));
				NFilterLOG.log(
						SafeCipher.xorUnscramble(""),
						SafeCipher.xorUnscramble("")
								+ NFilterNum.getStartIntent(owner).getIntExtra(SafeCipher.xorUnscramble(""), 0));

				// Messages 0x64 and 0xc8 are removed before finish, so neither is delivered after
				// the activity closes.
				owner.handler.removeMessages(0x64);
				owner.handler.removeMessages(0xc8);
				owner.finish();
			}
		}
	}
