package com.zallalia.kbpenta.setup;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.zallalia.kbpenta.billing.BillingHelper;
import com.zallalia.kbpenta.billing.InventoryCallback;
import com.zallalia.kbpenta.billing.Purchase;
import com.zallalia.kbpenta.listeners.TimerListener;
import com.zallalia.kbpenta.views.CustomTimerSetupView;

// SKELETON: to be written
public class CustomTimerSetupFragment extends Fragment implements TimerListener {
	Context context;
	int rounds;
	TextView roundsText;
	boolean premium;
	BillingHelper billingHelper;
	InventoryCallback inventoryListener;
	void saveTimer(String name) { }
	void loadTimer(int id) { }
	void confirmDelete(int id) { }
	void clearTimers() { }
	void updateTotalTime() { }
	void updateStartButton() { }
	void purchasePremium() { }
	void showPremiumDialog() { }
	boolean verifyPurchase(Purchase p) { return false; }
	public void onTimeChanged() { }
	public void onTrash(CustomTimerSetupView v) { }
	public void onUp(CustomTimerSetupView v) { }
	public void onDown(CustomTimerSetupView v) { }
}
