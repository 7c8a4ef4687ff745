/*
 * Mirrors TimerSetupView's metronome toggle into its package-visible metronomeOn field, which
 * saveSettings and isMetronomeOn read.
 */
package com.zallalia.kbpenta.views;

import android.widget.CompoundButton;

class TimerSetupToggleListener implements CompoundButton.OnCheckedChangeListener
{
	final TimerSetupView view;

	TimerSetupToggleListener(TimerSetupView view)
	{
		this.view = view;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		view.metronomeOn = isChecked;
	}
}
