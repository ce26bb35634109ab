/*
 * Builds two kinds of AlertDialog for an activity from string maps. showAlert shows a title, a
 * message and two buttons. showDialog inflates a layout whose id comes from the map, sets a
 * ToggleButton in it from a flag read by LicenseChecker, and shows that view with positive and
 * negative buttons. The checked flag is shared with listener classes through static isChecked and
 * setChecked.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ToggleButton;

import com.melvivio.nfilter.util.NFilterLOG;

import java.util.Map;

public class NFilterDialog {
	private Context context       = null;
	private Activity activity     = null;
	private String   packageName  = null;
	private View     dialogView   = null;
	private boolean  checked      = false;

	public NFilterDialog(Context context, String packageName) {
		this.context      = context;
		// The cast needs context to be an Activity; any other Context throws ClassCastException
		// here.
		this.activity     = (Activity)context;
		this.packageName  = packageName;		
	}

	public static Activity getActivity(NFilterDialog x0) {
		return x0.activity;
	}

	public static Context getContext(NFilterDialog x0) {
		return x0.context;
	}

	private void setupToggle() {
		// If reading the flag fails, the error is logged and checked keeps its prior value, false
		// on a fresh instance.
		try {
			LicenseChecker licenseChecker = new LicenseChecker(this.context);
			checked = licenseChecker.readFlag();
		} catch (Exception e) {
			NFilterLOG.log(SafeCipher.xorUnscramble(""), KeypadLayoutController.xorDecode("") + e);
		}

		// dialogView must already be inflated, as showDialog does before calling this; the
		// toggle's id is looked up by name within packageName.
		ToggleButton toggleButton = (ToggleButton) dialogView
				.findViewById(activity.getResources().getIdentifier(SafeCipher.xorUnscramble(""), KeypadLayoutController.xorDecode(""), packageName));

		toggleButton.setChecked(checked);
		toggleButton.setOnClickListener(new ToggleListener(this));
	}

	public static boolean isChecked(NFilterDialog x0) {
		return x0.checked;
	}

	/**
	 * Returns the value it sets, so a caller can assign and use it in one expression.
	 */
	public static boolean setChecked(NFilterDialog x0, boolean newValue) {
		x0.checked = newValue;
		return newValue;
	}

	public void showAlert(Map<String, String> paramMap) {
		String title     = paramMap.get(SafeCipher.xorUnscramble(""));
		String positive  = paramMap.get(KeypadLayoutController.xorDecode(""));
		String negative  = paramMap.get(SafeCipher.xorUnscramble(""));
		String message   = paramMap.get(KeypadLayoutController.xorDecode(""));

		new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(positive, new EmptyDialogListener(this))
				.setNegativeButton(negative, new NegativeDialogListener(this))
				.show();
	}

	public void showDialog(Map<String, String> paramMap) {
		// Integer.parseInt throws NumberFormatException if the entry is missing or not a number,
		// before any view is inflated.
		int layoutId = Integer.parseInt(paramMap.get(SafeCipher.xorUnscramble("")));
		Integer.parseInt(paramMap.get(KeypadLayoutController.xorDecode("")));
		String title     = paramMap.get(SafeCipher.xorUnscramble(""));
		String positive  = paramMap.get(KeypadLayoutController.xorDecode(""));
		String negative  = paramMap.get(SafeCipher.xorUnscramble(""));
		String checkbox  = paramMap.get(KeypadLayoutController.xorDecode(""));

		dialogView = activity.getLayoutInflater().inflate(layoutId, null);
		setupToggle();

		new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle(title)
				.setPositiveButton(positive, new PositiveDialogListener(this))
				.setNegativeButton(negative, new CancelDialogListener(this))
				.setView(dialogView)
				.show();
	}
}
