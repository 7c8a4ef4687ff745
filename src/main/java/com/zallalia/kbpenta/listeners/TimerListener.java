package com.zallalia.kbpenta.listeners;

import com.zallalia.kbpenta.views.CustomTimerSetupView;

/**
 * Told of the edits made on a CustomTimerSetupView row.
 */
public interface TimerListener {
	void onTimeChanged();

	void onTrash(CustomTimerSetupView view);

	void onUp(CustomTimerSetupView view);

	void onDown(CustomTimerSetupView view);
}
