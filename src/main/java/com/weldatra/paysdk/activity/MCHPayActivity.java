/*
 * Reads the current order from PayManager in onCreate and shows its name and "¥"-prefixed price.
 * Each press of the pay button makes a fresh order number and hands polling to OrderStatusRequest
 * along with this activity's main-looper handler. That handler maps 403 to PayCallback "0" and
 * closes the screen, and maps 404 to a toast of the message text plus "-1".
 */
package com.weldatra.paysdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import app.pay.core.config.ApiUrls;
import app.pay.core.user.UserManager;
import app.pay.model.PayManager;
import app.pay.status.OrderStatusRequest;

import com.bririnix.smartrefresh.layout.util.ConstantBean;
import com.lidroid.xutils.http.RequestParams;
import com.weldatra.open.OrderInfo;
import com.weldatra.open.PayCallback;
import com.weldatra.open.ToastUtil;
import com.weldatra.paysdk.utils.ResourceUtils;

/** The pay screen: shows the order and, on its pay button, polls the order's status until it is paid (403) or failed (404). */
public class MCHPayActivity extends FragmentActivity {

    private OrderInfo orderInfo;
    /**
     * Null until the first press; the handler passes it, with the price, to PayManager to find the
     * PayCallback.
     */
    private String orderNo;

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The callback is looked up again on each message from the latest order number and
            // price; codes other than 403 and 404 are ignored.
            PayCallback payCallback = PayManager.getInstance().getPayCallback(orderNo, orderInfo.getGoodsPriceYuan());
            switch (msg.what) {
                case 403:
                    payCallback.callback("0");
                    finish();
                    break;
                // On failure the screen stays open, so another press polls again under a new order
                // number.
                case 404:
                    ToastUtil.show(MCHPayActivity.this, msg.obj.toString());
                    payCallback.callback("-1");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "mch_activity_pay"));
        orderInfo = PayManager.getInstance().getOrderInfo();
        ((TextView) findViewById(ResourceUtils.getIdByName(this, "tv_product"))).setText(orderInfo.getProductName());
        ((TextView) findViewById(ResourceUtils.getIdByName(this, "tv_price"))).setText("¥" + orderInfo.getGoodsPriceYuan());
        findViewById(ResourceUtils.getIdByName(this, "btn_pay")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private void pay() {
        // The status test reads the price back from ConstantBean.pay_amount, e.g. "6.50".
        ConstantBean.pay_amount = orderInfo.getGoodsPriceYuan();
        // The order number is "MCH" followed by the current epoch milliseconds; e.g. 1234 ms gives
        // "MCH1234".
        orderNo = "MCH" + System.currentTimeMillis();
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_id", UserManager.getInstance().getUserId());
        params.addBodyParameter("order_no", orderNo);
        // The status test names the two flags checkDuplicate (true here) and useAltCodes (false
        // here).
        new OrderStatusRequest(handler, this).queryOrderStatus(ApiUrls.ORDER_STATUS_URL, params, true, orderNo, false);
    }
}
