/*
 * Pager adapter whose pages are WebView fragments, one per added URL. Each URL is stored in the
 * fragment's arguments under "url", and pages appear in the order addUrl was called. getItem
 * returns the same fragment instance each time it is asked for a position.
 */
package com.zallalia.kbpenta.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zallalia.kbpenta.setup.WebViewFragment;

import java.util.ArrayList;
import java.util.List;

public class UrlPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Holds fragments in page order; getItem casts each entry back to Fragment.
	 */
	private List fragments = new ArrayList();

	public UrlPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}

	public void addUrl(String url) {
		// Fragments are created here, before the pager asks for them, so all URLs must be added
		// before setAdapter.
		Fragment frag = new WebViewFragment();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		frag.setArguments(bundle);
		fragments.add(frag);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
