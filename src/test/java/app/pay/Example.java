/*
 * Runs the game-side flow once against the local pay server and prints each step instead of
 * asserting. The steps are: SDK init, the privacy screen used as the game activity, a logged-in
 * verified user, a pay call, the pay screen it opens, and one press of that screen's pay button.
 */
package app.pay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.pay.core.user.LoginUser;
import app.pay.core.user.UserManager;
import app.pay.model.PayManager;
import app.pay.server.PayServer;

import com.weldatra.open.MCApiFactory;
import com.weldatra.open.OrderInfo;
import com.weldatra.paysdk.activity.MCHNPrivacyDialogActivity;
import com.weldatra.paysdk.activity.MCHPayActivity;
import com.weldatra.paysdk.utils.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The game's part: mvn -B -q test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void game() throws Exception {
        PayServer.start();
        MCApiFactory.getMCApi().init(RuntimeEnvironment.getApplication());
        MCHNPrivacyDialogActivity game = Robolectric.buildActivity(MCHNPrivacyDialogActivity.class).setup().get();
        System.out.println("privacy: " + TestHost.text(game, "tv_content"));

        // Status "1" marks the user as verified, so the pay check leads straight to the pay screen
        // with no real-name dialog.
        UserManager.getInstance().loginUser = new LoginUser();
        UserManager.getInstance().loginUser.setUserId("10001");
        UserManager.getInstance().loginUser.setRealNameStatus("1");
        OrderInfo order = new OrderInfo();
        order.setProductName("60金币");
        order.setGoodsPriceYuan("6.00");
        String[] result = new String[1];
        PayManager.getInstance().pay(game, order, code -> result[0] = code);

        TestHost.until(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent started = shadowOf(game).getNextStartedActivity();
        System.out.println("started: " + started.getComponent().getClassName());
        // Robolectric only records startActivity, so the pay screen is built by hand from the
        // recorded intent.
        MCHPayActivity screen = Robolectric.buildActivity(MCHPayActivity.class, started).setup().get();
        System.out.println("pay screen: " + TestHost.text(screen, "tv_product") + " " + TestHost.text(screen, "tv_price"));
        screen.findViewById(ResourceUtils.getIdByName(screen, "btn_pay")).performClick();
        // No order is marked paid here, so polling runs until it gives up; OrderStatusRequestTest
        // expects that to end in the failure toast and "-1".
        TestHost.until(() -> result[0] != null);
        System.out.println("polling ended: " + ShadowToast.getTextOfLatestToast() + ", PayCallback got " + result[0]);
        PayServer.stop();
    }
}
