/*
 * Dialog button handler for the calculator screen; a click only cancels the dialog it belongs to.
 */
package com.zallalia.kbpenta.activities;

import android.content.DialogInterface;

class CalculatorCancelListener implements DialogInterface.OnClickListener {
	final CalculatorActivity activity;
	CalculatorCancelListener(CalculatorActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();	
	}
}
