// Stand-in for the Fx platform host API (not served anywhere): the host's helpers a plug-in calls.
package com.torritor.fx.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.gson.Gson;

public class AppUtil {
    private static final Gson GSON = new Gson();

    /**
     * The application's manifest meta-data as a string, whatever its type (a number comes back as
     * its digits); def when it is absent.
     */
    public static String getMetaData(Context context, String name, String def) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? def : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return def;
        }
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
