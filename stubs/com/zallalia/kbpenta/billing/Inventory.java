// STAND-IN for the store's in-app billing service, which cannot be had here: what the user owns.
package com.zallalia.kbpenta.billing;

import java.util.HashMap;

/**
 * The user's purchases by sku.
 */
public class Inventory {
	private final HashMap purchases = new HashMap();

	void addPurchase(Purchase purchase) {
		purchases.put(purchase.getSku(), purchase);
	}

	/**
	 * Null when the user does not own the sku.
	 */
	public Purchase getPurchase(String sku) {
		return (Purchase) purchases.get(sku);
	}
}
