package com.zallalia.kbpenta.billing;
// SKELETON: to be written
public interface InventoryCallback { void onPremiumStatusChecked(InventoryResult result, Inventory inventory); }
