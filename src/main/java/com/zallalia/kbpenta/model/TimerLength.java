package com.zallalia.kbpenta.model;

/**
 * How long exercise names may be: SHORT abbreviates the long ones, LONG keeps them whole.
 */
public enum TimerLength {
	SHORT, LONG
}
