/*
 * Tests PayManager.pay against the local server. The cases are: reporting and the security check
 * before the pay screen, a toast only when nobody is logged in, the real-name dialog when the
 * server asks for it, and toasts for a refused check or an unreachable server. Each test starts
 * from a fresh plain activity, an unverified user u1 ("0") and real-name flag 0, so a pay that
 * passes the check opens MCHPayActivity.
 */
package app.pay.model;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import app.pay.TestHost;
import app.pay.core.user.UserManager;
import app.pay.server.PayServer;

import com.weldatra.paysdk.activity.MCHPayActivity;
import com.weldatra.paysdk.dialog.realname.RealNameAuthDialog;
import com.weldatra.paysdk.utils.ResourceUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // start() returns early if another test class has already started the server.
        PayServer.start();
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestHost.login("0");
        PayServer.setRealNameFlag(0);
    }

    private void pay(String price) {
        PayManager.getInstance().pay(activity, TestHost.order(price), code -> { });
    }

    private String awaitPayScreen() throws Exception {
        TestHost.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Taking the intent off the queue means a later wait in the same test sees only the next
        // start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private String awaitToast() throws Exception {
        TestHost.until(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        // Clearing the toast makes the next awaitToast wait for a new one instead of returning the
        // old text.
        ShadowToast.reset();
        return text;
    }

    @Test
    public void payReportsThenChecksSecurityAndOpensPayScreen() throws Exception {
        pay("6.50");
        // The report log is checked right after pay returns, before any HTTP reply arrives, so
        // reporting comes first; price 6.50 shows as 6.
        assertEquals("u1,ext,金币,6", ShadowLog.getLogsForTag("PayEventReporter").get(0).msg);
        // A loading dialog titled for the security check must be showing while the pay check is in
        // flight and hidden once the pay screen starts.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("安全验证", shadowOf(loading).getTitle());
        assertEquals(MCHPayActivity.class.getName(), awaitPayScreen());
        assertFalse(loading.isShowing());
        activity.finish();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        pay("6.50");
        // A second pay from a new activity must build its own loading dialog rather than reuse the
        // first.
        assertNotSame(loading, ShadowDialog.getLatestDialog());
        assertEquals(MCHPayActivity.class.getName(), awaitPayScreen());
    }

    @Test
    public void noLoginOnlyToasts() {
        // With no user logged in, pay must only toast: no report log and no dialog.
        UserManager.getInstance().loginUser = null;
        pay("6.50");
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("PayEventReporter").isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void realNameFlagAsksForAuthenticationUntilVerified() throws Exception {
        // Flag 1 with status "0" makes pay show RealNameAuthDialog, whose tip is the server's
        // auth_data.
        PayServer.setRealNameFlag(1);
        pay("6.50");
        TestHost.until(() -> ShadowDialog.getLatestDialog() instanceof RealNameAuthDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("支付前请先完成实名认证", field(dialog, "tv_tip").getText().toString());
        field(dialog, "edt_name").setText("张三");
        field(dialog, "edt_id_card").setText("1101");
        field(dialog, "btn_submit").performClick();
        // The 4-character ID is refused, so the status must stay "0".
        assertEquals("姓名或身份证号有误", awaitToast());
        assertEquals("0", UserManager.getInstance().loginUser.getRealNameStatus());
        field(dialog, "edt_id_card").setText("11010119900101123X");
        field(dialog, "btn_submit").performClick();
        // The 18-character ID passes, so the status turns "1" and the dialog closes.
        assertEquals("认证成功", awaitToast());
        assertEquals("1", UserManager.getInstance().loginUser.getRealNameStatus());
        assertFalse(dialog.isShowing());
        // The flag is still 1, yet this pay goes straight to the pay screen because the user is
        // now verified.
        pay("6.50");
        assertEquals(MCHPayActivity.class.getName(), awaitPayScreen());
    }

    private TextView field(Dialog dialog, String name) {
        // The ids are looked up through the activity, which shares the app package with the
        // dialog's layout.
        return dialog.findViewById(ResourceUtils.getIdByName(activity, name));
    }

    @Test
    public void refusedCheckOrServerDownToastsTheText() throws Exception {
        // Price "0" fails the server's amount check, and its msg is toasted.
        pay("0");
        assertEquals("订单金额错误", awaitToast());
        // With the server stopped the request fails to connect; finally restarts it so later tests
        // in this class still have a server.
        PayServer.stop();
        try {
            pay("6.50");
            assertEquals("网络异常", awaitToast());
        } finally {
            PayServer.start();
        }
    }
}
