// STAND-IN for the store's in-app billing helper, which cannot be had here. It reaches no store: setup
// succeeds, the user owns nothing unless a test's own call says so, and every purchase attempt fails.
package com.zallalia.kbpenta.billing;

import android.app.Activity;
import android.content.Intent;

/**
 * Sets up billing, tells what the user owns and runs purchase flows.
 */
public class BillingHelper {
	/**
	 * What the user's store account owns. Nothing can be bought here, so only setOwnedPurchases fills it.
	 */
	private static Inventory account = new Inventory();
	private boolean setUp;

	/**
	 * Takes the app's key values as it hands them over; the stand-in checks no signatures with them.
	 */
	public BillingHelper(String firstValue, String secondValue) {
	}

	/**
	 * Gives the store account these purchases (none clears it). For a test's own call: nothing in
	 * the app calls it.
	 */
	public static void setOwnedPurchases(Purchase... purchases) {
		account = new Inventory();
		for (Purchase purchase : purchases)
			account.addPurchase(purchase);
	}

	public void startSetup(InventoryLoadedListener listener) {
		setUp = true;
		listener.onInventoryLoaded(new InventoryResult(InventoryResult.OK));
	}

	/**
	 * Tells the callback what the user owns; fails before setup and after dispose. No item details
	 * are to be had, whatever querySkuDetails asks.
	 */
	public void queryInventory(boolean querySkuDetails, InventoryCallback callback) {
		if (setUp)
			callback.onPremiumStatusChecked(new InventoryResult(InventoryResult.OK), account);
		else
			callback.onPremiumStatusChecked(new InventoryResult(InventoryResult.BILLING_UNAVAILABLE), null);
	}

	/**
	 * No store can take the payment, so the flow ends at once in a failure and no purchase.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener, String payload) {
		listener.onPurchaseFinished(new InventoryResult(InventoryResult.BILLING_UNAVAILABLE), null);
	}

	/**
	 * True when the result is that of a purchase screen this helper started; the stand-in starts none.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		setUp = false;
	}
}
