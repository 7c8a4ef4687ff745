package com.zallalia.kbpenta.billing;
// SKELETON: to be written
public class BillingHelper { public void queryInventory(boolean details, InventoryCallback callback) { } }
