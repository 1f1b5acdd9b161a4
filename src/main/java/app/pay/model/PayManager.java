/*
 * Runs a payment from one shared instance: pay checks login, stores the order and callback,
 * reports the event, shows a loading dialog and, one second later, gives the main-thread handler
 * to PayCheckProcess. That handler closes the dialog, then opens the real-name dialog or the
 * payment activity for code 340, or shows a toast for code 341.
 */
package app.pay.model;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.pay.core.user.UserManager;
import app.pay.sdk.http.process.PayCheckProcess;

import com.weldatra.open.ApiCallback;
import com.weldatra.open.OrderInfo;
import com.weldatra.open.PayCallback;
import com.weldatra.open.ToastUtil;
import com.weldatra.paysdk.activity.MCHPayActivity;
import com.weldatra.paysdk.dialog.LoadingDialog;
import com.weldatra.paysdk.dialog.realname.RealNameAuthDialog;
import com.weldatra.paysdk.utils.LogUtils;
import com.weldatra.paysdk.utils.PayEventReporter;
import com.weldatra.paysdk.utils.ResourceUtils;
import com.weldatra.paysdk.utils.StringUtils;

import java.math.BigDecimal;

public class PayManager {

    private static PayManager instance;
    private Context context;
    /**
     * Replaced by each pay call that passes the login check, and stays null until the first one
     * does.
     */
    private OrderInfo orderInfo = null;
    private PayCallback payCallback;
    private LoadingDialog loadingDialog;


    /**
     * Bound to the main looper, so the dialogs, activity start and toast here run on the UI thread
     * whichever thread sends the message.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Runs before the switch, so the loading dialog closes even for a message code that no
            // case handles.
            dismissDialog();
            switch (msg.what) {
                case 340:
                    PayCheckResult payInfo = (PayCheckResult) msg.obj;
                    if (payInfo.getRealNameFlag() == 1
                            && UserManager.getInstance().loginUser.getRealNameStatus().equals("0")) {
                        // 开了实名认证支付，当前帐号没认证，弹出认证框
                        LogUtils.log("MCPayModel", "开了实名认证支付，当前帐号没认证，弹出认证框");
                        RealNameAuthDialog dialog = new RealNameAuthDialog(context,
                                ResourceUtils.getResourceId(context, "style", "mch_MCSelectPTBTypeDialog"),
                                payInfo.getAuthData(), true);
                        dialog.show();
                    } else {

                        Intent intent = new Intent(context, MCHPayActivity.class);
                        context.startActivity(intent);
                    }

                    break;
                case 341:
                    // The text is shown only when it is non-empty and a context is held; msg.obj
                    // must not be null, since toString is called on it.
                    if (!StringUtils.isEmpty(msg.obj.toString())) {
                        if (context != null) {
                            ToastUtil.show(context, msg.obj.toString());
                        }
                    }
                    break;
            }

        }
    };

    private PayManager() {

    }

    /**
     * 安全验证Dialog
     *
     * @param context
     */
    private void showSecurityDialog(Context context) {
        // Built with the context of this pay; dismissDialog() drops it once the result is in.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context,
                    ResourceUtils.getResourceId(context, "style", "mch_MCCustomDialog"));
        }
        loadingDialog.setTitle("安全验证");
        loadingDialog.show();
    }

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }

        return instance;
    }

    private void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public PayCallback getPayCallback(String tradeNO, String price) {

        return payCallback;

    }

    public void pay(final Context context, OrderInfo orderInfo, PayCallback payCallback) {
        this.context = context;
        // The context is stored before this check but the order and callback are not, so a call
        // made while logged out keeps the earlier ones.
        if (StringUtils.isEmpty(UserManager.getInstance().getUserId())) {
            ToastUtil.show(context, "用户未登录");
            return;
        }

        this.payCallback = payCallback;

        this.orderInfo = orderInfo;
        // Takes the price from ApiCallback.order(), not from the orderInfo argument, and drops the
        // fraction, so "12.99" is reported as 12.
        final int pmoney = new BigDecimal(ApiCallback.order().getGoodsPriceYuan()).toBigInteger()
                .intValue();

        PayEventReporter.getInstance()
                .report(UserManager.getInstance().getUserId(), orderInfo.getExtendInfo(), orderInfo.getProductName(), pmoney);
        showSecurityDialog(context);
        // new Handler() uses the calling thread's looper, so pay must be called from a thread that
        // has one, such as the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                PayCheckProcess payCheckProcess = new PayCheckProcess(context);
                // Hands over the main-looper field, not the local handler, so results reach
                // handleMessage above.
                payCheckProcess.post(PayManager.this.handler);

            }
        }, 1000);


    }
}
