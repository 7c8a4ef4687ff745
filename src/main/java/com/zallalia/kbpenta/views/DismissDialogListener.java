/*
 * Cancel handler of the duration dialog. It closes the dialog with dismiss and leaves the view's
 * time unchanged.
 */
package com.zallalia.kbpenta.views;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener
{
	final CustomTimerSetupView view;
	private final Dialog dialog;

	DismissDialogListener(CustomTimerSetupView view, Dialog dialog)
	{
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
