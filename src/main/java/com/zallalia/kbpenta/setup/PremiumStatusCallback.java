/*
 * Recomputes the premium flag from a loaded inventory and refreshes the start button to match.
 */
package com.zallalia.kbpenta.setup;

import com.zallalia.kbpenta.billing.Inventory;
import com.zallalia.kbpenta.billing.InventoryCallback;
import com.zallalia.kbpenta.billing.InventoryResult;
import com.zallalia.kbpenta.billing.Purchase;

class PremiumStatusCallback implements InventoryCallback {
	final CustomTimerSetupFragment activity;
	PremiumStatusCallback(CustomTimerSetupFragment a) {
		activity = a;
	}

	@Override
	public void onPremiumStatusChecked(InventoryResult result, Inventory inV) {
		if (activity.billingHelper == null)
			return;
		if (result.isFailure()) {
			return;
		}

		Purchase purchase = inV.getPurchase("premium");
		// Premium is actively set to false when there is no "premium" purchase or verification
		// rejects it, so a stale true flag is reset.
		activity.premium = (purchase != null && activity.verifyPurchase(purchase));

		activity.updateStartButton();
	}
}
