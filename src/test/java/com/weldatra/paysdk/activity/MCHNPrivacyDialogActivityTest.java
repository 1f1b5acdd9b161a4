package com.weldatra.paysdk.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.utils.ResourceUtils;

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

        TextView content = activity.findViewById(ResourceUtils.getIdByName(activity, "tv_content"));
        assertTrue(content.getText().toString().startsWith("亲爱的用户,感谢您体验本游戏。"));
        assertEquals("同意", ((TextView) activity.findViewById(ResourceUtils.getIdByName(activity, "bt_agree"))).getText());
        assertEquals("不同意", ((TextView) activity.findViewById(ResourceUtils.getIdByName(activity, "bt_refuse"))).getText());
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0 && (flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

        controller.pause().stop().destroy();
        assertEquals("NoticeClose", shadowOf(RuntimeEnvironment.getApplication())
                .getBroadcastIntents().get(0).getAction());
    }
}
