/*
 * Copies each change of the metronome toggle into CustomTimerSetupView.metronomeOn, the field
 * isMetronomeOn returns.
 */
package com.zallalia.kbpenta.views;

import android.widget.CompoundButton;

class MetronomeToggleListener implements CompoundButton.OnCheckedChangeListener
{
	final CustomTimerSetupView view;

	MetronomeToggleListener(CustomTimerSetupView view)
	{
		this.view = view;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		view.metronomeOn = isChecked;
	}
}
