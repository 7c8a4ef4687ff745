// STAND-IN for the store's in-app billing service, which cannot be had here: told when a purchase ends.
package com.zallalia.kbpenta.billing;

/**
 * Told how a purchase flow ended; the purchase is null when it failed.
 */
public interface PurchaseFinishedListener {
	void onPurchaseFinished(InventoryResult result, Purchase purchase);
}
