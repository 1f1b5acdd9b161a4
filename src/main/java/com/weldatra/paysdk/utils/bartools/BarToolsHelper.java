/*
 * Keeps one shared helper whose activity is replaced on every getInstance call. init applies
 * full-screen immersive flags to that activity's decor view, and destroy drops the reference. Call
 * getInstance before each init, because init needs an activity to be set.
 */
package com.weldatra.paysdk.utils.bartools;

import android.app.Activity;
import android.view.View;

/** Puts one activity in immersive full screen, with status and navigation bars hidden. */
public class BarToolsHelper {

    private static BarToolsHelper instance;
    private Activity activity;

    public static BarToolsHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new BarToolsHelper();
        }
        instance.activity = activity;
        return instance;
    }

    public void init() {
        // IMMERSIVE_STICKY lets swiped-in bars hide again by themselves, and the LAYOUT flags lay
        // content out as if the bars were absent.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    public void destroy() {
        activity = null;
    }
}
