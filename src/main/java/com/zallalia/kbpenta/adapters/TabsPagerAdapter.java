/*
 * Supplies the two timer setup pages: index 0 is the standard setup fragment and index 1 the
 * custom one. getCount fixes the page count at 2, which keeps requested indexes within the handled
 * cases. A fresh fragment is built on each getItem call.
 */
package com.zallalia.kbpenta.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zallalia.kbpenta.setup.CustomTimerSetupFragment;
import com.zallalia.kbpenta.setup.TimerSetupFragment;

public class TabsPagerAdapter extends FragmentPagerAdapter {

	public TabsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {
		Fragment frag = null;
		// Any index other than 0 or 1 returns null.
		switch (index) {
		case 0:
			frag = new TimerSetupFragment();
			break;
		case 1:
			frag = new CustomTimerSetupFragment();
			break;
		}

		return frag;
	}

	@Override
	public int getCount() {
		return 2;
	}

}
