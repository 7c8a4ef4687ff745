package com.zallalia.kbpenta;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallalia.kbpenta.model.IntervalType;

/**
 * Timer configuration handed between components as a Parcelable.
 */
public class TimerSettings implements Parcelable {
	private long durationMillis;
	private boolean metronome;
	private boolean beep;
	private long intervalMillis;
	private int repeats;
	private String name;
	private int rpm;
	private int mode;
	private IntervalType timerType;
	private int sessionId;
	
    /**
     * Duration and interval are both long, so swapping those two arguments still compiles; the
     * order here also differs from the field order.
     */
    public TimerSettings(long duration, long interval, int repeats, boolean metronome, String name, int rpm, boolean beep, int mode, IntervalType timer, int sessionId) {
        this.durationMillis = duration;
        this.intervalMillis = interval;
        this.repeats = repeats;
        this.metronome = metronome;
        this.name = name;
        this.rpm = rpm;
        this.beep = beep;
        this.mode = mode;
        this.timerType = timer;
        this.sessionId = sessionId;
    }
    
    public TimerSettings(TimerSettings settings) {
        this.durationMillis = settings.getDurationMillis();
        this.intervalMillis = settings.getIntervalMillis();
        this.repeats = settings.getRepeats();
        this.metronome = settings.isMetronome();
        this.name = settings.getName();
        this.rpm = settings.getRpm();
        this.beep = settings.isBeep();
        this.mode = settings.getMode();
        this.timerType = settings.getTimerType();
        this.sessionId = settings.getSessionId();
    }
    
	/**
	 * Reads fields in exactly the order writeToParcel writes them. Moving one read shifts every
	 * later field. A nonzero byte means true.
	 */
	TimerSettings(Parcel in) {
        durationMillis = in.readLong();
        intervalMillis = in.readLong();
        metronome = (in.readByte() != 0);
        beep = (in.readByte() != 0);
        repeats = in.readInt();
        name = in.readString();
        rpm = in.readInt();
        mode = in.readInt();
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

	public boolean isBeep() {
		return this.beep;
	}

	public int getRepeats() {
		return this.repeats;
	}

	public long getDurationMillis() {
		return this.durationMillis;
	}

	public int getRpm() {
		return this.rpm;
	}

	public int getMode() {
		return this.mode;
	}

	public IntervalType getTimerType() {
		return this.timerType;
	}
	
	/**
	 * Keep this write order in step with the Parcel constructor, field for field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(durationMillis);
		dest.writeLong(intervalMillis);
		dest.writeByte((byte) (metronome ? 1 : 0));
		dest.writeByte((byte) (beep ? 1 : 0));
		dest.writeInt(repeats);
		dest.writeString(name);
		dest.writeInt(rpm);
		dest.writeInt(mode);
		dest.writeInt(timerType.ordinal());
		dest.writeInt(sessionId);
	}
	
	public static final Parcelable.Creator CREATOR = new TimerSettingsCreator();
}
