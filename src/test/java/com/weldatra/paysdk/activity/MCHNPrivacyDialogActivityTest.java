/*
 * Checks that the privacy activity, once MCApi is initialised with the application, does four
 * things: shows its fixed text, labels agree and refuse, sets the full-screen and hide-navigation
 * flags, and broadcasts NoticeClose when destroyed.
 */
package com.weldatra.paysdk.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.pay.TestHost;

import com.weldatra.open.MCApiFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MCHNPrivacyDialogActivityTest {

    @Test
    public void showsPrivacyTextFullScreenAndBroadcastsNoticeCloseOnDestroy() {
        MCApiFactory.getMCApi().init(RuntimeEnvironment.getApplication());
        ActivityController<MCHNPrivacyDialogActivity> controller =
                Robolectric.buildActivity(MCHNPrivacyDialogActivity.class).setup();
        MCHNPrivacyDialogActivity activity = controller.get();

        assertTrue(TestHost.text(activity, "tv_content").startsWith("亲爱的用户,感谢您体验本游戏。"));
        assertEquals("同意", TestHost.text(activity, "bt_agree"));
        assertEquals("不同意", TestHost.text(activity, "bt_refuse"));
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Each flag is tested with its own bitwise AND, so other set flags don't affect the check.
        assertTrue((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0 && (flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

        // Running the lifecycle through destroy is what sends the broadcast checked next, and it
        // must be the first broadcast recorded.
        controller.pause().stop().destroy();
        assertEquals("NoticeClose", shadowOf(RuntimeEnvironment.getApplication())
                .getBroadcastIntents().get(0).getAction());
    }
}
