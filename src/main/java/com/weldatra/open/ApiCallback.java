package com.weldatra.open;

import app.pay.model.PayManager;

public class ApiCallback {

    /**
     * The order being paid, as pay() stored it.
     */
    public static OrderInfo order() {
        return PayManager.getInstance().getOrderInfo();
    }
}
