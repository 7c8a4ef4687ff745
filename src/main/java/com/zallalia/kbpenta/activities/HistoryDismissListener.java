/*
 * Dialog button handler for the history screen; a click cancels the dialog it belongs to.
 */
package com.zallalia.kbpenta.activities;

import android.content.DialogInterface;

class HistoryDismissListener implements DialogInterface.OnClickListener {
	final HistoryActivity activity;
	HistoryDismissListener(HistoryActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
        /* Dismiss */
        dialog.cancel();
   }
}
