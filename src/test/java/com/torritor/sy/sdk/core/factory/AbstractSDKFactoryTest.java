/*
 * Drives AbstractSDKFactory through SampleFactory. Construction should fill SyGlobalUtils, init
 * should let SystemFactory read manifest meta-data, startActivityForResult and perm() should route
 * results back, and URLType should map keys, hosts and suffixes.
 */
package com.torritor.sy.sdk.core.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.entity.WebUrlSuffix;
import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.core.http.WebRequestFactory;
import com.torritor.sy.sdk.core.listener.RequestPermissionCallback;
import com.torritor.sy.sdk.core.utils.activity.SyActivityUtilFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.utils.gson.GsonFactory;
import com.torritor.sy.sdk.core.utils.perm.PermissionFactory;
import com.torritor.sy.sdk.core.utils.perm.RequestPerm;
import com.torritor.sy.sdk.core.utils.sync.AsyncFactory;
import com.torritor.sy.sdk.core.utils.sys.SystemFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AbstractSDKFactoryTest {
    /**
     * Built once per test instance; each construction re-registers its utils, replacing any
     * earlier entries under the same types.
     */
    private final SampleFactory factory = new SampleFactory();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Supplies only configParams: a WEB_SERVER host, no SY_SERVER host and an empty suffix map.
     */
    static class SampleFactory extends AbstractSDKFactory {
        @Override
        protected ConfigParams configParams() {
            EnumMap<ReqServer, String> hosts = new EnumMap<>(ReqServer.class);
            hosts.put(ReqServer.WEB_SERVER, "https://web.game.example/");
            return new ConfigParams(true, hosts, new EnumMap<>(WebUrlSuffix.class));
        }
    }

    @Test
    public void constructionRegistersEveryUtilUnderItsType() {
        SyGlobalUtils utils = SyGlobalUtils.instance();
        // The factory itself is registered as the UtilFactory.
        assertSame(factory, utils.getUtil(UtilFactory.class));
        assertSame(factory.webRequestFactory, utils.getUtil(WebRequestFactory.class));
        assertSame(factory.permissionFactory, utils.getUtil(PermissionFactory.class));
        assertSame(factory.syActivityFactory, utils.getUtil(SyActivityUtilFactory.class));
        assertSame(factory.systemFactory, utils.getUtil(SystemFactory.class));
        assertSame(factory.baseMessageFactory, utils.getUtil(BaseMessageFactory.class));
        assertSame(factory.gsonFactory, utils.getUtil(GsonFactory.class));
        assertSame(factory.asyncFactory, utils.getUtil(AsyncFactory.class));
        // syUtil reads the same SystemFactory entry.
        assertSame(factory.systemFactory, SyGlobalUtils.syUtil());
    }

    @Test
    public void initHoldsTheApplicationWhoseMetaDataIsRead() {
        Application application = RuntimeEnvironment.getApplication();
        factory.init(application);
        // init passes the application on to SyGlobalUtils; the meta-data reads below depend on it.
        assertSame(application, SyGlobalUtils.instance().getApplication());
        // an integer value comes back as its digits; an absent one as the default
        assertEquals("10001", SyGlobalUtils.syUtil().getMetaData("RS_APPID", ""));
        assertEquals("none", SyGlobalUtils.syUtil().getMetaData("NO_SUCH_KEY", "none"));
    }

    @Test
    public void startedActivityHandsItsResultToTheListener() {
        List<String> results = new ArrayList<>();
        factory.startActivityForResult(activity, Activity.class,
                (resultCode, data) -> results.add(resultCode + ":" + data.getStringExtra("picked")));

        // Robolectric records the start instead of launching; the intent targets Activity.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Activity.class.getName(), started.intent.getComponent().getClassName());
        // Delivering the result through the shadow reaches the headless fragment that started it,
        // which forwards it to the listener.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("picked", "sword"));
        assertEquals(Arrays.asList(Activity.RESULT_OK + ":sword"), results);
    }

    @Test
    public void grantedPermissionRunsTheAnnotatedMethodOfAnAnonymousCallback() {
        // The permission is granted beforehand, so the request completes before the assertion,
        // with no dialog.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<String> heard = new ArrayList<>();
        factory.perm().request(activity, new String[]{Manifest.permission.CAMERA}, false, new RequestPermissionCallback() {
            @Override
            public void callback(boolean isOk) {
                heard.add("callback " + isOk);
            }

            // A public method with no arguments that names CAMERA with agree = true, so it runs
            // because the grant succeeded.
            @RequestPerm(value = Manifest.permission.CAMERA, agree = true)
            public void cameraGranted() {
                heard.add("granted");
            }
        });
        // callback runs before the annotated method.
        assertEquals(Arrays.asList("callback true", "granted"), heard);
    }

    @Test
    public void urlTypeKeysAndServers() {
        // LOGIN becomes its constant name followed by web-view_url.
        assertEquals("LOGINweb-view_url", URLType.LOGIN.toSpKey());
        assertSame(ReqServer.WEB_SERVER, URLType.PAY.getHostServer());
        assertSame(WebUrlSuffix.PAY, URLType.PAY.getSuffix());
        // BOX_ONE_KEY_LOGIN uses SY_SERVER, while PAY uses WEB_SERVER.
        assertSame(ReqServer.SY_SERVER, URLType.BOX_ONE_KEY_LOGIN.getHostServer());
    }
}
