/*
 * Handles touches on one NFilterKeypad key. A press shows a tooltip for the button id resolved
 * from the view and index; a release hides it, records the key's tag in the input buffer and,
 * outside encrypted mode, builds masked label strings and stores their join in the config. It then
 * dispatches code 0 and may change the keypad's state.
 */
package com.melvivio.nfilter;

import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class KeyCaptureTouchListener implements View.OnTouchListener {
	public final NFilterKeypad owner;
	public final int index;

	public KeyCaptureTouchListener(NFilterKeypad keypad, int pIndex) {
		this.owner = keypad;
		this.index = pIndex;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		int orientation = owner.context.getResources().getConfiguration().orientation;
		int screenGroup = NFilterUtils.getScreenSizeGroup(Build.VERSION.SDK_INT);

		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			// The tooltip is skipped in screen size group 3, in landscape, or when tooltips are
			// off in config; the same test guards hiding it on release.
			if (!(screenGroup == 3 || orientation == Configuration.ORIENTATION_LANDSCAPE || !owner.config.isToolTipEnabled())) {
				NFilterKeypad.getToolTip(owner).invalidate();
				int[] coords = owner.computeToolTipPosition(view);
				BitmapFactory.decodeResource(owner.context.getResources(), NFilterKeypad.resolveButtonIdStatic(owner, view, index));
				NFilterKeypad.showToolTipStatic(owner, NFilterKeypad.resolveButtonIdStatic(owner, view, index), coords);
			}
		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			if (!(screenGroup == 3 || orientation == Configuration.ORIENTATION_LANDSCAPE || !owner.config.isToolTipEnabled())) {
				NFilterKeypad.hideToolTipStatic(owner);
			}
			// A key is recorded only with pending input. The modified flag is cleared and
			// nextCursor runs first, so the slot written below is the one getInputCursor gives
			// afterwards.
			if (NFilterKeypad.hasPendingInput(owner)) {
				NFilterKeypad.setInputModified(owner, false);
				NFilterKeypad.nextCursor(owner);
				byte[] tagBytes = NFilterKeypad.toBytesStatic(owner, view.getTag());
				if (!owner.config.isEncryptedMode()) {
					// The first two bytes of the session slice pick which secret byte array is
					// used (tagDigit) and the position in it that receives the real tag byte
					// (labelIndex); subMasked is overwritten in place there.
					byte[] masked = owner.keyboardSession.getSlice(1, 10);
					int tagDigit = masked[0] & 0xFF;
					int labelIndex = masked[1] & 0xFF;
					byte[] subMasked = owner.keyboardSession.getSecretBytes(tagDigit);
					subMasked[labelIndex] = tagBytes[0];

					// Every position except labelIndex becomes a printable filler character.
					StringBuffer sb = new StringBuffer();
					for (int j = 0; j < subMasked.length; j++) {
						// Each other byte maps to (b mod 94) + 33, which is printable ASCII
						// 33..126; byte 200 gives 200 % 94 = 12, then 45, a hyphen. The byte at
						// labelIndex stays the tag byte.
						int code = (j != labelIndex) ? ((subMasked[j] & 0xFF) % 94) + 33 : subMasked[j] & 0xFF;
						sb.append((char) code);
					}
					NFilterKeypad.getInputLabels(owner)[NFilterKeypad.getInputCursor(owner)] = sb.toString();
				}
				// Only the first byte of the encoded tag is kept, in the same cursor slot as the
				// label.
				NFilterKeypad.getInputBuffer(owner)[NFilterKeypad.getInputCursor(owner)] = NFilterUtils.getInstance().encode(tagBytes)[0];
				if (NFilterKeypad.getToolTip(owner) != null) {
					NFilterKeypad.getToolTip(owner).invalidate();
				}
				if (!owner.config.isEncryptedMode()) {
					String typed = "";
					// Joins labels from slot 0 through the cursor; a null slot is logged and left
					// out.
					for (int i = 0; i < NFilterKeypad.getInputCursor(owner) + 1; i++) {
						if (NFilterKeypad.getInputLabels(owner)[i] != null) {
							typed = typed + NFilterKeypad.getInputLabels(owner)[i];
						} else {
							NFilterLOG.log(KeypadConfig.decode(""), SecureKeypadController.decodeString(""));
						}
					}
					owner.config.storeBytes(typed.getBytes());
				}
				// Code 0 is dispatched only after the buffer, the labels and the stored bytes are
				// updated.
				NFilterKeypad.dispatchStatic(owner, 0L);
				// The same state change follows whether or not input was pending: from that state,
				// when not busy and the config is active.
				if (NFilterKeypad.getCurrentState(owner) == -6247240307665525874L
						&& !NFilterKeypad.isBusy(owner)
						&& owner.config.isActive()) {
					NFilterKeypad.changeStateStatic(owner, 854218771530054135L);
				}
			} else if (NFilterKeypad.getCurrentState(owner) == -6247240307665525874L
					&& !NFilterKeypad.isBusy(owner)
					&& owner.config.isActive()) {
				NFilterKeypad.changeStateStatic(owner, 854218771530054135L);
			}
		}
		// Returning false leaves the event unconsumed, so the view's own press and click handling
		// still runs.
		return false;
	}
}
