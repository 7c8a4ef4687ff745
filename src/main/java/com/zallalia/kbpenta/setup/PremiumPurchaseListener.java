/*
 * Handles the end of an in-app purchase. It ignores the result when the fragment's billing helper
 * is gone, when the purchase failed, or when the fragment rejects the purchase. Otherwise it
 * unlocks premium for the "premium" SKU.
 */
package com.zallalia.kbpenta.setup;

import com.zallalia.kbpenta.Utils;
import com.zallalia.kbpenta.billing.InventoryResult;
import com.zallalia.kbpenta.billing.Purchase;
import com.zallalia.kbpenta.billing.PurchaseFinishedListener;

class PremiumPurchaseListener implements PurchaseFinishedListener {
	final CustomTimerSetupFragment activity;
	PremiumPurchaseListener(CustomTimerSetupFragment a) {
		activity = a;
	}
	// Callback for when a purchase is finished
	@Override
	public void onPurchaseFinished(InventoryResult result, Purchase purchase) {
		if (activity.billingHelper == null)
			return;
		if (result.isFailure()) {
			return;
		}
		if (!activity.verifyPurchase(purchase)) {
			return;
		}

        // Other SKUs that pass verification change nothing here.
        if (purchase.getSku().equals("premium")) {
			activity.premium = true;
			activity.updateStartButton();
            Utils.showMessage("Thank you for supporting by upgrading to premium! All features are enabled.", activity.context);
        }
	}
}
