/*
 * Process-wide registry: utils sit in a concurrent map keyed by the exact Class they were
 * registered under, next to the Application and InitRegister set through their setters. Everything
 * is reached through the eagerly built static INSTANCE, and syUtil is a shortcut for
 * getUtil(SystemFactory.class). AbstractSDKFactoryTest expects that constructing an
 * AbstractSDKFactory fills the map and that its init sets the application.
 */
package com.torritor.sy.sdk.core;

import android.app.Application;

import com.torritor.sy.sdk.core.config.InitRegister;
import com.torritor.sy.sdk.core.utils.event.EventFactory;
import com.torritor.sy.sdk.core.utils.sys.SystemFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the utils registered by their type, the application and the InitRegister for the whole
 * process.
 */
public class SyGlobalUtils {
    private static final SyGlobalUtils INSTANCE = new SyGlobalUtils();
    private static final EventFactory EVENT_FACTORY = new EventFactory();
    /**
     * ConcurrentHashMap rejects null keys and values, so registerUtil with a null util throws
     * NullPointerException.
     */
    private final Map<Class<?>, Object> utils = new ConcurrentHashMap<>();
    private Application application;
    private InitRegister initRegister;

    public static SyGlobalUtils instance() {
        return INSTANCE;
    }

    public static EventFactory event() {
        return EVENT_FACTORY;
    }

    /**
     * The registered SystemFactory; null until a factory has registered one.
     */
    public static SystemFactory syUtil() {
        return INSTANCE.getUtil(SystemFactory.class);
    }

    /**
     * A later registration under the same type replaces the earlier one.
     */
    public <T> void registerUtil(Class<T> type, T util) {
        utils.put(type, util);
    }

    public <T> T getUtil(Class<T> type) {
        // Lookup uses the exact key. A util registered under SystemFactory.class is not found by
        // getUtil(SystemFactoryImpl.class), which returns null.
        return type.cast(utils.get(type));
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setInitRegister(InitRegister initRegister) {
        this.initRegister = initRegister;
    }
}
