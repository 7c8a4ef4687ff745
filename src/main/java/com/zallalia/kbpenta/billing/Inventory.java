package com.zallalia.kbpenta.billing;
// SKELETON: to be written
public class Inventory { public Purchase getPurchase(String sku) { return null; } }
