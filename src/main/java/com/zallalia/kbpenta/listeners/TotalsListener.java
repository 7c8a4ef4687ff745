package com.zallalia.kbpenta.listeners;

/**
 * Told when an exercise's values change, so the totals can be computed again.
 */
public interface TotalsListener {
	void updateTotals();
}
