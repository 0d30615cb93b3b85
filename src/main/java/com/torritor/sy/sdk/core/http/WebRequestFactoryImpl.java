/*
 * Follows the same pattern as ConfigFactory. The constructor's ConfigParams serve until init,
 * which overwrites them and records the Application, and a later init overwrites them again. The
 * UtilFactory is fixed at construction.
 */
package com.torritor.sy.sdk.core.http;

import android.app.Application;

import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.factory.UtilFactory;

public class WebRequestFactoryImpl implements WebRequestFactory {
    private final UtilFactory utilFactory;
    private ConfigParams configParams;
    private Application application;

    public WebRequestFactoryImpl(UtilFactory utilFactory, ConfigParams configParams) {
        this.utilFactory = utilFactory;
        this.configParams = configParams;
    }

    @Override
    public void init(Application application, ConfigParams configParams) {
        this.application = application;
        this.configParams = configParams;
    }
}
