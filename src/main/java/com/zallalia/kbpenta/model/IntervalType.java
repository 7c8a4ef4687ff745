package com.zallalia.kbpenta.model;

/**
 * Kind of a timed interval: work or rest.
 */
public enum IntervalType {
	EXERCISE, REST
}
