/*
 * Calls the calculator activity's updatePerformance whenever the checked button in the watched
 * radio group changes; the checked id is not used.
 */
package com.zallalia.kbpenta.activities;

import android.widget.RadioGroup;

class CalculatorRadioListener implements RadioGroup.OnCheckedChangeListener {
	final CalculatorActivity activity;
	CalculatorRadioListener(CalculatorActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.updatePerformance();
	}
}
