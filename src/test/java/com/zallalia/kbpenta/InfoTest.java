/*
 * Checks the info screen opened from the main screen. The action bar has one tab per HTML asset,
 * and selecting a tab moves the pager and makes that page's WebView load its asset, which must
 * contain an h1. Moving the pager also selects the matching tab.
 */
package com.zallalia.kbpenta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.zallalia.kbpenta.activities.InfoActivity;
import com.zallalia.kbpenta.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	@Test
	public void eachTabLoadsItsOwnPageAndSwipingSelectsTheTab() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_infoButton).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		InfoActivity activity = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();

		ActionBar bar = activity.getActionBar();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.infoPager);
		String[] pages = { "rules.html", "exercises.html", "info.html" };
		assertEquals(pages.length, bar.getTabCount());

		// Tabs are walked from last to first so that every selection moves the pager, including
		// tab 0, where the pager starts.
		for (int i = pages.length - 1; i >= 0; i--) {
			bar.selectTab(bar.getTabAt(i));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(i, pager.getCurrentItem());
			WebView web = (WebView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i)
					.getView().findViewById(R.id.info_webview);
			assertEquals("file:///android_asset/info/" + pages[i], shadowOf(web).getLastLoadedUrl());
			InputStream in = activity.getAssets().open("info/" + pages[i]);
			// With the \A delimiter, next() returns the whole asset as one token.
			assertTrue(new Scanner(in).useDelimiter("\\A").next().contains("<h1>"));
			in.close();
		}

		// Setting the pager directly must select the matching tab as well.
		pager.setCurrentItem(2);
		assertEquals(2, bar.getSelectedNavigationIndex());
	}
}
