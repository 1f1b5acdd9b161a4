// Stand-in for an ad attribution SDK's purchase action, not rebuilt: it logs what it gets.
package com.qq.gdt.action;

import android.util.Log;

public class ActionUtils {

    public static void onPurchase(String type, String name, String id, int num, String channel, String currency,
                                  int value, boolean isSuccess) {
        Log.d("ActionUtils", type + "," + name + "," + id + "," + num + "," + channel + "," + currency + "," + value + "," + isSuccess);
    }
}
