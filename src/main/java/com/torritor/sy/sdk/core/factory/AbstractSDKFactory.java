/*
 * Base factory that builds the SDK's shared helpers for JSON, messages, permissions, system,
 * activity, async work, web requests and config in its constructor. It then publishes each helper
 * into the SyGlobalUtils singleton under its interface type and hands itself to ChannelMessage. A
 * subclass supplies the settings through configParams(), which is read while the constructor runs
 * and again in init. init(Application) must come after construction: it records the application
 * globally, then initializes the web request and config helpers with freshly read settings, and
 * finally the message helper. The accessor methods return the fields built once at construction.
 */
package com.torritor.sy.sdk.core.factory;

import android.app.Activity;
import android.app.Application;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.config.InitRegister;
import com.torritor.sy.sdk.core.config.meta.DefaultMetaDataNameFactoryImpl;
import com.torritor.sy.sdk.core.config.meta.MetaDataNameFactory;
import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.http.WebRequestFactory;
import com.torritor.sy.sdk.core.http.WebRequestFactoryImpl;
import com.torritor.sy.sdk.core.plugin.channel.ChannelMessage;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.utils.activity.OnSyActivityResultListener;
import com.torritor.sy.sdk.core.utils.activity.SyActivityFactory;
import com.torritor.sy.sdk.core.utils.activity.SyActivityUtilFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactoryImpl;
import com.torritor.sy.sdk.core.utils.gson.GsonFactory;
import com.torritor.sy.sdk.core.utils.gson.GsonFactoryImpl;
import com.torritor.sy.sdk.core.utils.perm.PermissionFactory;
import com.torritor.sy.sdk.core.utils.perm.RequestPermissionImpl;
import com.torritor.sy.sdk.core.utils.sync.AsyncFactory;
import com.torritor.sy.sdk.core.utils.sync.AsyncFactoryImpl;
import com.torritor.sy.sdk.core.utils.sys.SystemFactory;
import com.torritor.sy.sdk.core.utils.sys.SystemFactoryImpl;

public abstract class AbstractSDKFactory implements UtilFactory {

    /**
     * Static, so every factory instance and subclass shares this one name factory returned by
     * metaDataName().
     */
    private static final DefaultMetaDataNameFactoryImpl DEFAULT_META_DATA_NAME_FACTORY = new DefaultMetaDataNameFactoryImpl();
    public final GsonFactory gsonFactory;
    public final BaseMessageFactory baseMessageFactory;
    public final PermissionFactory permissionFactory;
    public final SystemFactory systemFactory;
    public final SyActivityFactory syActivityFactory;
    public final AsyncFactory asyncFactory;
    public final WebRequestFactory webRequestFactory;
    public final ConfigFactory configFactory;
    /**
     * Protected and without an accessor here, but still published through
     * SyGlobalUtils.setInitRegister.
     */
    protected final InitRegister initRegister;


    /**
     * Helpers are built in this order and each receives this while later fields are still null, so
     * a helper's constructor must not call an accessor for a helper built after it; for example
     * BaseMessageFactoryImpl.make runs before permissionFactory is assigned.
     */
    public AbstractSDKFactory() {
        this.gsonFactory = new GsonFactoryImpl();
        this.baseMessageFactory = BaseMessageFactoryImpl.make(this);
        this.permissionFactory = new RequestPermissionImpl(this);
        this.systemFactory = new SystemFactoryImpl(this);
        this.syActivityFactory = new SyActivityFactory(this);
        this.asyncFactory = new AsyncFactoryImpl(this);
        // configParams() is abstract and called here inside the superclass constructor, before the
        // subclass's field initializers and constructor body have run, so an override must build
        // its result without relying on subclass instance fields.
        this.webRequestFactory = new WebRequestFactoryImpl(this, configParams());
        this.configFactory = new ConfigFactory(this, configParams());
        this.initRegister = new InitRegister(this);

        // Registration starts only after all fields are assigned, so each object handed to
        // SyGlobalUtils is already built.
        SyGlobalUtils.instance()
                .registerUtil(UtilFactory.class, this);
        configParams();
        SyGlobalUtils.instance()
                .registerUtil(WebRequestFactory.class, webRequestFactory);
        SyGlobalUtils.instance()
                .registerUtil(PermissionFactory.class, permissionFactory);
        SyGlobalUtils.instance()
                .registerUtil(SyActivityUtilFactory.class, syActivityFactory);
        SyGlobalUtils.instance()
                .registerUtil(SystemFactory.class, systemFactory);
        SyGlobalUtils.instance()
                .registerUtil(BaseMessageFactory.class, baseMessageFactory);
        SyGlobalUtils.instance()
                .registerUtil(GsonFactory.class, gsonFactory);
        SyGlobalUtils.instance()
                .registerUtil(AsyncFactory.class, asyncFactory);
        SyGlobalUtils.instance()
                .setInitRegister(initRegister);
        ChannelMessage
                .instance()
                .setUtilFactory(this);
    }

    /**
     * The application is stored globally first, before the helper init calls that follow.
     * configParams() is called again, so its current result, not the one from construction, is
     * what reaches the web request and config helpers.
     */
    protected void init(Application application) {
        SyGlobalUtils
                .instance()
                .setApplication(application);
        ConfigParams configParams = configParams();
        this.webRequestFactory.init(application, configParams);
        this.configFactory.init(application, configParams);
        base().init(application);
    }

    @Override
    public Application application() {
        // Not cached in this class; reads the shared SyGlobalUtils instance on each call.
        return SyGlobalUtils
                .instance()
                .getApplication();
    }

    @Override
    public void startActivityForResult(Activity activity, Class<?> cls, OnSyActivityResultListener listener) {
        ActUtil.startActivityForResult(activity, cls, listener);
    }

    protected abstract ConfigParams configParams();

    @Override
    public SyActivityFactory activity() {
        return this.syActivityFactory;
    }

    @Override
    public AsyncFactory async() {
        return asyncFactory;
    }

    @Override
    public BaseMessageFactory base() {
        return this.baseMessageFactory;
    }

    @Override
    public ConfigFactory config() {
        return configFactory;
    }

    @Override
    public GsonFactory gson() {
        return this.gsonFactory;
    }

    @Override
    public WebRequestFactory http() {
        return this.webRequestFactory;
    }

    @Override
    public MetaDataNameFactory metaDataName() {
        return DEFAULT_META_DATA_NAME_FACTORY;
    }

    @Override
    public PermissionFactory perm() {
        return this.permissionFactory;
    }

    @Override
    public SystemFactory system() {
        return this.systemFactory;
    }
}
