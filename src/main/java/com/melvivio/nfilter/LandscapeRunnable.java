/*
 * Lays out the keypad view from the keypad's current height and the anchor view's y position in
 * its window, which is index 1 of the filled array.
 */
package com.melvivio.nfilter;

public class LandscapeRunnable implements Runnable {
	public final NFilterNum owner;

	public LandscapeRunnable(NFilterNum owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		int[] location = new int[2];
		NFilterNum.getAnchorView(owner).getLocationInWindow(location);
		NFilterNum.getKeypadView(owner).layoutWithWeights(AttributeNames.xorDecode(""), NFilterNum.getKeypad(owner).getHeight(), location[1]);
	}
}
