/*
 * Reads the anchor view's position in its window and lays out the keypad view using the keypad's
 * layout mode and that top y.
 */
package com.melvivio.nfilter;

public class PortraitRunnable implements Runnable {
	public final NFilterNum owner;

	public PortraitRunnable(NFilterNum owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		int[] location = new int[2];
		NFilterNum.getAnchorView(owner).getLocationInWindow(location);
		NFilterNum.getKeypadView(owner).layoutWithWeights(AttributeNames.xorDecode(""), NFilterNum.getKeypad(owner).getLayoutMode(), location[1]);
	}
}
