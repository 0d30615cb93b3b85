/*
 * Built only through make, because the constructor is private. It keeps the UtilFactory and, once
 * init runs, the application, which each later init replaces.
 */
package com.torritor.sy.sdk.core.utils.app.msg;

import android.app.Application;

import com.torritor.sy.sdk.core.factory.UtilFactory;

public class BaseMessageFactoryImpl implements BaseMessageFactory {
    private final UtilFactory utilFactory;
    private Application application;

    private BaseMessageFactoryImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    /**
     * Each call creates a new instance; nothing is cached.
     */
    public static BaseMessageFactoryImpl make(UtilFactory utilFactory) {
        return new BaseMessageFactoryImpl(utilFactory);
    }

    @Override
    public void init(Application application) {
        this.application = application;
    }
}
