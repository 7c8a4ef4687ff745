package com.zallalia.kbpenta.billing;
// SKELETON: to be written
public class Purchase { public String getSku() { return null; } }
