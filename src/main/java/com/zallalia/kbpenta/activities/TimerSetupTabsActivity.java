/*
 * Setup screen with two swipeable pages, each also shown as an action bar tab. The ViewPager gets
 * its pages from TabsPagerAdapter. Selecting a tab moves the pager to the same position, and the
 * pager's page changes go to a TabPageChangeListener. Results of activities started from the pages
 * arrive here and are passed on to a fragment.
 */
package com.zallalia.kbpenta.activities;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.zallalia.kbpenta.R;
import com.zallalia.kbpenta.adapters.TabsPagerAdapter;

public class TimerSetupTabsActivity extends android.support.v4.app.FragmentActivity implements ActionBar.TabListener {
	private ViewPager vPager;
	private TabsPagerAdapter vPagerAdapter;
	private String tabTitles[] = new String[] {"Pentathlon Timer", "Custom Timer" };
	ActionBar actionBar;
	
	private void openActivity(Class activity) {
		Intent i = new Intent(this, activity);
		startActivity(i);
	}

	/* Forward the result to the fragment on the second page */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Index 1 in the fragment manager's list; that list must already hold at least two
		// fragments, or get throws.
		Fragment fragment = getSupportFragmentManager().getFragments().get(1);
		fragment.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timer_setup_tabs);
		vPager = (ViewPager) findViewById(R.id.timerSetupTabs);
		// The platform action bar supplies the tabs, with this activity as their listener.
		actionBar = getActionBar();
		vPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
		vPager.setAdapter(vPagerAdapter);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
	    vPager.setOnPageChangeListener(new TabPageChangeListener(this));
		
		/* Add tabs */
		for (String tabTitle : tabTitles) {
			// Tabs are added in pager order, so a tab's position equals its page index, which
			// onTabSelected relies on.
			actionBar.addTab(actionBar.newTab().setText(tabTitle).setTabListener(this));
		}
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
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) { }

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
        // The tab position is used directly as the page index.
        vPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) { }
}
