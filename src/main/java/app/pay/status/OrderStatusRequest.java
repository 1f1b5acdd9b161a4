/*
 * Sends payment POST requests through one shared HttpUtils and reports their outcome to the
 * caller's Handler as a Message code and text. queryOrderStatus starts an order-status query. Its
 * StatusCallback can call queryOrderStatus again through delayed tasks, so one instance carries
 * retryCount and isPolling across the whole polling chain. requestOrderStatus sends a separate
 * report whose reply only clears the requesting flag.
 */
package app.pay.status;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.pay.core.config.ApiUrls;
import app.pay.core.http.ResponseUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bririnix.smartrefresh.layout.util.ConstantBean;
import com.weldatra.paysdk.utils.LogUtils;

import org.json.JSONObject;

public class OrderStatusRequest {
    Context context;
    Handler handler;
    HttpUtils httpUtils = new HttpUtils();
    /**
     * Shared by every query made through this instance. StatusCallback adds one for each
     * non-success answer and gives up once the count reaches 30.
     */
    int retryCount = 0;
    /**
     * True while a requestOrderStatus POST is outstanding, and cleared in both of its callbacks.
     */
    boolean requesting = false;
    boolean isPolling;

    public OrderStatusRequest(Handler handler, Context context) {
        // A null handler leaves the field null, and postMessage then drops every message.
        if (handler != null) this.handler = handler;
        this.context = context;
    }


    /**
     * The codes sent here are 404 for errors, 403 or 390 for success, and 391 for failure. Nothing
     * is sent when no handler was given.
     */
    final void postMessage(int what, Object obj) {
        final Message message = new Message();
        message.what = what;
        message.obj = obj;
        if (null != handler) {
            handler.sendMessage(message);
        }
    }

    public void requestOrderStatus(RequestParams requestParams) {
        // A call made while an earlier report is still in flight is dropped, not queued.
        if (!requesting) {
            requesting = true;
            // The target is always this fixed report URL, never the status-query URL.
            String url = ApiUrls.PAY_REPORT_URL;
            LogUtils.log("OrderStatusRequest", "fun#post url = " + url);
            httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    requesting = false;
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = ResponseUtils.getResult(responseInfo);
                    // A malformed reply only throws into the empty catch, so requesting is still
                    // cleared after it.
                    try {
                        // the response code is read but not acted on
                        new JSONObject(result).optInt("code");
                    } catch (Exception e) {
                    }
                    requesting = false;
                }
            });
        }
    }


    public void queryOrderStatus(String url, RequestParams requestParams, boolean checkDuplicate, String orderNo, boolean useAltCodes) {
        // skip a repeated query for the order that is already current
        if (checkDuplicate && ConstantBean.orderNo.equals(orderNo)) {
            return;
        }
        Log.d("urlfrom", "" + checkDuplicate);
        // This is recorded before the parameter check, so even a rejected call marks the order as
        // current, and a later duplicate-checked call for it returns early.
        ConstantBean.orderNo = orderNo;
        if (!TextUtils.isEmpty(url) && requestParams != null) {
            LogUtils.log("OrderStatusRequest", "fun#post url = " + url);
            httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new StatusCallback(this, useAltCodes, requestParams, url, orderNo));
        } else {
            LogUtils.log("OrderStatusRequest", "fun#post url is null add params is null");
            // No request is sent, and the handler gets 404 with a parameter-error text.
            postMessage(404, "参数异常");
        }
    }
}
