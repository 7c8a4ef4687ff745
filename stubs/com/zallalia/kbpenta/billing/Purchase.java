// STAND-IN for the store's in-app billing service, which cannot be had here: one owned item.
package com.zallalia.kbpenta.billing;

/**
 * An item the user owns, with the developer payload the app sent when buying it.
 */
public class Purchase {
	private final String sku;
	private final String developerPayload;

	public Purchase(String sku, String developerPayload) {
		this.sku = sku;
		this.developerPayload = developerPayload;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
