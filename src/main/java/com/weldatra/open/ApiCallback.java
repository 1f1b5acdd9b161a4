/*
 * Hands SDK code, such as PayCheckProcess, the order currently held by PayManager.
 */
package com.weldatra.open;

import app.pay.model.PayManager;

public class ApiCallback {

    public static OrderInfo order() {
        return PayManager.getInstance().getOrderInfo();
    }
}
