/*
 * Runnable that hides the soft keyboard for one view. It gets the InputMethodManager from the
 * activity of the owning listener's host, then asks it to hide input for that view's window.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melvivio.nfilter.command.view.NFilterTO;

public class HideKeyboardTask2 implements Runnable {
			public HideKeyboardTask2(TouchPostListener2 owner, View v) {
				this.owner = owner;
				this.view = v;
			}

			public final TouchPostListener2 owner;

			public final View view;

			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) AttributeNames.getActivity(
						owner.host).getSystemService(NFilterTO.xorDecode(""));
				// HIDE_NOT_ALWAYS leaves the keyboard showing if it was opened with SHOW_FORCED.
				imm.hideSoftInputFromWindow(this.view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
