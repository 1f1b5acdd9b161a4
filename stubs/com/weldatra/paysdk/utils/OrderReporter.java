// Stand-in for a channel's ad reporter, not rebuilt: it logs what it gets.
package com.weldatra.paysdk.utils;

import android.util.Log;

public class OrderReporter {

    public static OrderReporter getInstance() {
        return new OrderReporter();
    }

    public void reportOrder(String userId, String extendInfo, String productName, int money) {
        Log.d("OrderReporter", "" + userId + "," + extendInfo + "," + productName + "," + money);
    }
}
