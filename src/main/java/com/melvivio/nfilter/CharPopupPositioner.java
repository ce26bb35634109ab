package com.melvivio.nfilter;

public class CharPopupPositioner implements Runnable {
	public final NFilterChar owner;

	public CharPopupPositioner(NFilterChar nFilterChar) {
		this.owner = nFilterChar;
	}

	public void run() {
		int[] iArr = new int[2];
		NFilterChar.getPendingView(this.owner).getLocationOnScreen(iArr);
		NFilterChar.getKeypad(this.owner).applyPopupLayout(MessageTexts.decodeString(""), NFilterChar.getLayoutHelper(this.owner).getPopupX(), iArr[1]);
	}
}
