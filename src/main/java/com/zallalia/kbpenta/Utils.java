/*
 * Groups static helpers: an id generator that is safe to call from several threads, a one-button
 * alert dialog, and a check for two store package names among installed packages.
 */
package com.zallalia.kbpenta;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.concurrent.atomic.AtomicInteger;

public class Utils {
	
	/**
	 * Holds the next id to hand out; it starts at 1 and is shared by all callers.
	 */
	private final static AtomicInteger counter = new AtomicInteger(1);
	
	
	// Hands out ids from 1 to 0xffffff, wrapping back to 1.
	public static int nextId() {
        // Retries until compareAndSet succeeds, so two threads never receive the same value from
        // one counter state. For example, when the counter holds 0xffffff, that value is returned
        // and 1 is stored for the next call.
        for(;;) {
            int res = counter.get();
            int next = res + 1;
            if (next > 0xffffff) next = 1;
            if (counter.compareAndSet(res, next)) return res;
        }
    }
	
	/**
	 * Shows the message with a single OK button, which only dismisses the dialog because its
	 * listener is null.
	 */
	public static void showMessage(String str, Context context) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setMessage(str);
		alertDialogBuilder.setNeutralButton("OK", null);
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	/**
	 * Scans installed packages, including those flagged as uninstalled, and returns true at the
	 * first one named com.google.market or com.android.vending.
	 */
	public static boolean isMarketInstalled(Activity context){
	        Application ctx = context.getApplication();
	        for(PackageInfo pkg : ctx.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES))
	        {
	            if(pkg.packageName.equals("com.google.market") || pkg.packageName.equals("com.android.vending"))
	            {
	                return true;
	            }
	        }
	        return false;
	} 
}
