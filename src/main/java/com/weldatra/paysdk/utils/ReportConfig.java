/*
 * Reads the report key and version from the application's manifest meta-data through a lazily
 * created singleton. Each call asks PackageManager again, so nothing is cached and changed
 * meta-data is seen at once.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The pay report settings, from the app's manifest meta-data; "" when absent. */
public class ReportConfig {

    private static ReportConfig instance;

    public static ReportConfig getInstance() {
        if (instance == null) {
            instance = new ReportConfig();
        }
        return instance;
    }

    /**
     * OrderStatusRequestTest sets MCH_REPORT_KEY so that a paid order also posts once to the
     * report endpoint.
     */
    public String getReportKey(Context context) {
        return getMetaData(context, "MCH_REPORT_KEY");
    }

    public String getReportVersion(Context context) {
        return getMetaData(context, "MCH_REPORT_VERSION");
    }

    private String getMetaData(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // toString returns non-string meta-data as text; e.g. an integer value 3 gives "3".
            return metaData == null || metaData.get(name) == null ? "" : metaData.get(name).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found also gives "".
            return "";
        }
    }
}
