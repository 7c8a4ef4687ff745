/*
 * Negative-button handler for the exercise-name dialog. It cancels the dialog, so the view keeps
 * its previous name.
 */
package com.zallalia.kbpenta.views;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
	final CustomTimerSetupView view;

	CancelDialogListener(CustomTimerSetupView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
