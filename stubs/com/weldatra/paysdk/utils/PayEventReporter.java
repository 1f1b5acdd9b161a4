// Stand-in for a channel's ad reporter, not rebuilt: it logs what it gets.
package com.weldatra.paysdk.utils;

import android.util.Log;

public class PayEventReporter {

    public static PayEventReporter getInstance() {
        return new PayEventReporter();
    }

    public void report(String userId, String extendInfo, String productName, int money) {
        Log.d("PayEventReporter", "" + userId + "," + extendInfo + "," + productName + "," + money);
    }
}
