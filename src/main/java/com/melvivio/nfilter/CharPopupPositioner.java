/*
 * Reads the pending view's on-screen position, then passes its vertical coordinate and the layout
 * helper's popup X to the keypad's popup layout, with a decoded string.
 */
package com.melvivio.nfilter;

public class CharPopupPositioner implements Runnable {
	public final NFilterChar owner;

	public CharPopupPositioner(NFilterChar nFilterChar) {
		this.owner = nFilterChar;
	}

	public void run() {
		// getLocationOnScreen fills index 0 with x and index 1 with y, and only y is used below.
		int[] location = new int[2];
		NFilterChar.getPendingView(this.owner).getLocationOnScreen(location);
		NFilterChar.getKeypad(this.owner).applyPopupLayout(MessageTexts.decodeString(""), NFilterChar.getLayoutHelper(this.owner).getPopupX(), location[1]);
	}
}
