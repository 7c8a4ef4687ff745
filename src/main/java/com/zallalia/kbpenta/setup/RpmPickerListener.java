/*
 * Dialog button handler that copies the number picker's current value into the fragment as the
 * round count, shows it in the rounds text, then recomputes the total time.
 */
package com.zallalia.kbpenta.setup;

import android.widget.NumberPicker;

class RpmPickerListener implements android.content.DialogInterface.OnClickListener {
    final CustomTimerSetupFragment activity;
    RpmPickerListener(CustomTimerSetupFragment a, NumberPicker p) {
        activity = a;
        picker = p;
    }

    private final NumberPicker picker;
    public void onClick(android.content.DialogInterface dialog, int which) {
        activity.roundsText.setText("" + picker.getValue());
        activity.rounds = picker.getValue();
        activity.updateTotalTime();
    }
}
