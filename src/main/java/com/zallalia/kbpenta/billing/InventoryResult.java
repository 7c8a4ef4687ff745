package com.zallalia.kbpenta.billing;
// SKELETON: to be written
public class InventoryResult { public boolean isSuccess() { return false; } public boolean isFailure() { return true; } }
