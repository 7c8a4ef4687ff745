/*
 * Lists every saved workout as a ResultView card, rebuilding them from DatabaseHelper on create,
 * on each resume and after a delete. On screens whose shorter side exceeds 600 dp the cards are
 * laid out two per row; otherwise they form a single column. Each card's context menu items all
 * carry the card's view id. The chosen item is identified by its title and resolved back to its
 * card with findViewById to show the comment, share the session through ShareActivity, or confirm
 * and delete it.
 */
package com.zallalia.kbpenta.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallalia.kbpenta.DatabaseHelper;
import com.zallalia.kbpenta.R;
import com.zallalia.kbpenta.WorkoutSession;
import com.zallalia.kbpenta.views.ResultView;

import java.util.ArrayList;

public class HistoryActivity extends android.support.v7.app.ActionBarActivity {

	private LinearLayout container;
	private TextView emptyView;

	private void openActivity(Class c) {
		Intent i = new Intent(this, c);
		startActivity(i);
	}

	/**
	 * Package-private so dialog listeners in this package can call it; reloading afterwards
	 * removes the deleted card from the screen.
	 */
	void deleteWorkout(int id) {
		DatabaseHelper controller = new DatabaseHelper(this);
		controller.deleteSession(id);

		Toast.makeText(this, R.string.workout_removed, Toast.LENGTH_LONG).show();
		loadHistory();
	}

	private void showComment(String comment) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(R.string.history_comment_title);

		builder.setMessage(comment).setNeutralButton("OK",
				new HistoryCancelListener(this));

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void confirmDelete(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(R.string.history_delete_workout_title);
		builder.setMessage(R.string.history_delete_workout_message)
				.setCancelable(false)
				.setPositiveButton("Yes", new HistoryDeleteListener(this, id))
				.setNegativeButton("No", new HistoryDismissListener(this));

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Compares the shorter screen side in dp with 600: 1200x1920 px at density 2 gives 600 dp,
	 * which is not greater, so false.
	 */
	private boolean isTablet() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		float minimumDp = Math.min(metrics.widthPixels / metrics.density,
				metrics.heightPixels / metrics.density);

		if (minimumDp > 600) {
			return true;
		}

		return false;
	}

	private void loadHistory() {
		// loadHistory runs from both onCreate and onResume, so clearing first keeps cards from
		// appearing twice.
		container.removeAllViews();
		DatabaseHelper controller = new DatabaseHelper(this);
		ArrayList<WorkoutSession> sessions = controller.getSessions();

		LinearLayout childLayout = new LinearLayout(this);

		childLayout.setOrientation(LinearLayout.HORIZONTAL);
		if (isTablet()) {
			container.addView(childLayout);
		}

		// Counting down from Integer.MAX_VALUE gives every card a distinct id. Context menu items
		// reuse that id to find their card again.
		int uniqueId = Integer.MAX_VALUE;
		int i = 0;
		for (WorkoutSession s : sessions) {
			ResultView resultView = new ResultView(this);

			resultView.setResult(s);
			resultView.setId(uniqueId--);

			if (isTablet()) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT,
						1.0f);
				resultView.setLayoutParams(params);

				// Rows are started on even indexes: three sessions give rows [s0, s1] and [s2,
				// filler].
				if (i % 2 == 0) {
					childLayout = new LinearLayout(this);
					childLayout.setOrientation(LinearLayout.HORIZONTAL);
					container.addView(childLayout);
				}
				childLayout.addView(resultView);
				// With an odd count, the last row gets a weighted empty view so its single card
				// keeps half width instead of stretching.
				if (sessions.size() % 2 != 0 && i == sessions.size() - 1) {
					View lastEmpty = new View(this);
					LinearLayout.LayoutParams startParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT,
							1.0f);
					lastEmpty.setLayoutParams(startParams);
					childLayout.addView(lastEmpty);
				}
			} else {
				// setup container
				container.addView(resultView);
			}

			registerForContextMenu(resultView);

			i++;
		}

		// The placeholder text shows only when there are no sessions.
		emptyView
				.setVisibility(sessions.size() < 1 ? View.VISIBLE : View.INVISIBLE);

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.history_context_menu_header);

		// The comment item is offered only when the comment has non-whitespace text.
		if (((ResultView) v).getComment().trim().length() > 0) {
			menu.add(0, v.getId(), 0,
					R.string.history_context_menu_comment_item);
		}
		menu.add(0, v.getId(), 0, "Share result");
		menu.add(0, v.getId(), 0, R.string.history_context_menu_delete_item);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// All items share the card's id as item id, so the action is chosen by comparing titles;
		// changing a title string changes which branch matches.
		if (item.getTitle().toString().equals(getResources().getString(
				R.string.history_context_menu_delete_item))) {
			confirmDelete(((ResultView) findViewById(item.getItemId()))
					.getDbId());
			return true;
		} else if (item.getTitle().toString().equals(getResources().getString(
				R.string.history_context_menu_comment_item))) {
			showComment(((ResultView) findViewById(item.getItemId()))
					.getComment());
			return true;
		} else if (item.getTitle().toString().equals("Share result")) {
			WorkoutSession ws = ((ResultView) findViewById(item.getItemId()))
					.getResult();
			Intent i = new Intent(this, ShareActivity.class);
			// The whole session is passed as the "result" extra for ShareActivity to read.
			i.putExtra("result", ws);
			startActivity(i);
			return true;
		}

		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);

		container = (LinearLayout) findViewById(R.id.history_container);
		emptyView = (TextView) findViewById(R.id.history_empty_textview);
		loadHistory();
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
	protected void onResume() {
		super.onResume();
		// Reloading here picks up sessions saved from other screens when the user returns.
		loadHistory();
	}

}
