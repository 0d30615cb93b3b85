/*
 * AbstractSDKFactoryTest expects its implementation to register itself and each util it returns in
 * SyGlobalUtils under these interface types. So a getter here and SyGlobalUtils.getUtil yield the
 * same object.
 */
package com.torritor.sy.sdk.core.factory;

import android.app.Activity;
import android.app.Application;

import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.config.meta.MetaDataNameFactory;
import com.torritor.sy.sdk.core.http.WebRequestFactory;
import com.torritor.sy.sdk.core.utils.activity.OnSyActivityResultListener;
import com.torritor.sy.sdk.core.utils.activity.SyActivityUtilFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.utils.gson.GsonFactory;
import com.torritor.sy.sdk.core.utils.perm.PermissionFactory;
import com.torritor.sy.sdk.core.utils.sync.AsyncFactory;
import com.torritor.sy.sdk.core.utils.sys.SystemFactory;

/**
 * Every util of the SDK, reached through one object.
 */
public interface UtilFactory {
    /**
     * Null until init supplies it; SystemFactoryImpl.getMetaData then falls back to the caller's
     * default.
     */
    Application application();

    /**
     * Same signature as ActUtil.startActivityForResult; the test sees the result reach the
     * listener through a headless fragment.
     */
    void startActivityForResult(Activity activity, Class<?> cls, OnSyActivityResultListener listener);

    SyActivityUtilFactory activity();

    AsyncFactory async();

    BaseMessageFactory base();

    ConfigFactory config();

    GsonFactory gson();

    WebRequestFactory http();

    MetaDataNameFactory metaDataName();

    PermissionFactory perm();

    SystemFactory system();
}
