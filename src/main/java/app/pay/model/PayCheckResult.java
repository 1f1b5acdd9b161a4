/*
 * Holds the pay check's answer as PayCheckProcess parses it: an int real-name flag, plus text that
 * the tests see as the real-name dialog's tip.
 */
package app.pay.model;

public class PayCheckResult {
    private int realNameFlag;
    private String authData;

    public int getRealNameFlag() {
        return realNameFlag;
    }

    public void setRealNameFlag(int realNameFlag) {
        this.realNameFlag = realNameFlag;
    }

    public String getAuthData() {
        return authData;
    }

    public void setAuthData(String authData) {
        this.authData = authData;
    }
}
