// Stand-in for an ad attribution SDK's purchase event, not rebuilt: it logs what it gets.
package com.bytedance.applog.game;

import android.util.Log;

public class GameReportHelper {

    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency,
                                       boolean isSuccess, int amount) {
        Log.d("GameReportHelper", type + "," + name + "," + id + "," + num + "," + channel + "," + currency + "," + isSuccess + "," + amount);
    }
}
