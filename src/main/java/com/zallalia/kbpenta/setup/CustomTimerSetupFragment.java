/*
 * The rows in timersLayout are the only store of the interval list. Saving, starting and the total
 * all read the rows in display order, and loading rebuilds them. Each row reports its edits back
 * through the TimerListener callbacks to be moved, deleted or retotalled. rounds multiplies the
 * total and repeats the list on start. Billing is set up with the view and disposed with it, and
 * the premium flag decides whether the start button runs the session or offers the upgrade.
 */
package com.zallalia.kbpenta.setup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zallalia.kbpenta.ConfigValues;
import com.zallalia.kbpenta.CustomSession;
import com.zallalia.kbpenta.CustomTimer;
import com.zallalia.kbpenta.DatabaseHelper;
import com.zallalia.kbpenta.R;
import com.zallalia.kbpenta.Utils;
import com.zallalia.kbpenta.activities.TimerActivity;
import com.zallalia.kbpenta.billing.BillingHelper;
import com.zallalia.kbpenta.billing.InventoryCallback;
import com.zallalia.kbpenta.billing.Purchase;
import com.zallalia.kbpenta.listeners.TimerListener;
import com.zallalia.kbpenta.model.IntervalType;
import com.zallalia.kbpenta.views.CustomTimerSetupView;

import java.util.ArrayList;

/**
 * Fragment where the user builds a list of exercise and rest intervals, saves, loads and deletes it
 * as a named session and starts it for a number of rounds. Starting needs the premium purchase.
 */
public class CustomTimerSetupFragment extends Fragment implements TimerListener, View.OnClickListener {
	/**
	 * Request code for the purchase flow; onActivityResult passes that flow's result to the
	 * billing helper.
	 */
	private static final int PURCHASE_REQUEST = 10001;
	Context context;
	int rounds;
	TextView roundsText;
	/**
	 * Starts false; updateStartButton and showPremiumDialog read it.
	 */
	boolean premium;
	BillingHelper billingHelper;
	InventoryCallback inventoryListener;
	private DatabaseHelper db;
	private LinearLayout timersLayout;
	private TextView totalTimeText;
	private Button startButton;

	/**
	 * Adds a row with the timer's values at the end of the list.
	 */
	private void addTimer(CustomTimer timer) {
		CustomTimerSetupView view = new CustomTimerSetupView(context, null, timer.getType());
		view.setId(Utils.nextId());
		view.setExerciseName(timer.getName());
		view.setMillis(timer.getMillis());
		view.setRpm(timer.getRpm());
		view.setMetronome(timer.isMetronome());
		// The fragment listens to every row it adds, which is how trash, up, down and time edits
		// reach it.
		view.addListener(this);
		timersLayout.addView(view);
		// Arrows and total are refreshed for each added row, so loading n timers refreshes them n
		// times.
		updateArrows();
		updateTotalTime();
	}

	private CustomTimerSetupView timerAt(int index) {
		return (CustomTimerSetupView) timersLayout.getChildAt(index);
	}

	/**
	 * The first row hides up and the last hides down.
	 */
	private void updateArrows() {
		// With one row, i is both 0 and last, and only the up button is hidden because the first
		// branch wins. With no rows the loop does not run.
		int last = timersLayout.getChildCount() - 1;
		for (int i = 0; i <= last; i++) {
			if (i == 0)
				timerAt(i).hideUpButton();
			else if (i == last)
				timerAt(i).hideDownButton();
			else
				timerAt(i).showBothButtons();
		}
	}

	private void moveTimer(CustomTimerSetupView view, int step) {
		// A step of -1 moves the row up and 1 moves it down. A move past either end is ignored.
		int to = timersLayout.indexOfChild(view) + step;
		if (to < 0 || to >= timersLayout.getChildCount())
			return;
		// The later rows shift down after the removal, and to is then the index where the row ends
		// up. Moving the row at index 1 of a, b, c, d down removes it, then inserts it at 2,
		// giving a, c, b, d.
		timersLayout.removeView(view);
		timersLayout.addView(view, to);
		updateArrows();
	}

	/**
	 * Sends every interval of every round in order, each with the number of its round.
	 */
	private void startTimers() {
		Intent i = new Intent(context, TimerActivity.class);
		// timersCount keeps counting across rounds. With 3 rows and 2 rounds the extras run from
		// timer_0 to timer_5, and round 2 starts at timer_3.
		int timersCount = 0;
		for (int round = 1; round <= rounds; round++) {
			for (int j = 0; j < timersLayout.getChildCount(); j++) {
				CustomTimerSetupView view = timerAt(j);
				i.putExtra("timer_" + timersCount + "_rpm", view.getRpm());
				i.putExtra("timer_" + timersCount + "_metronome", view.isMetronomeOn());
				i.putExtra("timer_" + timersCount + "_name", view.getExerciseName());
				i.putExtra("timer_" + timersCount + "_millis", view.getMillis());
				i.putExtra("timer_" + timersCount + "_type", view.getTimerType());
				i.putExtra("timer_" + timersCount + "_round", round);
				timersCount++;
			}
		}
		// numOfTimers is the number of timer_ key sets written above, numbered from 0.
		i.putExtra("numOfTimers", timersCount);
		i.putExtra("rounds", rounds);
		startActivity(i);
	}

	private void showRoundsDialog() {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(1);
		picker.setMaxValue(99);
		picker.setValue(rounds);
		new AlertDialog.Builder(context).setTitle(R.string.custom_rounds_title).setView(picker)
			.setPositiveButton(R.string.custom_ok, new RpmPickerListener(this, picker))
			.setNegativeButton(R.string.custom_cancel, new CancelDialogListener3(this)).show();
	}

	private void showSaveDialog() {
		View input = LayoutInflater.from(context).inflate(R.layout.dialog_comment, null);
		((TextView) input.findViewById(R.id.comment_title)).setText(R.string.custom_session_name);
		EditText nameField = (EditText) input.findViewById(R.id.comment_input);
		new AlertDialog.Builder(context).setView(input)
			.setPositiveButton(R.string.custom_save, new SessionNameSaveListener(this, nameField))
			.setNegativeButton(R.string.custom_cancel, new CancelDialogListener2(this)).show();
	}

	/**
	 * Lists the saved sessions: a tap loads one, a long press asks to delete it. The adapter's row
	 * ids are the positions, as the listeners need.
	 */
	private void showLoadDialog() {
		ArrayList sessions = db.getCustomSessions();
		ArrayList names = new ArrayList();
		for (Object session : sessions)
			names.add(((CustomSession) session).getName());
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, names));
		// The dialog is built before the listeners are attached so it can be handed to both of
		// them.
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.custom_load_title).setView(list).create();
		list.setOnItemClickListener(new SessionPickListener(this, sessions, dialog));
		list.setOnItemLongClickListener(new SessionLongPressListener(this, sessions, dialog));
		dialog.show();
	}

	void saveTimer(String name) {
		// Rows are copied in display order together with the current rounds, so the saved session
		// matches the list as shown.
		CustomSession session = new CustomSession(name);
		session.setRounds(rounds);
		for (int j = 0; j < timersLayout.getChildCount(); j++) {
			CustomTimerSetupView view = timerAt(j);
			session.addTimer(new CustomTimer(view.getExerciseName(), view.getMillis(), view.isMetronomeOn(), view.getRpm(), view.getTimerType()));
		}
		db.saveCustomSession(session);
	}

	/**
	 * Replaces the list and rounds with those of the saved session.
	 */
	void loadTimer(int id) {
		CustomSession session = db.getCustomSession(id);
		// An id with no session leaves the current list untouched.
		if (session == null)
			return;
		clearTimers();
		for (Object timer : session.getTimers())
			addTimer((CustomTimer) timer);
		// rounds is set after the rows are added, so each addTimer totalled with the old rounds.
		// The updateTotalTime below corrects the figure.
		rounds = session.getRounds();
		roundsText.setText("" + rounds);
		updateTotalTime();
	}

	void confirmDelete(int id) {
		new AlertDialog.Builder(context).setMessage(R.string.custom_delete_confirm)
			.setPositiveButton(R.string.postitive, new ChoiceClickListener(this, db, id))
			.setNegativeButton(R.string.negative, new CancelDialogListener4(this)).show();
	}

	void clearTimers() {
		timersLayout.removeAllViews();
		updateTotalTime();
	}

	/**
	 * All intervals times the rounds.
	 */
	void updateTotalTime() {
		long total = 0;
		for (int j = 0; j < timersLayout.getChildCount(); j++)
			total += timerAt(j).getMillis();
		// Rows of 60000 and 30000 ms with 3 rounds give 270000 ms, shown as 4 minutes and 30
		// seconds.
		total *= rounds;
		totalTimeText.setText(getString(R.string.custom_total_time, total / 1000 / 60, total / 1000 % 60));
	}

	/**
	 * Start runs the session once premium is owned; until then the button offers the upgrade.
	 */
	void updateStartButton() {
		startButton.setText(premium ? R.string.custom_start : R.string.custom_upgrade);
		// The listener is replaced, not added. The premium button calls onClick and starts the
		// timers; the locked one goes to ButtonClickListener.
		if (premium)
			startButton.setOnClickListener(this);
		else
			startButton.setOnClickListener(new ButtonClickListener(this));
	}

	/**
	 * Starts buying "premium" where the store is installed. The flow has answered before the posted
	 * runnable runs, which then explains the upgrade if the page is still locked.
	 */
	void purchasePremium() {
		// With no helper, which is the case after onDestroyView, or with no store installed, only
		// a message is shown.
		if (billingHelper == null || !Utils.isMarketInstalled(getActivity())) {
			Utils.showMessage(getString(R.string.custom_no_store), context);
			return;
		}
		// The package name is sent as the payload, which verifyPurchase later checks.
		billingHelper.launchPurchaseFlow(getActivity(), "premium", PURCHASE_REQUEST, new PremiumPurchaseListener(this), context.getPackageName());
		startButton.post(new DeferredActionRunnable(this));
	}

	void showPremiumDialog() {
		// There is nothing to explain once premium is owned.
		if (premium)
			return;
		new AlertDialog.Builder(context).setTitle(R.string.custom_premium_title).setMessage(R.string.custom_premium_message)
			.setPositiveButton(R.string.custom_try_again, new ReloadClickListener(this))
			.setNegativeButton(R.string.custom_cancel, new CancelDialogListener5(this)).show();
	}

	/**
	 * A purchase counts only when it carries the payload this app sends when buying.
	 */
	boolean verifyPurchase(Purchase p) {
		// The package name is the receiver, so a null payload gives false rather than an
		// exception.
		return context.getPackageName().equals(p.getDeveloperPayload());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_custom_timer_setup, container, false);
		context = getActivity();
		db = new DatabaseHelper(context);
		timersLayout = (LinearLayout) rootView.findViewById(R.id.customTimer_timers);
		roundsText = (TextView) rootView.findViewById(R.id.customTimer_rounds);
		totalTimeText = (TextView) rootView.findViewById(R.id.customTimer_totalTime);
		startButton = (Button) rootView.findViewById(R.id.customTimer_start);
		int[] buttons = { R.id.customTimer_addExercise, R.id.customTimer_addRest, R.id.customTimer_rounds, R.id.customTimer_save,
			R.id.customTimer_load, R.id.customTimer_clear };
		for (int id : buttons)
			rootView.findViewById(id).setOnClickListener(this);
		// rounds must be set before updateTotalTime, which multiplies by it.
		rounds = 1;
		roundsText.setText("" + rounds);
		updateTotalTime();
		// premium is read as it stands, false for a new fragment, so the button starts as the
		// upgrade offer.
		updateStartButton();

		// Once billing is set up, PremiumRefreshListener queries what the user owns and
		// PremiumStatusCallback unlocks start for a verified premium purchase.
		inventoryListener = new PremiumStatusCallback(this);
		// A new helper is made with each view and disposed in onDestroyView.
		billingHelper = new BillingHelper(ConfigValues.getFirstValue(), ConfigValues.getSecondValue());
		billingHelper.startSetup(new PremiumRefreshListener(this));
		return rootView;
	}

	/**
	 * TimerSetupTabsActivity forwards its results here; the billing helper takes its purchase's.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results the helper does not handle, and every result once it is gone, take the default
		// path.
		if (billingHelper == null || !billingHelper.handleActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (billingHelper != null)
			billingHelper.dispose();
		// Setting the helper to null lets purchasePremium and onActivityResult see that it is
		// gone.
		billingHelper = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.customTimer_addExercise:
			// An exercise row starts from a default CustomTimer. A rest row is 60 s named REST,
			// with the metronome off at 20 rpm.
			addTimer(new CustomTimer());
			break;
		case R.id.customTimer_addRest:
			addTimer(new CustomTimer("REST", 60 * 1000l, false, 20, IntervalType.REST));
			break;
		case R.id.customTimer_rounds:
			showRoundsDialog();
			break;
		case R.id.customTimer_save:
			showSaveDialog();
			break;
		case R.id.customTimer_load:
			showLoadDialog();
			break;
		case R.id.customTimer_clear:
			new AlertDialog.Builder(context).setMessage(R.string.custom_clear_confirm)
				.setPositiveButton(R.string.postitive, new ConfirmDialogListener(this))
				.setNegativeButton(R.string.negative, new CancelDialogListener(this)).show();
			break;
		case R.id.customTimer_start:
			// This is reached only when the button's listener is this fragment, which
			// updateStartButton sets only for premium. The start id is not among the ids wired in
			// onCreateView.
			startTimers();
			break;
		}
	}

	/**
	 * The total follows every time edit made in a row.
	 */
	public void onTimeChanged() {
		updateTotalTime();
	}

	public void onTrash(CustomTimerSetupView v) {
		// The arrows are redone because the new first or last row must hide its button.
		timersLayout.removeView(v);
		updateArrows();
		updateTotalTime();
	}

	public void onUp(CustomTimerSetupView v) {
		moveTimer(v, -1);
	}

	public void onDown(CustomTimerSetupView v) {
		moveTimer(v, 1);
	}
}
