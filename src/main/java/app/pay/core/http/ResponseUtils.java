/*
 * Returns an xUtils response's body string unchanged.
 */
package app.pay.core.http;

import com.lidroid.xutils.http.ResponseInfo;

public class ResponseUtils {

    public static String getResult(ResponseInfo<String> responseInfo) {
        return responseInfo.result;
    }
}
