/*
 * Handles each answer to an order-status query and drives the polling. A transport failure reports
 * 404 at once, with no retry. Code 200 with check_status success reports success and may send the
 * follow-up report through requestOrderStatus. One second later it passes the order's price and
 * details to several purchase-tracking calls. Any other answer except code 2000 raises the shared
 * retryCount and re-queries after 5 seconds until the count reaches 30, then reports failure.
 * useAltCodes selects 390 and 391 instead of 403 and 404 for those final messages.
 */
package app.pay.status;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.pay.core.http.ResponseUtils;
import app.pay.core.user.UserManager;

import com.bytedance.applog.game.GameReportHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bririnix.smartrefresh.layout.util.ConstantBean;
import com.weldatra.open.ApiCallback;
import com.weldatra.paysdk.utils.ErrorCodes;
import com.weldatra.paysdk.utils.LogUtils;
import com.weldatra.paysdk.utils.OrderReporter;
import com.weldatra.paysdk.utils.PurchaseTracker;
import com.weldatra.paysdk.utils.ReportConfig;
import com.qq.gdt.action.ActionUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

class StatusCallback extends RequestCallBack<String> {
    /**
     * The request fields are kept so that the retry tasks can replay exactly this query.
     */
    final boolean useAltCodes;
    final RequestParams requestParams;
    final String url;
    final String orderNo;
    final OrderStatusRequest orderStatusRequest;

    StatusCallback(OrderStatusRequest orderStatusRequest, boolean useAltCodes, RequestParams requestParams, String url, String orderNo) {
        this.orderStatusRequest = orderStatusRequest;
        this.useAltCodes = useAltCodes;
        this.requestParams = requestParams;
        this.url = url;
        this.orderNo = orderNo;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        LogUtils.log("OrderStatusRequest", "[onFailure] ExceptionCode:" + e.getExceptionCode());
        LogUtils.log("OrderStatusRequest", "onFailure" + s);
        orderStatusRequest.postMessage(404, "网络异常");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = ResponseUtils.getResult(responseInfo);

        try {
            JSONObject object = new JSONObject(result);
            int code = object.optInt("code");
            // Code 2000 sends no message and schedules no retry, so polling ends here.
            if (code == 2000) {
                // code 2000 needs no handling
            } else if (code == 200) {
                // getJSONObject throws when data is absent, which lands in the catch as a 404
                // parse error.
                JSONObject data = object.getJSONObject("data");
                String checkStatus = data.optString("check_status");

                // optString gives an empty string when check_status is absent, so that answer
                // counts as not yet paid and is retried.
                if (checkStatus.equals("success")) {
                    orderStatusRequest.isPolling = false;
                    if (useAltCodes) {
                        orderStatusRequest.postMessage(390, "支付成功");
                    } else {
                        orderStatusRequest.postMessage(403, "支付成功");
                    }

                    String bean_pay = ReportConfig.getInstance().getReportKey(orderStatusRequest.context);
                    String pay_type = ReportConfig.getInstance().getReportKey(orderStatusRequest.context);
                    String pay_versions = ReportConfig.getInstance().getReportVersion(orderStatusRequest.context);
                    // Both bean_pay and pay_type come from getReportKey, so in effect the report
                    // is sent when either the key or the version is non-empty.
                    if ((bean_pay != null && !bean_pay.equals("")) || (pay_type != null && !pay_type.equals("")) || (pay_versions != null && !pay_versions.equals(""))) {
                        orderStatusRequest.requestOrderStatus(requestParams);
                    }
                    // new Handler() binds to the current thread's Looper, which must exist for the
                    // delayed tracking calls to run.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BigDecimal bp = new BigDecimal(ApiCallback.order().getGoodsPriceYuan());
                            // toBigInteger truncates toward zero, so a price of 19.99 gives 19.
                            // These two calls therefore get whole yuan.
                            int money = bp.toBigInteger().intValue();
                            GameReportHelper.onEventPurchase(ApiCallback.order().getProductDesc(), ApiCallback.order().getProductName(), ApiCallback.order().getExtendInfo(), 1, "", "¥", true, money);
                            // pay_amount is parsed as a double here and again for the call below.
                            PurchaseTracker.getInstance().onPurchase(Double.valueOf(ConstantBean.pay_amount));
                            OrderReporter.getInstance().reportOrder(UserManager.getInstance().getUserId(), ApiCallback.order().getExtendInfo(), ApiCallback.order().getProductName(), money);
                            // pay_amount times 100, rounded to int: 19.99 gives 1999.
                            ActionUtils.onPurchase(ApiCallback.order().getProductDesc(), ApiCallback.order().getProductName(), ApiCallback.order().getExtendInfo(), 1, "支付", "CNY", ((int) Math.round(Double.valueOf(ConstantBean.pay_amount) * 100)), true);
                            Log.d("uploaddata", "" + Double.valueOf(ConstantBean.pay_amount) + "快手");
                            Log.d("uploaddata", "" + ApiCallback.order().getGoodsPriceYuan() + "抖音");
                            Log.d("uploaddata", "" + ((int) Math.round(Double.valueOf(ConstantBean.pay_amount) * 100)) + "广点通");
                            Log.d("uploaddata", "详情：" + ApiCallback.order().getProductDesc() + ",产品名称:" + ApiCallback.order().getProductName() + ",扩展：" + ApiCallback.order().getExtendInfo());
                        }
                    }, 1000);

                } else {
                    orderStatusRequest.retryCount++;
                    // Counting starts at 0, so the 30th non-success answer gives up, after 29
                    // retries spaced 5 seconds apart.
                    if (orderStatusRequest.retryCount >= 30) {
                        if (useAltCodes) {
                            orderStatusRequest.postMessage(391, "支付失败");
                        } else {
                            orderStatusRequest.postMessage(404, "支付失败");
                        }

                    } else {
                        // PollRetryTask holds this callback and re-queries with the same url,
                        // params and order.
                        new Handler().postDelayed(new PollRetryTask(this), 5000);
                    }
                }
            } else {
                orderStatusRequest.retryCount++;
                if (orderStatusRequest.retryCount >= 30) {
                    String msg = "";
                    // The server's msg is preferred, and ErrorCodes supplies a text for the
                    // numeric code when msg is empty.
                    if (!TextUtils.isEmpty(object.optString("msg"))) {
                        msg = object.optString("msg");
                    } else {
                        msg = ErrorCodes.getMessage(code);
                    }
                    LogUtils.log("OrderStatusRequest", "msg:" + msg);
                    if (useAltCodes) {
                        orderStatusRequest.postMessage(391, msg);
                    } else {
                        orderStatusRequest.postMessage(404, msg);
                    }

                    orderStatusRequest.isPolling = false;
                } else {
                    // The delay is the same as on the non-success path, but it is posted through
                    // PollDelayTask.
                    new Handler().postDelayed(new PollDelayTask(this), 5000);
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or from the success path reports 404 once, and no retry
            // is scheduled.
            orderStatusRequest.postMessage(404, "数据解析异常");
            LogUtils.log("OrderStatusRequest", "fun#post JSONException:" + e);
        }
    }
}
