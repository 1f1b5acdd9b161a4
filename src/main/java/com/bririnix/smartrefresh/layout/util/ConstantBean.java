/*
 * Process-wide mutable static fields for order, account, payment and device values, shared without
 * synchronization.
 */
package com.bririnix.smartrefresh.layout.util;

public class ConstantBean {
    public static boolean isFirst = true;
    public static String orderNo="";
    public static String user_account="";
    public static String service_name="";
    public static String pay_amount="";
    public static String promote_account="";
    public static String oaid;

}
