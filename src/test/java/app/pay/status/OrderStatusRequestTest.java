/*
 * Tests the order-status polling started by MCHPayActivity's pay button, and OrderStatusRequest
 * called on its own. One results list gets both kinds of outcome: the game's PayCallback adds "0"
 * or "-1", and the recorder handler adds each message as "what obj". Status and report requests
 * are counted from OrderStatusRequest's debug lines "fun#post url = ...", so these tests depend on
 * that exact log text.
 */
package app.pay.status;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.pay.TestHost;
import app.pay.core.config.ApiUrls;
import app.pay.model.PayManager;
import app.pay.server.PayServer;

import com.bririnix.smartrefresh.layout.util.ConstantBean;
import com.lidroid.xutils.http.RequestParams;
import com.sun.net.httpserver.HttpServer;
import com.weldatra.paysdk.activity.MCHPayActivity;
import com.weldatra.paysdk.utils.ErrorCodes;
import com.weldatra.paysdk.utils.ResourceUtils;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderStatusRequestTest {
    /** Answers every query with reply: replies that PayServer never gives. */
    private static HttpServer other;
    /**
     * volatile because the test thread writes it and the server's handler thread reads it; it is
     * set before each query sent to that server.
     */
    private static volatile String reply;
    /**
     * A fresh list per test, since JUnit makes a new instance for each test method.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Attached to the main looper, so messages are recorded only while TestHost.until idles it.
     */
    private final Handler recorder = new Handler(Looper.getMainLooper(), msg -> results.add(msg.what + " " + msg.obj));

    @BeforeClass
    public static void startServers() throws Exception {
        PayServer.start();
        // Port 0 lets the OS pick a free port, which is read back later from getAddress().
        other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        other.start();
    }

    /**
     * Logs in a verified user, pays 6.50 from a plain activity, builds the started MCHPayActivity
     * and presses pay; polling then advances only while TestHost.until runs.
     */
    private MCHPayActivity clickPayOnPayScreen() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        TestHost.login("1");
        PayManager.getInstance().pay(game, TestHost.order("6.50"), results::add);
        TestHost.until(() -> shadowOf(game).peekNextStartedActivity() != null);
        MCHPayActivity screen = Robolectric.buildActivity(MCHPayActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        screen.findViewById(ResourceUtils.getIdByName(screen, "btn_pay")).performClick();
        return screen;
    }

    private static long posts(String url) {
        // Counts only exact post lines for this url, so posts to other endpoints are not counted.
        return ShadowLog.getLogsForTag("OrderStatusRequest").stream().filter(log -> log.msg.equals("fun#post url = " + url)).count();
    }

    private static String logOf(String tag) {
        // Takes the first message under the tag, so it relies on each tag logging once per test.
        return ShadowLog.getLogsForTag(tag).get(0).msg;
    }

    @Test
    public void payButtonPollsUntilPaidThenReportsThePurchase() throws Exception {
        MCHPayActivity screen = clickPayOnPayScreen();
        assertEquals("金币", TestHost.text(screen, "tv_product"));
        assertEquals("¥6.50", TestHost.text(screen, "tv_price"));
        assertEquals("6.50", ConstantBean.pay_amount);
        // After three unpaid answers nothing has been reported yet: polling goes on while the
        // server says wait.
        TestHost.until(() -> posts(ApiUrls.ORDER_STATUS_URL) == 3);
        assertTrue(results.isEmpty());
        // ConstantBean.orderNo must hold the order number being polled; marking it paid makes the
        // next status answer success.
        PayServer.markPaid(ConstantBean.orderNo);
        TestHost.until(() -> !results.isEmpty());
        assertEquals("[0]", results.toString());
        assertTrue(screen.isFinishing());
        // One more virtual second lets the after-payment reports run before their logs are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("60金币,金币,ext,1,,¥,true,6", logOf("GameReportHelper"));
        // 650 is the 6.50 price times 100, while PurchaseTracker gets 6.5 and OrderReporter the
        // whole part, 6.
        assertEquals("60金币,金币,ext,1,支付,CNY,650,true", logOf("ActionUtils"));
        assertEquals("6.5", logOf("PurchaseTracker"));
        assertEquals("u1,ext,金币,6", logOf("OrderReporter"));
        // This test sets no MCH_REPORT_KEY, so nothing is posted to the report endpoint.
        assertEquals(0, posts(ApiUrls.PAY_REPORT_URL));
    }

    @Test
    public void reportKeyAlsoSendsThePayReport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("MCH_REPORT_KEY", "key");
        // The package info is changed in place, so ReportConfig reads the key from the app's
        // meta-data on its next lookup.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        clickPayOnPayScreen();
        PayServer.markPaid(ConstantBean.orderNo);
        // Waits for both the single report post and the PayCallback result.
        TestHost.until(() -> posts(ApiUrls.PAY_REPORT_URL) == 1 && !results.isEmpty());
        assertEquals("[0]", results.toString());
    }

    @Test
    public void neverPaidFailsAfterThirtyAnswers() throws Exception {
        clickPayOnPayScreen();
        // The order is never marked paid, so polling stops by itself after 30 status posts with
        // the failure toast and "-1".
        TestHost.until(() -> !results.isEmpty());
        assertEquals("[-1]", results.toString());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(30, posts(ApiUrls.ORDER_STATUS_URL));
    }

    private void query(String url, RequestParams params, boolean checkDuplicate, String orderNo, boolean useAltCodes) {
        new OrderStatusRequest(recorder, RuntimeEnvironment.getApplication()).queryOrderStatus(url, params, checkDuplicate, orderNo, useAltCodes);
    }

    @Test
    public void badInputsFailuresAndOtherRepliesEndTheQuery() throws Exception {
        String otherUrl = "http://127.0.0.1:" + other.getAddress().getPort() + "/";
        // An empty url and null params each give 404 with the parameter-error text, and neither
        // sends a request.
        query("", new RequestParams(), false, "A1", false);
        query(ApiUrls.ORDER_STATUS_URL, null, false, "A2", false);
        // checkDuplicate true with A2, used just above, sends and reports nothing; that is why
        // three results follow the A3 query and no status post is logged.
        query(ApiUrls.ORDER_STATUS_URL, new RequestParams(), true, "A2", false);
        assertEquals(0, posts(ApiUrls.ORDER_STATUS_URL));
        // Port 1 refuses the connection, which gives 404 with the network-error text.
        query("http://127.0.0.1:1/", new RequestParams(), false, "A3", false);
        TestHost.until(() -> results.size() == 3);
        // A body that is not JSON gives 404 with the parse-error text.
        reply = "<html>";
        query(otherUrl, new RequestParams(), false, "A4", false);
        TestHost.until(() -> results.size() == 4);
        // A non-200 code that comes with a msg gives 404 carrying that msg.
        reply = "{\"code\":1001,\"msg\":\"订单不存在\"}";
        query(otherUrl, new RequestParams(), false, "A5", false);
        TestHost.until(() -> results.size() == 5);
        // The same code without a msg, but with useAltCodes true, gives 391 with ErrorCodes' text
        // for 1001.
        reply = "{\"code\":1001}";
        query(otherUrl, new RequestParams(), false, "A6", true);
        TestHost.until(() -> results.size() == 6);
        assertEquals("[404 参数异常, 404 参数异常, 404 网络异常, 404 数据解析异常, 404 订单不存在, 391 "
                + ErrorCodes.getMessage(1001) + "]", results.toString());
    }
}
