package com.zallalia.kbpenta.billing;
// SKELETON: to be written
public interface InventoryLoadedListener { void onInventoryLoaded(InventoryResult result); }
