/*
 * Wraps another WindowManager and forwards every call to it, adding FLAG_SECURE to the window
 * flags in addView and updateViewLayout.
 */
package com.melvivio.nfilter;

import android.graphics.Region;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;

public class SecureWindowManager implements WindowManager {
	private final WindowManager delegate;

	public SecureWindowManager(WindowManager wrapped) {
		this.delegate = wrapped;
	}

	/**
	 * Params that are not WindowManager.LayoutParams pass through untouched; for the others the
	 * flags are logged before and after the change.
	 */
	private ViewGroup.LayoutParams addSecureFlag(ViewGroup.LayoutParams params) {
		if (params instanceof WindowManager.LayoutParams) {
			WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) params;
			NFilterLOG.log(KeypadLayoutController.xorDecode(""), NFilterTO.xorDecode(""));
			NFilterLOG.log(KeypadLayoutController.xorDecode(""), NFilterTO.xorDecode("") + layoutParams.flags);

			// FLAG_SECURE keeps the window content out of screenshots and screen recordings.
			layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_SECURE;

			NFilterLOG.log(KeypadLayoutController.xorDecode(""), NFilterTO.xorDecode("") + layoutParams.flags);
		}
		// The same object is returned, so the caller's params instance itself now carries the
		// flag.
		return params;
	}

	@Override
	public void addView(View view, ViewGroup.LayoutParams params) {
		delegate.addView(view, addSecureFlag(params));
	}

	@Override
	public Display getDefaultDisplay() {
		return delegate.getDefaultDisplay();
	}

	@Override
	public void removeView(View view) {
		delegate.removeView(view);
	}

	@Override
	public void removeViewImmediate(View view) {
		delegate.removeViewImmediate(view);
	}

	@Override
	public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
		// Applied again on updates, so new params passed here also keep FLAG_SECURE.
		delegate.updateViewLayout(view, addSecureFlag(params));
	}

	@Override
	public void requestAppKeyboardShortcuts(WindowManager.KeyboardShortcutsReceiver receiver, int deviceId) {
		delegate.requestAppKeyboardShortcuts(receiver, deviceId);
	}

	@Override
	public Region getCurrentImeTouchRegion() {
		return delegate.getCurrentImeTouchRegion();
	}
}
