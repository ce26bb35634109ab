/*
 * Key handler for NFilterKeypad. When input is pending, it advances the cursor, decrypts the
 * clicked key's String tag and stores the first decrypted byte in the input buffer at the new
 * cursor. It then dispatches code 0.
 */
package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.util.NFilterUtils;

public class KeyClickListener implements View.OnClickListener {
		public KeyClickListener(NFilterKeypad owner) {
			this.owner = owner;
		}

		public final NFilterKeypad owner;

		@Override
		public void onClick(View v) {
			// Clicks with no pending input are dropped and the cursor stays where it is.
			if (!NFilterKeypad.hasPendingInput(owner)) {
				return;
			}
			
			// The cursor moves before the write, so each byte lands one slot after the previous
			// one.
			NFilterKeypad.nextCursor(owner);

			byte[] encryptedKey = ((String) v.getTag()).getBytes();

			byte shuffledDigit = NFilterUtils.getInstance().decryptBytes(encryptedKey)[0];
			NFilterKeypad.getInputBuffer(owner)[NFilterKeypad.getInputCursor(owner)] = shuffledDigit;
			
			NFilterKeypad.dispatchStatic(owner, 0L);
		}
	}
