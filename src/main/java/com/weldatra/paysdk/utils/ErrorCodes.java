package com.weldatra.paysdk.utils;

/** Text for a server code, used when the server sent no msg. */
public class ErrorCodes {

    public static String getMessage(int code) {
        return "支付查询失败，错误码：" + code;
    }
}
