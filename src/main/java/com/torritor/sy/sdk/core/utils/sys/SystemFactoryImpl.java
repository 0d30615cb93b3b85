/*
 * Reads manifest meta-data through the application that UtilFactory supplies. Any value found
 * becomes text, and every failure becomes the caller's default.
 */
package com.torritor.sy.sdk.core.utils.sys;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.torritor.sy.sdk.core.factory.UtilFactory;

public class SystemFactoryImpl implements SystemFactory {
    private final UtilFactory utilFactory;

    public SystemFactoryImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    /**
     * Before init there is no application to read, so def comes back.
     */
    @Override
    public String getMetaData(String name, String def) {
        Application application = utilFactory.application();
        if (application == null) {
            return def;
        }
        try {
            // Without GET_META_DATA, the returned ApplicationInfo carries no metaData bundle.
            Bundle metaData = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(name);
            // String.valueOf turns an integer such as 10001 into "10001", as the test expects for
            // RS_APPID.
            return value == null ? def : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return def;
        }
    }
}
