package com.zallalia.kbpenta;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds TimerSettings from a Parcel through its Parcel constructor.
 */
class TimerSettingsCreator implements Parcelable.Creator {

	@Override
	public TimerSettings createFromParcel(Parcel in) {
		return new TimerSettings(in);
	}

	@Override
	public TimerSettings[] newArray(int size) {
		return new TimerSettings[size];
	}
}
