/*
 * Keeps the action bar's selected navigation tab in step with the ViewPager: when a page is
 * selected, the tab at that same index is selected.
 */
package com.zallalia.kbpenta.activities;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final TimerSetupTabsActivity activity;
	TabPageChangeListener(TimerSetupTabsActivity activity) {
		this.activity = activity;
	}
	@Override public void onPageScrollStateChanged(int state) {}
	@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	@Override
	public void onPageSelected(int position) {
		// The activity's actionBar must be set before the first page change.
		activity.actionBar.setSelectedNavigationItem(position);
	}
}
