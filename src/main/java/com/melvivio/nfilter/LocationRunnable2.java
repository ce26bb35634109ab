/*
 * Reads the root view's position in its window and passes its y value, with the keyboard helper's
 * height, to the keypad view's layoutWithMessage.
 */
package com.melvivio.nfilter;

public class LocationRunnable2 implements Runnable {
	public final NFilterSerialNum owner;

	public LocationRunnable2(NFilterSerialNum pSerialNum) {
		this.owner = pSerialNum;
	}

	@Override
	public void run() {
		int[] location = new int[2];
		NFilterSerialNum.getRootView(owner).getLocationInWindow(location);
		NFilterSerialNum.getKeypadView(owner).layoutWithMessage(AppSecurityGuard.decodeString(""), NFilterSerialNum.getKeyboardHelper(owner).getHeight(), location[1]);
	}
}
