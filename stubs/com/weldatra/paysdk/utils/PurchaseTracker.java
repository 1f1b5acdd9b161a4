// Stand-in for a channel's ad reporter, not rebuilt: it logs what it gets.
package com.weldatra.paysdk.utils;

import android.util.Log;

public class PurchaseTracker {

    public static PurchaseTracker getInstance() {
        return new PurchaseTracker();
    }

    public void onPurchase(double amount) {
        Log.d("PurchaseTracker", "" + amount);
    }
}
