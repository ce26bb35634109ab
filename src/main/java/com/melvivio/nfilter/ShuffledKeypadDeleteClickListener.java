/*
 * A click on delete removes the ShuffledKeypad's last input through deleteLastInput.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ShuffledKeypadDeleteClickListener implements View.OnClickListener {
	public final ShuffledKeypad owner;

	public ShuffledKeypadDeleteClickListener(ShuffledKeypad controlPanel) {
		this.owner = controlPanel;
	}

	@Override
	public void onClick(View view) {
		owner.deleteLastInput();
	}
}
