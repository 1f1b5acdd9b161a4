/*
 * Posts the logged-in user's id and the current order's price to the pay-check endpoint, then
 * turns the reply into one handler message. The price comes from ApiCallback.order(), so an order
 * must be set on PayManager before post() is called. The caller sees the result only through the
 * handler it passes in, and that handler gets exactly one message per call: on success, on a
 * refused check, on a parse error or on a network failure.
 */
package app.pay.sdk.http.process;

import android.content.Context;
import android.os.Handler;

import app.pay.core.config.ApiUrls;
import app.pay.core.http.ResponseUtils;
import app.pay.core.user.UserManager;
import app.pay.model.PayCheckResult;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.open.ApiCallback;

import org.json.JSONObject;

/** Asks the server whether this user may pay this order. The answer reaches the handler as 340 with a PayCheckResult, or as 341 with the text to show. */
public class PayCheckProcess {
    Context context;

    public PayCheckProcess(Context context) {
        this.context = context;
    }

    public void post(final Handler handler) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_id", UserManager.getInstance().getUserId());
        params.addBodyParameter("price", ApiCallback.order().getGoodsPriceYuan());
        new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiUrls.PAY_CHECK_URL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(ResponseUtils.getResult(responseInfo));
                    // Only code 200 passes. Any other code, or a missing one (optInt gives 0),
                    // sends 341 with the server's msg, which optString turns into "" when msg is
                    // absent; e.g. price "0" gets code 1001 and its msg is toasted.
                    if (object.optInt("code") == 200) {
                        // getJSONObject throws when data is missing, and the catch below turns
                        // that into the parse-error text; a missing real_name_flag reads as 0.
                        JSONObject data = object.getJSONObject("data");
                        PayCheckResult result = new PayCheckResult();
                        result.setRealNameFlag(data.optInt("real_name_flag"));
                        result.setAuthData(data.optString("auth_data"));
                        handler.obtainMessage(340, result).sendToTarget();
                    } else {
                        handler.obtainMessage(341, object.optString("msg")).sendToTarget();
                    }
                } catch (Exception e) {
                    // Any exception here, including a body that is not JSON, gives the fixed
                    // parse-error text.
                    handler.obtainMessage(341, "数据解析异常").sendToTarget();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failures, such as a refused connection when the server is down, give
                // the fixed network-error text.
                handler.obtainMessage(341, "网络异常").sendToTarget();
            }
        });
    }
}
