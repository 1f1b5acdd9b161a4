/*
 * Builds every endpoint URL once, when the class loads, from the base in system property
 * pay.api.base.
 */
package app.pay.core.config;

public class ApiUrls {
    public static final String BASE_URL = System.getProperty("pay.api.base", "http://127.0.0.1:8765/");
    public static final String PAY_CHECK_URL = BASE_URL + "pay/check";
    public static final String ORDER_STATUS_URL = BASE_URL + "pay/status";
    public static final String PAY_REPORT_URL = BASE_URL + "pay/report";
    public static final String REAL_NAME_URL = BASE_URL + "user/real_name";
}
