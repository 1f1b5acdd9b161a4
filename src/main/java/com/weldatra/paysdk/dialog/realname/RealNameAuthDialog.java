/*
 * Shows authData as a tip, then on submit posts the user id with the typed name and ID number to
 * the real-name endpoint. A code 200 reply sets the shared LoginUser's status to "1", toasts
 * success and dismisses the dialog. Any other code, a parse error or a network failure only
 * toasts, so the dialog stays open for another try. The cancelable argument decides whether the
 * user can back out.
 */
package com.weldatra.paysdk.dialog.realname;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.pay.core.config.ApiUrls;
import app.pay.core.http.ResponseUtils;
import app.pay.core.user.UserManager;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.open.ToastUtil;
import com.weldatra.paysdk.utils.ResourceUtils;

import org.json.JSONObject;

/** Takes the user's name and ID number and sends them; on success the logged-in user is verified. */
public class RealNameAuthDialog extends Dialog {

    /**
     * PayManagerTest sees this text equal to the pay check's auth_data.
     */
    private String authData;

    public RealNameAuthDialog(Context context, int theme, String authData, boolean cancelable) {
        super(context, theme);
        this.authData = authData;
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is found by name at runtime, so every view name used below must exist in
        // mch_dialog_real_name.
        setContentView(ResourceUtils.getLayoutId(getContext(), "mch_dialog_real_name"));
        view("tv_tip").setText(authData);
        view("btn_submit").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Button and EditText both extend TextView, so one helper serves the tip, both inputs and the
     * submit button; the generic findViewById infers TextView from the return type.
     */
    private TextView view(String name) {
        return findViewById(ResourceUtils.getIdByName(getContext(), name));
    }

    private void submit() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_id", UserManager.getInstance().getUserId());
        // Name and ID go out exactly as typed with no local check, so the server alone decides
        // whether they are valid.
        params.addBodyParameter("real_name", view("edt_name").getText().toString());
        params.addBodyParameter("id_card", view("edt_id_card").getText().toString());
        new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiUrls.REAL_NAME_URL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(ResponseUtils.getResult(responseInfo));
                    if (object.optInt("code") == 200) {
                        // Status "1" is what lets the next pay skip this dialog even while the
                        // server still sends flag 1, as PayManagerTest shows.
                        UserManager.getInstance().loginUser.setRealNameStatus("1");
                        ToastUtil.show(getContext(), "认证成功");
                        dismiss();
                    } else {
                        // The dialog stays open so the user can correct and resubmit; e.g. a
                        // 4-character ID gets the server's refusal text and the status stays "0".
                        ToastUtil.show(getContext(), object.optString("msg"));
                    }
                } catch (Exception e) {
                    ToastUtil.show(getContext(), "数据解析异常");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.show(getContext(), "网络异常");
            }
        });
    }
}
