/*
 * Opens the keypad for a field when clicked, using public fields set beforehand; the pending
 * result flag is cleared first, and number is passed as a string.
 */
package com.melvivio.nfilter;

import android.view.View;

public class FilterDialogClickListener implements View.OnClickListener {
	public int number;
	public NFilter filter;
	public int length;
	public int option;
	public String fieldName;
	public String title;
	public String message;
	public int inputType;

	@Override
	public void onClick(View view) {
		NFilter.setResultPending(filter, false);
		NFilter.startKeypad(filter, view, inputType, fieldName, "" + number, title, message, length, true, false, 1, option);
	}
}
