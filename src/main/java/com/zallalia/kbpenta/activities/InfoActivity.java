/*
 * Help screen that pages through three bundled HTML assets in a ViewPager and mirrors them with
 * action-bar tabs. Tabs are added in the same order as the URLs, so a tab's position is the page
 * index it selects. Page changes from swiping are handed to an InfoPageChangeListener.
 */
package com.zallalia.kbpenta.activities;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.zallalia.kbpenta.R;
import com.zallalia.kbpenta.adapters.UrlPagerAdapter;

public class InfoActivity extends android.support.v4.app.FragmentActivity implements ActionBar.TabListener {

	private UrlPagerAdapter adapter;
	private ViewPager pager;
	ActionBar actionBar;

	/**
	 * Order must match the addUrl calls below, since a tab's position is used directly as the
	 * pager index.
	 */
	private String[] tabTitles = new String[] { "Rules", "Exercises", "Info" };

	private void openActivity(Class c) {
		Intent i = new Intent(this, c);
		startActivity(i);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);

		adapter = new UrlPagerAdapter(getSupportFragmentManager());

		adapter.addUrl("file:///android_asset/info/rules.html");
		adapter.addUrl("file:///android_asset/info/exercises.html");
		adapter.addUrl("file:///android_asset/info/info.html");

		pager = (ViewPager) findViewById(R.id.infoPager);
		pager.setAdapter(adapter);

		// getActionBar returns null when the theme has no action bar; the tab setup below relies
		// on one being present.
		actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		for (String tab_name : tabTitles) {
			actionBar.addTab(actionBar.newTab().setText(tab_name)
					.setTabListener(this));
		}

		pager.setOnPageChangeListener(new InfoPageChangeListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_general_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_settings:
			openActivity(SettingsActivity.class);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Tab position 0, 1 or 2 maps to the rules, exercises or info page respectively.
		pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
