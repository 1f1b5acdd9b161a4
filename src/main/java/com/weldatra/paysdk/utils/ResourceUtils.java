/*
 * Resolves resource ids at runtime by name and type within the app's own package via
 * getIdentifier, which returns 0 for an unknown name.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;

public class ResourceUtils {

    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getIdByName(Context context, String name) {
        return getResourceId(context, "id", name);
    }

    public static int getLayoutId(Context context, String name) {
        return getResourceId(context, "layout", name);
    }
}
