// STAND-IN for the store's in-app billing service, which cannot be had here: told when setup is done.
package com.zallalia.kbpenta.billing;

/**
 * Told how the billing setup went.
 */
public interface InventoryLoadedListener {
	void onInventoryLoaded(InventoryResult result);
}
