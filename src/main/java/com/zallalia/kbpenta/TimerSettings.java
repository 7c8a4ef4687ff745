/*
 * Carries the settings of one timer interval between Android components as a Parcelable: durations
 * in milliseconds, metronome rate, display name and colour, a switch-signal flag and interval, the
 * interval type and the owning session id. writeToParcel and the Parcel constructor must handle
 * the fields in exactly the same order, and the interval type travels as its enum ordinal. The
 * copy constructor builds a second instance from the first one's getters.
 */
package com.zallalia.kbpenta;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallalia.kbpenta.model.IntervalType;

public class TimerSettings implements Parcelable {
	private long durationMillis;
	private boolean metronome;
	private boolean switchSignal;
	private long intervalMillis;
	private int rpm;
	private String name;
	private int color;
	private int switchSignalInterval;
	private IntervalType timerType;
	private int sessionId;
	
    public TimerSettings(long duration, long interval, int rpm, boolean metronome, String name, int color, boolean switchSignal, int switchSignalInterval, IntervalType timerType, int sessionId) {
        this.durationMillis = duration;
        this.intervalMillis = interval;
        this.rpm = rpm;
        this.metronome = metronome;
        this.name = name;
        this.color = color;
        this.switchSignal = switchSignal;
        this.switchSignalInterval = switchSignalInterval;
        this.timerType = timerType;
        this.sessionId = sessionId;
    }
    
    /**
     * Copies every field through the getters; the copy shares the name String and the type enum
     * constant, and both of these are immutable.
     */
    public TimerSettings(TimerSettings settings) {
        this.durationMillis = settings.getDurationMillis();
        this.intervalMillis = settings.getIntervalMillis();
        this.rpm = settings.getRpm();
        this.metronome = settings.isMetronome();
        this.name = settings.getName();
        this.color = settings.getColor();
        this.switchSignal = settings.isSwitchSignal();
        this.switchSignalInterval = settings.getSwitchSignalInterval();
        this.timerType = settings.getTimerType();
        this.sessionId = settings.getSessionId();
    }
    
	/**
	 * Reads the fields in the order writeToParcel wrote them: two longs first, then metronome and
	 * switchSignal as one byte each, where any non-zero byte means true.
	 */
	TimerSettings(Parcel in) {
        durationMillis = in.readLong();
        intervalMillis = in.readLong();
        metronome = (in.readByte() != 0);
        switchSignal = (in.readByte() != 0);
        rpm = in.readInt();
        name = in.readString();
        color = in.readInt();
        switchSignalInterval = in.readInt();
        // Turns the stored ordinal back into its constant, so reordering IntervalType constants
        // would change what an earlier parcel decodes to. An ordinal out of range throws
        // ArrayIndexOutOfBoundsException.
        timerType = IntervalType.values()[in.readInt()];
        sessionId = in.readInt();
    }
	
	public int getSessionId() {
		return this.sessionId;
	}
	
    public void setDurationMillis(long duration) {
        this.durationMillis = duration;
    }
    
    public void setMetronome(boolean metronome) {
    	this.metronome = metronome;
    }

	public String getName() {
		return this.name;
	}
	
	public long getIntervalMillis() {
		return this.intervalMillis;
	}
	
	public boolean isMetronome() {
		return this.metronome;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	public boolean isSwitchSignal() {
		return this.switchSignal;
	}

	public int getRpm() {
		return this.rpm;
	}

	public long getDurationMillis() {
		return this.durationMillis;
	}

	public int getColor() {
		return this.color;
	}

	public int getSwitchSignalInterval() {
		return this.switchSignalInterval;
	}

	public IntervalType getTimerType() {
		return this.timerType;
	}
	
	/**
	 * The write order here defines the parcel layout, so any new field must be written and read at
	 * the same position in both methods.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(durationMillis);
		dest.writeLong(intervalMillis);
		dest.writeByte((byte) (metronome ? 1 : 0));
		dest.writeByte((byte) (switchSignal ? 1 : 0));
		dest.writeInt(rpm);
		dest.writeString(name);
		dest.writeInt(color);
		dest.writeInt(switchSignalInterval);
		// A null timerType throws NullPointerException here.
		dest.writeInt(timerType.ordinal());
		dest.writeInt(sessionId);
	}
	
	/**
	 * Android looks up this public static CREATOR field by name when it rebuilds a TimerSettings
	 * from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new TimerSettingsCreator();
}
