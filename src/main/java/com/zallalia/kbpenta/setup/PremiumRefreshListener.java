/*
 * Runs after billing setup reports a result. On success it asks the billing helper for the items
 * the user owns and sends the answer to the fragment's inventory listener; on failure it does
 * nothing.
 */
package com.zallalia.kbpenta.setup;

import com.zallalia.kbpenta.billing.InventoryLoadedListener;
import com.zallalia.kbpenta.billing.InventoryResult;

class PremiumRefreshListener implements InventoryLoadedListener {
	final CustomTimerSetupFragment activity;
	PremiumRefreshListener(CustomTimerSetupFragment a) {
		activity = a;
	}

	// Once set up succeeded, query what the user owns
	@Override
	public void onInventoryLoaded(InventoryResult result) {

		if (!result.isSuccess()) {
			return;
		}

		if(activity.billingHelper != null)
			activity.billingHelper.queryInventory(false, activity.inventoryListener);
	}
}
