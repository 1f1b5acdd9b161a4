package com.weldatra.open;

/** The game's pay result: "0" when paid, "-1" when the pay failed. */
public interface PayCallback {
    void callback(String code);
}
