/*
 * Click handler that keeps the arguments for a keypad launch in public fields. On each click it
 * clears the filter's pending-result flag, then calls NFilter.startKeypad with those fields.
 */
package com.melvivio.nfilter;

import android.view.View;

public class FilterRequestListener implements View.OnClickListener {
	public NFilter filter;

	public View view;

	public long timestamp;

	public String name;

	public int number;

	public String label;

	public String value;

	public int flags;

	public int mode;

	@Override
	public void onClick(View v) {
		NFilter.setResultPending(filter, false);

		// The int number is passed on as its decimal string.
		NFilter.startKeypad(filter, view, timestamp, name, number + "",
				label, value, flags, false, false, 1, mode);
	}

}
