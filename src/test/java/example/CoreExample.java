/*
 * Runs the core SDK from a caller's side in Robolectric and prints each result. GameSDKFactory
 * supplies two hosts and two page suffixes and is initialised with the application. The test then
 * prints the URL for two URL types, answers one CAMERA request as granted, runs a pool task and a
 * worker-thread task, and starts an activity for a result. Robolectric only records started
 * activities, so the test builds each one from the recorded intent and hands its result back to
 * the game activity with receiveResult.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.entity.WebUrlSuffix;
import com.torritor.sy.sdk.core.factory.AbstractSDKFactory;
import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.core.listener.RequestPermissionCallback;
import com.torritor.sy.sdk.core.utils.perm.RequestPerm;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A caller's factory, initialised, then one permission request, two async tasks and one
 * activity result. Prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreExample {

    /**
     * start forwards to init with the application, which the test needs before it calls
     * SyGlobalUtils or the factory's tools.
     */
    static class GameSDKFactory extends AbstractSDKFactory {
        @Override
        protected ConfigParams configParams() {
            // EnumMap keeps the hosts keyed by ReqServer.
            Map<ReqServer, String> hosts = new EnumMap<>(ReqServer.class);
            hosts.put(ReqServer.WEB_SERVER, "https://web.game.example/");
            hosts.put(ReqServer.SY_SERVER, "https://sy.game.example/");
            Map<WebUrlSuffix, String> suffixes = new EnumMap<>(WebUrlSuffix.class);
            suffixes.put(WebUrlSuffix.LOGIN, "h5/login");
            suffixes.put(WebUrlSuffix.BOX_ONE_KEY_LOGIN, "box/one-key-login");
            return new ConfigParams(true, hosts, suffixes);
        }

        void start(Application application) {
            init(application);
        }
    }

    public static class CameraCallback implements RequestPermissionCallback {
        @Override
        public void callback(boolean isOk) {
            System.out.println("perm callback: " + isOk);
        }

        /**
         * agree = true: this runs once CAMERA is granted, after callback(true).
         */
        @RequestPerm(value = Manifest.permission.CAMERA, agree = true)
        public void onCamera() {
            System.out.println("@RequestPerm(CAMERA, agree = true) method ran");
        }
    }

    /**
     * The activity the example starts for a result: it picks a sword and closes.
     */
    public static class PickItemActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // setResult comes before finish so that the shadow keeps the code and intent that the
            // test reads back.
            setResult(RESULT_OK, new Intent().putExtra("item", "sword"));
            finish();
        }
    }

    @Test
    public void run() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        GameSDKFactory factory = new GameSDKFactory();
        factory.start(application);
        // Prints true when init stored this same application object in SyGlobalUtils.
        System.out.println("init: application held = " + (SyGlobalUtils.instance().getApplication() == application));
        // configParams builds new maps on every call; this loop reads a fresh copy.
        ConfigParams config = factory.configParams();
        for (URLType type : new URLType[]{URLType.LOGIN, URLType.BOX_ONE_KEY_LOGIN}) {
            // Looks up the host by the type's server and the suffix by the type's suffix; a
            // missing entry prints as "null" inside the string.
            System.out.println(type.toSpKey() + " -> " + config.getServerHost().get(type.getHostServer())
                    + config.getWebUrlSuffixMap().get(type.getSuffix()));
        }

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // CAMERA is not granted beforehand and force is false, so a dialog is expected next.
        factory.perm().request(game, new String[]{Manifest.permission.CAMERA}, false, new CameraCallback());
        ShadowActivity.IntentForResult asked = shadowOf(game).getNextStartedActivityForResult();
        String[] names = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        System.out.println("system asked for: " + String.join(", ", names) + "; user grants");
        // One GRANTED for the one name asked; the results array has to match the names array in
        // length.
        shadowOf(game).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));

        // submit returns a Future, and get waits up to 5 s for it, printing 42.
        System.out.println("async submit: " + factory.async().submit(() -> 6 * 7).get(5, TimeUnit.SECONDS));
        SyHandler worker = factory.async().newAsyncHandler("game-worker");
        CountDownLatch done = new CountDownLatch(1);
        worker.post(() -> {
            System.out.println("posted task ran on thread " + Thread.currentThread().getName());
            done.countDown();
        });
        // The await result is ignored: if the task has not run within 5 s, the example goes on and
        // quits the worker anyway.
        done.await(5, TimeUnit.SECONDS);
        worker.quit();

        factory.startActivityForResult(game, PickItemActivity.class, (resultCode, data) ->
                System.out.println("activity result: code " + resultCode + ", item " + data.getStringExtra("item")));
        // The start was only recorded, so the next line builds PickItemActivity from the same
        // intent; its onCreate sets the result and finishes.
        Intent started = shadowOf(game).getNextStartedActivityForResult().intent;
        ShadowActivity picked = shadowOf(Robolectric.buildActivity(PickItemActivity.class, started).setup().get());
        // Feeding that result back prints "activity result: code -1, item sword", since RESULT_OK
        // is -1.
        shadowOf(game).receiveResult(started, picked.getResultCode(), picked.getResultIntent());
    }
}
