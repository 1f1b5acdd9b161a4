package app.pay;

import android.app.Activity;
import android.widget.TextView;

import app.pay.core.user.LoginUser;
import app.pay.core.user.UserManager;

import com.weldatra.open.OrderInfo;
import com.weldatra.paysdk.utils.ResourceUtils;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * Shared helpers for the Robolectric tests: waiting on background HTTP, logging in a fixed user,
 * building a fixed order and reading a view's text by resource name.
 */
public class TestHost {

    /** Lets HTTP answers reach the main looper, advancing virtual time a second a step, until done. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // At most 1500 steps, about 7.5 s of real sleep and 1500 s of virtual time. When time runs
        // out it returns quietly and leaves failure to the caller's next assertion.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            // The real sleep lets the HTTP thread finish; idling then runs what it posted and any
            // delayed messages now due.
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    public static void login(String realNameStatus) {
        UserManager.getInstance().loginUser = new LoginUser();
        // "u1" and the order's "ext" and product name show up in the report logs the tests expect,
        // e.g. "u1,ext,金币,6".
        UserManager.getInstance().loginUser.setUserId("u1");
        UserManager.getInstance().loginUser.setRealNameStatus(realNameStatus);
    }

    public static OrderInfo order(String price) {
        OrderInfo order = new OrderInfo();
        order.setProductName("金币");
        order.setProductDesc("60金币");
        order.setExtendInfo("ext");
        order.setGoodsPriceYuan(price);
        return order;
    }

    public static String text(Activity activity, String name) {
        return ((TextView) activity.findViewById(ResourceUtils.getIdByName(activity, name))).getText().toString();
    }
}
