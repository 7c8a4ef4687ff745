/*
 * Dialog button handler whose click cancels the dialog, which also runs any cancel listener set on
 * that dialog.
 */
package com.zallalia.kbpenta.activities;

import android.content.DialogInterface;

/**
 * Closes the comment dialog.
 */
class HistoryCancelListener implements DialogInterface.OnClickListener {
	final HistoryActivity activity;
	HistoryCancelListener(HistoryActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();	
   }
}
