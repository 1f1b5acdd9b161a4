// Stand-in for an ad attribution SDK's purchase event, which is not rebuilt: it logs what it gets.
package com.bytedance.applog.game;

import android.util.Log;

public class GameReportHelper {

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Log.d("GameReportHelper", "onEventPurchase " + contentType + "," + contentName + "," + contentId + ","
                + contentNumber + "," + paymentChannel + "," + currency + "," + isSuccess + "," + currencyAmount);
    }
}
