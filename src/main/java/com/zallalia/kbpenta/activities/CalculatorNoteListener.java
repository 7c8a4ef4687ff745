/*
 * Confirm handler for the calculator's note dialog: a click copies the text typed in the given
 * EditText into the activity's comment, replacing any earlier note.
 */
package com.zallalia.kbpenta.activities;

import android.content.DialogInterface;
import android.widget.EditText;

class CalculatorNoteListener implements DialogInterface.OnClickListener {
	final CalculatorActivity activity;
	private final EditText input;
	CalculatorNoteListener(CalculatorActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.comment = input.getText().toString();
	}
}
