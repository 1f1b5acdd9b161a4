// Stand-in for xUtils 2's HttpUtils, which no registry here serves: the called member only.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

    /** Sends the form on a background thread and calls back on the main looper. */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        Handler main = new Handler(Looper.getMainLooper());
        // Each call starts its own thread and returns nothing, unlike xUtils 2, whose send returns
        // an HttpHandler that can cancel the request.
        new Thread(() -> {
            int status = 0;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method.name());
                connection.setDoOutput(true);
                connection.getOutputStream().write(params.encode().getBytes(StandardCharsets.UTF_8));
                status = connection.getResponseCode();
                if (status / 100 != 2) throw new HttpException(status, "HTTP " + status);
                T body = (T) new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                main.post(() -> callBack.onSuccess(new ResponseInfo<>(body)));
            } catch (Exception e) {
                HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(status, e.toString());
                main.post(() -> callBack.onFailure(error, error.getMessage()));
            }
        }).start();
    }
}
