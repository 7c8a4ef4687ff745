// STAND-IN for the store's in-app billing service, which cannot be had here: told what the user owns.
package com.zallalia.kbpenta.billing;

/**
 * Told the result of an inventory query; the inventory is null when the query failed.
 */
public interface InventoryCallback {
	void onPremiumStatusChecked(InventoryResult result, Inventory inventory);
}
