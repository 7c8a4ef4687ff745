/*
 * Home screen whose four buttons each start one activity: calculator, timer setup, history or
 * info; the options menu opens settings. The title's animation is loaded once in onCreate and
 * started again in onStart. It therefore plays every time the screen becomes visible, not only at
 * first launch.
 */
package com.zallalia.kbpenta.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.zallalia.kbpenta.R;
import com.zallalia.kbpenta.views.ResizeTextView;

public class MainActivity extends android.support.v7.app.ActionBarActivity implements View.OnClickListener {

	private Button calculatorButton, timerButton, infoButton, historyButton;
	private ResizeTextView titleView;
	
	private Animation titleAnimation;
	
	private void openActivity(Class c) {
		Intent i = new Intent(this, c);
		startActivity(i);
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; ids not listed do nothing.
		switch (v.getId()) {
		case R.id.main_calculatorButton:
			openActivity(CalculatorActivity.class);
			break;

		case R.id.main_timerButton:
			openActivity(TimerSetupTabsActivity.class);
			break;

		case R.id.main_btnHistory:
			openActivity(HistoryActivity.class);
			break;

		case R.id.main_infoButton:
			openActivity(InfoActivity.class);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		calculatorButton = (Button) findViewById(R.id.main_calculatorButton);
		timerButton = (Button) findViewById(R.id.main_timerButton);
		infoButton = (Button) findViewById(R.id.main_infoButton);
		historyButton = (Button) findViewById(R.id.main_btnHistory);
		titleView = (ResizeTextView) findViewById(R.id.main_title);

		calculatorButton.setOnClickListener(this);
		timerButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);
		historyButton.setOnClickListener(this);

		// Loaded once and reused, so onStart only restarts the same Animation object.
		titleAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.trans_up);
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
	protected void onStart() {
		super.onStart();

		// onStart runs after onCreate and on each return to the screen, so the title slides up
		// each time it becomes visible.
		titleView.startAnimation(titleAnimation);
	}

	
}
