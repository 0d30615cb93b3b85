/*
 * Holds a UtilFactory and the ConfigParams given at construction. init replaces those params and
 * records the Application, and each later init overwrites both fields again.
 */
package com.torritor.sy.sdk.core.config;

import android.app.Application;

import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.factory.UtilFactory;

public class ConfigFactory {
    private final UtilFactory utilFactory;
    private ConfigParams configParams;
    private Application application;

    public ConfigFactory(UtilFactory utilFactory, ConfigParams configParams) {
        this.utilFactory = utilFactory;
        this.configParams = configParams;
    }

    public void init(Application application, ConfigParams configParams) {
        this.application = application;
        this.configParams = configParams;
    }
}
