// Stand-in for a channel's pay event reporter (an ad SDK), which is not rebuilt: it logs what it gets.
package com.weldatra.paysdk.utils;

import android.util.Log;

public class PayEventReporter {

    private static final PayEventReporter instance = new PayEventReporter();

    public static PayEventReporter getInstance() {
        return instance;
    }

    public void report(String userId, String extendInfo, String productName, int money) {
        Log.d("PayEventReporter", "report " + userId + "," + extendInfo + "," + productName + "," + money);
    }
}
