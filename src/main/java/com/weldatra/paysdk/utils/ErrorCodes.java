/*
 * Appends the numeric code to a fixed pay-query failure text, e.g. 1001 ends it with "1001".
 */
package com.weldatra.paysdk.utils;

public class ErrorCodes {

    public static String getMessage(int code) {
        return "支付查询失败，错误码：" + code;
    }
}
