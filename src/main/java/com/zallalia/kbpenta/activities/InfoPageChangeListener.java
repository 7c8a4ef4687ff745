package com.zallalia.kbpenta.activities;

import android.support.v4.view.by;

/**
 * Keeps the selected action bar tab in step with the pager position.
 */
class InfoPageChangeListener implements by {
	final InfoActivity activity;
	InfoPageChangeListener(InfoActivity activity) {
		this.activity = activity;
	}
	@Override public void b(int state) {}
	@Override public void a(int position, float positionOffset, int positionOffsetPixels) {}
	@Override
	public void a(int position) {
        /* On changing the page, update the action bar tab accordingly */
		activity.actionBar.setSelectedNavigationItem(position);
	}
}
