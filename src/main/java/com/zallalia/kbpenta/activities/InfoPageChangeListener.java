/*
 * Mirrors swipes in the info activity's pager onto its action bar: when a page settles, the tab at
 * the same position is selected.
 */
package com.zallalia.kbpenta.activities;

import android.support.v4.view.ViewPager;

class InfoPageChangeListener implements ViewPager.OnPageChangeListener {
	final InfoActivity activity;
	InfoPageChangeListener(InfoActivity activity) {
		this.activity = activity;
	}
	/**
	 * Scroll progress and scroll state need no handling, only the page finally selected.
	 */
	@Override public void onPageScrollStateChanged(int state) {}
	@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	@Override
	public void onPageSelected(int position) {
        /* On changing the page, update the action bar tab accordingly */
		activity.actionBar.setSelectedNavigationItem(position);
	}
}
