/*
 * Each test gets a fresh Robolectric activity and plugin, with host callbacks collected in heard
 * and accounts. init() runs the plugin's init, takes the protocol screen it started and builds
 * that screen from the same intent so its buttons can be tapped; initAndAgree then taps agree. A
 * process exit is caught by a temporary SecurityManager, so a test can assert it and go on.
 */
package com.lanneza.third.fx.risheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.sy.sdk.R;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.plugin.propocol.view.UserProtocolActivity;
import com.rssdk.common.RsSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Drives the plug-in as the host does; what reaches RsSDK is read from its log.
 */
@RunWith(RobolectricTestRunner.class)
public class RShengGamePluginsTest {
    /**
     * setup() takes the activity through create, start and resume, so it can start activities and
     * show dialogs.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RShengGamePlugins plugin = new RShengGamePlugins();
    /**
     * JUnit makes a new instance for each test, so these lists start empty every time.
     */
    private final List<String> heard = new ArrayList<>();
    private final List<FxAuthInfo> accounts = new ArrayList<>();

    @Before
    public void setUp() {
        // Only result and account are kept; message and isSwitchAccount are ignored.
        plugin.setLoginCallback((result, authInfo, message, isSwitchAccount) -> {
            heard.add("login " + result);
            accounts.add(authInfo);
        });
        plugin.setLogoutCallback(() -> heard.add("logout"));
    }

    private UserProtocolActivity init() {
        plugin.init(activity, new FxInitConfig(), () -> heard.add("initFinish"));
        // Pops the intent the plugin's init started, which carries the protocol URLs as extras.
        Intent shown = shadowOf(activity).getNextStartedActivity();
        // Building from that intent gives the screen the extras its onCreate reads.
        return Robolectric.buildActivity(UserProtocolActivity.class, shown).setup().get();
    }

    private void initAndAgree() {
        init().findViewById(R.id.sy_protocol_agree).performClick();
    }

    private static List<String> rsSdkReceived() {
        // Keeps only each entry's message, in log order.
        return ShadowLog.getLogsForTag("RsSDK").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * A type of its own, so assertThrows can tell a blocked exit from any other SecurityException.
     */
    private static class ExitTrapped extends SecurityException {
    }

    /**
     * Runs the action and checks that it ends the process; the exit is trapped.
     */
    private static void assertEndsProcess(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitTrapped();
            }

            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }
        });
        try {
            assertThrows(ExitTrapped.class, action::run);
        } finally {
            // Restored in finally, so later tests see the previous manager even if the assertion
            // fails.
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void initShowsTheProtocolAndAgreeInitialisesRsSdk() {
        UserProtocolActivity protocol = init();
        protocol.findViewById(R.id.sy_protocol_user).performClick();
        // Tapping the user link starts a VIEW intent for its URL and leaves the host callbacks
        // untouched.
        Intent opened = shadowOf(protocol).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://game.example/rs/user.html", opened.getDataString());
        assertTrue(heard.isEmpty());

        protocol.findViewById(R.id.sy_protocol_agree).performClick();
        // Agree finishes the screen, and only then does initFinish arrive.
        assertTrue(protocol.isFinishing());
        assertEquals(Arrays.asList("initFinish"), heard);
        // The appid 10001 is the RS_APPID meta-data, the same value AbstractSDKFactoryTest reads.
        assertTrue(rsSdkReceived().contains("initInterface: appid=10001"));
    }

    @Test
    public void disagreeEndsTheProcess() {
        UserProtocolActivity protocol = init();
        assertEndsProcess(() -> protocol.findViewById(R.id.sy_protocol_disagree).performClick());
        // Disagree reaches for exit before any init callback, so heard stays empty.
        assertTrue(heard.isEmpty());
    }

    @Test
    public void missingAppIdStopsInit() {
        // Removing RS_APPID from the shadow package's meta-data leaves the plugin nothing to parse
        // as a number.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("RS_APPID");
        assertThrows(NumberFormatException.class, () -> plugin.init(activity, new FxInitConfig(), () -> heard.add("initFinish")));
        // The failure comes before the protocol screen would be started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginBeforeInitGivesNoResult() {
        plugin.login(activity);
        // Before init, login yields neither success nor failure.
        assertTrue(heard.isEmpty());
    }

    @Test
    public void loginJoinsTheAccountIntoOneToken() {
        // IMEI is never read from Android 10 on, even with the permission
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        initAndAgree();
        plugin.login(activity);

        // initFinish from agree, then one successful login.
        assertEquals(Arrays.asList("initFinish", "login SUCCESS"), heard);
        FxAuthInfo account = accounts.get(0);
        String[] parts = account.getToken().split("__rs__");
        // Four fields joined by __rs__: digits equal to the uid, 32 lowercase hex characters,
        // digits, and 36 hex-or-dash characters.
        assertEquals(4, parts.length);
        assertEquals(account.getUid(), parts[0]);
        assertTrue(account.getToken(), account.getToken().matches("\\d+__rs__[0-9a-f]{32}__rs__\\d+__rs__[-0-9a-f]{36}"));
        // An empty string, not null, when no IMEI is read.
        assertEquals("", account.getImei());
    }

    @Test
    public void payConvertsFenToYuan() {
        initAndAgree();
        List<String> finished = new ArrayList<>();
        // Fees are given in fen and the payment JSON shows yuan: 1000 gives "10", 100000 gives
        // "1000" and 1050 gives "10.5".
        PlatformPayParams order = new PlatformPayParams().setCpTradeNo("T-1").setTotalFee(1000)
                .setAppRoleId("r1").setAppRoleName("Knight").setAppRoleLevel("12").setServerId("s1")
                .setProductId("p60").setProduct("60 gems");
        plugin.pay(activity, order, (result, message) -> finished.add(result.name()));
        plugin.pay(activity, order.setCpTradeNo("T-2").setTotalFee(100000), (result, message) -> finished.add(result.name()));
        // This call and the next each have a null argument and produce no callback and no payment,
        // so five calls yield three results.
        plugin.pay(null, order, (result, message) -> finished.add("null activity"));
        plugin.pay(activity, null, (result, message) -> finished.add("null params"));
        Locale locale = Locale.getDefault();
        try {
            // a phone whose language writes decimals with a comma
            Locale.setDefault(Locale.GERMANY);
            // Under a comma-decimal locale, 1050 must still become "10.5", not "10,5".
            plugin.pay(activity, order.setCpTradeNo("T-3").setTotalFee(1050), (result, message) -> finished.add(result.name()));
        } finally {
            // Restores the default, so later tests format as before.
            Locale.setDefault(locale);
        }

        assertEquals(Arrays.asList("SUCCESS", "SUCCESS", "SUCCESS"), finished);
        List<String> payments = rsSdkReceived().stream().filter(m -> m.startsWith("payment: ")).collect(Collectors.toList());
        assertEquals(3, payments.size());
        // extrainfo repeats billno, the cp trade number.
        assertTrue(payments.get(0), payments.get(0).contains("\"amount\":\"10\",\"billno\":\"T-1\",\"extrainfo\":\"T-1\""));
        assertTrue(payments.get(1), payments.get(1).contains("\"amount\":\"1000\",\"billno\":\"T-2\""));
        assertTrue(payments.get(2), payments.get(2).contains("\"amount\":\"10.5\",\"billno\":\"T-3\""));
        // Every payment is sent with istest 0.
        assertTrue(payments.stream().allMatch(payment -> payment.contains("\"istest\":\"0\"")));
    }

    @Test
    public void eachReportSendsItsOwnEvent() {
        initAndAgree();
        RoleMessage role = new RoleMessage().setRoleId("r1").setRoleName("Knight").setLevel(12)
                .setServerId("s1").setServerName("Dawn");
        plugin.reportedData(Report.CREATE_ROLE, role);
        plugin.reportedData(Report.ENTER_GAME, role);
        // setLevel changes the same role object, so this report carries level 13.
        plugin.reportedData(Report.UPGRADE_LEVEL, role.setLevel(13));

        List<String> reports = rsSdkReceived().stream().filter(m -> m.startsWith("setExtData")).collect(Collectors.toList());
        assertEquals(Arrays.asList(
                "setExtData: createRole role=r1/Knight level=12 server=s1/Dawn",
                "setExtData: enterServer role=r1/Knight level=12 server=s1/Dawn",
                "setExtData: levelUp role=r1/Knight level=13 server=s1/Dawn"),
                reports.stream().map(m -> m.substring(0, m.indexOf(" balance="))).collect(Collectors.toList()));
    }

    @Test
    public void exitDialogCancelGoesOnAndConfirmEndsTheProcess() {
        plugin.exitApp(activity);
        // exitApp posts the dialog to the main looper, so none exists until idle() runs it.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Negative closes the dialog and the activity goes on.
        assertFalse(activity.isFinishing());

        plugin.exitApp(activity);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEndsProcess(() -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
        // finish was called before the blocked exit, so the activity is finishing.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sdkLogoutReachesTheHostOnlyAfterAgree() {
        init();
        RsSDK.logoutFromSdk();
        // Before agreement, the plugin does not pass an SDK logout on to the host.
        assertTrue(heard.isEmpty());

        // A second init in the same test, this time agreed; its initFinish comes before logout in
        // heard.
        initAndAgree();
        RsSDK.logoutFromSdk();
        assertEquals(Arrays.asList("initFinish", "logout"), heard);
    }

    @Test
    public void lifecycleReachesRsSdk() {
        plugin.onCreate(activity, null);
        // Lifecycle calls made before init send nothing to RsSDK.
        assertTrue(rsSdkReceived().isEmpty());
        initAndAgree();
        // Clears the init logs, so only lifecycle entries are counted.
        ShadowLog.clear();

        plugin.onCreate(activity, null);
        plugin.onStart(activity);
        plugin.onResume(activity);
        plugin.onPause(activity);
        plugin.onStop(activity);
        plugin.onRestart(activity);
        plugin.onActivityResult(activity, 7, Activity.RESULT_OK, null);
        plugin.onNewIntent(activity, new Intent("com.example.NEW"));
        plugin.onDestroy(activity);
        // Nine calls give seven entries at once; two more arrive only after the main looper runs
        // posted work.
        assertEquals(7, rsSdkReceived().size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onActivityResult: requestCode=7 resultCode=-1", "onNewIntent: com.example.NEW", "onDestroy"), rsSdkReceived());
    }

    @Test
    public void appNameIsTheApplicationLabel() {
        // The label comes from the test app's resources.
        assertEquals("示例游戏", RShengGamePlugins.getAppName(activity));
        // A package unknown to the package manager makes getAppName return null.
        assertNull(RShengGamePlugins.getAppName(new ContextWrapper(activity) {
            @Override
            public String getPackageName() {
                return "no.such.game";
            }
        }));
    }
}
