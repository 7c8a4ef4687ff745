/*
 * Robolectric tests of the history screen opened from the main screen. They check listing saved
 * workouts as cards, showing a comment, deleting through the long-press menu, sharing a result as
 * an image, and database backup, restore and reset. The @Before method seeds two sessions before
 * MainActivity starts, so HistoryActivity shows both. The pick helper opens a card's menu and
 * selects an item by its title.
 */
package com.zallalia.kbpenta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zallalia.kbpenta.activities.HistoryActivity;
import com.zallalia.kbpenta.activities.MainActivity;
import com.zallalia.kbpenta.activities.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	private DatabaseHelper db;
	private HistoryActivity activity;
	/**
	 * Container whose children are the workout cards.
	 */
	private ViewGroup cards;

	/**
	 * Saves a session with one CLEAN exercise whose other figures follow from reps: 100 gives 16
	 * and 300.0, and 50 gives 8 and 150.0.
	 */
	private void save(String date, String comment, int reps) {
		WorkoutSession session = new WorkoutSession();
		session.setDate(date);
		session.setComment(comment);
		session.addExercise("CLEAN", 24, reps, reps / 6, reps * 3f);
		db.saveSession(session);
	}

	@Before
	public void openFromHome() {
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		save("2024-01-05 09:05", "", 100);
		save("2024-03-07 09:05", "felt strong", 50);
		// Sessions are saved before any screen starts, so the history list shows both.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_btnHistory).performClick();
		activity = Robolectric.buildActivity(HistoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		cards = (ViewGroup) activity.findViewById(R.id.history_container);
	}

	/** Long-presses a card and picks an item of its context menu. */
	private void pick(View card, String title) {
		card.performLongClick();
		// The long-press menu is the latest dialog, an AlertDialog listing item titles. Each item
		// whose text equals title is clicked, and none is clicked if nothing matches.
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		for (int i = 0; i < menu.getListView().getCount(); i++)
			if (menu.getListView().getAdapter().getItem(i).toString().equals(title))
				shadowOf(menu.getListView()).performItemClick(i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsCommentsAndDeletesWorkouts() {
		assertEquals(2, cards.getChildCount());
		// Card 0 is the session saved second, the one with the later date string and the comment,
		// so the latest is listed first.
		pick(cards.getChildAt(0), "Show comment");
		assertEquals("felt strong", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// Deleting asks for confirmation, then removes both the card and the stored row.
		pick(cards.getChildAt(0), "Delete");
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.workout_removed), ShadowToast.getTextOfLatestToast());
		assertEquals(1, cards.getChildCount());
		assertEquals(1, db.getSessions().size());

		// Removing the last card reveals the empty-list text.
		pick(cards.getChildAt(0), "Delete");
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.history_empty_textview).getVisibility());
	}

	@Test
	public void sharesAWorkoutAsAnImageOrTellsOfAFailure() throws IOException {
		// Card 1 is the older session. The share screen is built from the intent the menu item
		// started.
		pick(cards.getChildAt(1), "Share result");
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		share.findViewById(R.id.share_layout).performClick();
		// The chooser wraps the send intent, whose stream extra points to the written image.
		Intent chooser = shadowOf(share).getNextStartedActivity();
		Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(image.getPath()).length() > 0);
		assertTrue(image.getPath().contains("/kbpenta/shared/result"));

		// A file where the folder should be makes the write fail.
		File folder = new File(image.getPath()).getParentFile();
		// The image is deleted first because File.delete does not remove a folder that still holds
		// files. createNewFile then puts a plain file at the folder's path.
		new File(image.getPath()).delete();
		folder.delete();
		folder.createNewFile();
		share.findViewById(R.id.share_layout).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ERROR!"));
	}

	@Test
	public void backsUpRestoresAndResetsTheDatabase() throws IOException {
		db.backupDatabase();
		// The backup taken before the delete brings both sessions back.
		db.deleteSession(1);
		db.restoreDatabase();
		assertEquals(2, db.getSessions().size());

		// Reset removes every workout but leaves two custom sessions.
		db.resetDatabase();
		assertEquals(0, db.getSessions().size());
		assertEquals(2, db.getCustomSessions().size());

		// Once this file is removed from external storage, restore is expected to throw
		// IOException.
		new File(Environment.getExternalStorageDirectory(), "kbpenta_backup.db").delete();
		try {
			db.restoreDatabase();
			// This AssertionError is not an IOException, so the catch below does not swallow it
			// and the test fails.
			throw new AssertionError("restored without a backup");
		} catch (IOException expected) {
		}
	}
}
