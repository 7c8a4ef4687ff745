// STAND-IN for the store's in-app billing service, which cannot be had here: the outcome of a billing call.
package com.zallalia.kbpenta.billing;

/**
 * Outcome of a billing call, given as the store's response code; 0 is success.
 */
public class InventoryResult {
	public static final int OK = 0;
	public static final int BILLING_UNAVAILABLE = 3;
	private final int response;

	public InventoryResult(int response) {
		this.response = response;
	}

	public boolean isSuccess() {
		return response == OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}
