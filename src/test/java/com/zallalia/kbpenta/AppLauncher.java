package com.zallalia.kbpenta;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host: Robolectric resolves the launcher intent from the manifest, starts
 * that activity and prints the texts the screen shows. Not a test; run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}

	@Test
	public void launch() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launch).setup().get();
		System.out.println("Started " + main.getName() + ": " + activity.getTitle());
		print(activity.getWindow().getDecorView());
	}
}
