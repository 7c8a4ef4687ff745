package com.zallalia.kbpenta.billing;
// SKELETON: to be written
public interface PurchaseFinishedListener { void onPurchaseFinished(InventoryResult result, Purchase purchase); }
