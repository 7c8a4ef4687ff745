package com.zallalia.kbpenta.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.p;
import android.support.v4.app.v;

import com.zallalia.kbpenta.setup.CustomTimerSetupFragment;
import com.zallalia.kbpenta.setup.TimerSetupFragment;

public class TabsPagerAdapter extends v {

	public TabsPagerAdapter(p fm) {
		super(fm);
	}

	@Override
	public Fragment a(int index) {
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
	public int b() {
		// Must equal the number of cases handled above.
		return 2;
	}

}
