/*
 * Shows five timer setup views and saves each one's settings whenever the fragment pauses. On the
 * start button it launches the timer activity with an interleaved list of intervals. onCreateView
 * must run first, because it fills the view list that the other methods read. The intervals go out
 * as numbered intent extras, with exercise and rest alternating, so the receiving activity
 * rebuilds them by index.
 */
package com.zallalia.kbpenta.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zallalia.kbpenta.R;
import com.zallalia.kbpenta.activities.TimerActivity;
import com.zallalia.kbpenta.model.IntervalType;
import com.zallalia.kbpenta.views.TimerSetupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment which will help user to setup 5 different timers
 */
public class TimerSetupFragment extends Fragment implements View.OnClickListener {

	private Context context;
	private Button startButton;
	private List<TimerSetupView> timerSetupViews;
	private View rootView;

	/**
	 * Asks each setup view to store its own settings; onPause calls this.
	 */
	private void refreshTimerSetups() {
		for (TimerSetupView timerSetupView : timerSetupViews) {
			timerSetupView.saveSettings();
		}
	}

	private void startTimers() {
		Intent i = new Intent(context, TimerActivity.class);
		// timersCount is the extra index, and it runs ahead of j because a rest interval is
		// inserted after every exercise except the last. With five views, the exercises get
		// indices 0, 2, 4, 6 and 8, and the rests get 1, 3, 5 and 7.
		int timersCount = 0;
		for (int j = 0; j < timerSetupViews.size(); j++) {
			i.putExtra("timer_" + timersCount + "_rpm", timerSetupViews.get(j).getRpm());
			i.putExtra("timer_" + timersCount + "_metronome", timerSetupViews.get(j).isMetronomeOn());
			i.putExtra("timer_" + timersCount + "_name", timerSetupViews.get(j).getExerciseName());
			i.putExtra("timer_" + timersCount + "_millis", timerSetupViews.get(j).getMillis());
			i.putExtra("timer_" + timersCount + "_type", IntervalType.EXERCISE);
			timersCount++;
			if (j < (timerSetupViews.size() - 1)) {
				i.putExtra("timer_" + timersCount + "_rpm", 0);
				i.putExtra("timer_" + timersCount + "_metronome", false);
				i.putExtra("timer_" + timersCount + "_name", timerSetupViews.get(j + 1).getExerciseName());
				// Rest intervals are fixed at 5 * 60 * 1000 = 300000 ms, with no metronome and an
				// rpm of 0.
				i.putExtra("timer_" + timersCount + "_millis", 5 * 60 * 1000l);
				i.putExtra("timer_" + timersCount + "_type", IntervalType.REST);
				timersCount++;
			}
		}
		// Set different rest timers to be Exercise names of next timer
		i.putExtra("numOfTimers", timerSetupViews.size() * 2 - 1);
		// rounds is passed as 0. The interval count above equals the final timersCount, 5 * 2 - 1
		// = 9 for five views.
		i.putExtra("rounds", 0);
		startActivity(i);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_full_timer_setup, container, false);
		context = getActivity();
		startButton = (Button) rootView.findViewById(R.id.btnStartTimer);
		startButton.setOnClickListener(this);

		timerSetupViews = new ArrayList<TimerSetupView>();
		timerSetupViews.add((TimerSetupView) rootView.findViewById(R.id.timerSetupView1));
		timerSetupViews.add((TimerSetupView) rootView.findViewById(R.id.timerSetupView2));
		timerSetupViews.add((TimerSetupView) rootView.findViewById(R.id.timerSetupView3));
		timerSetupViews.add((TimerSetupView) rootView.findViewById(R.id.timerSetupView4));
		timerSetupViews.add((TimerSetupView) rootView.findViewById(R.id.timerSetupView5));
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		refreshTimerSetups();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnStartTimer:
			startTimers();
			break;
		default:
			break;
		}
	}

}
