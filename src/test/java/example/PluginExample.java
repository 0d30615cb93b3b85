/*
 * Plays a host game driving RShengGamePlugins through Robolectric and prints every callback. say
 * prints, indented, each RsSDK log line that has not been shown yet, then its own line, so the
 * plug-in's calls appear under the host step that caused them. The run sets the login and logout
 * callbacks, then calls init. It builds the protocol screen from the intent that init starts and
 * taps Agree, then logs in, pays twice, reports three role events, forwards lifecycle calls, and
 * cancels the exit dialog. The main looper is idled wherever the plug-in may have posted work to
 * it.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanneza.third.fx.risheng.RShengGamePlugins;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.utils.AppUtil;
import com.torritor.sy.sdk.R;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.plugin.propocol.view.UserProtocolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The host's part: a game activity drives the plug-in, and a user taps Agree and Cancel.
 * Prints every callback and, indented, what RsSDK received.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {
    /**
     * Index of the first RsSDK log line not yet printed; it only grows, so no line is printed
     * twice.
     */
    private int rsSdkShown;

    private void say(String line) {
        // Returns every RsSDK log line so far, so the loop starts at rsSdkShown to print only the
        // new ones.
        List<ShadowLog.LogItem> received = ShadowLog.getLogsForTag("RsSDK");
        for (; rsSdkShown < received.size(); rsSdkShown++) {
            System.out.println("    RsSDK " + received.get(rsSdkShown).msg);
        }
        System.out.println(line);
    }

    @Test
    public void run() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        RShengGamePlugins plugin = new RShengGamePlugins();
        plugin.setLoginCallback((result, authInfo, message, isSwitchAccount) ->
                say("LoginCallback.loginResult " + result + " " + message + " " + AppUtil.toJson(authInfo)));
        plugin.setLogoutCallback(() -> say("LogoutCallback.logout"));
        say("app name: " + RShengGamePlugins.getAppName(game));

        plugin.init(game, new FxInitConfig(), () -> say("InitCallback.initFinish"));
        // init is expected to start the protocol screen; Robolectric only records it, so the next
        // line builds it from that intent.
        Intent shown = shadowOf(game).getNextStartedActivity();
        Activity protocol = Robolectric.buildActivity(UserProtocolActivity.class, shown).setup().get();
        say("protocol screen: " + text(protocol, R.id.sy_protocol_user) + " " + text(protocol, R.id.sy_protocol_private)
                + " [" + text(protocol, R.id.sy_protocol_disagree) + "] [" + text(protocol, R.id.sy_protocol_agree) + "]");
        say("user taps Agree");
        // performClick runs the Agree button's listener as a tap would.
        protocol.findViewById(R.id.sy_protocol_agree).performClick();

        plugin.login(game);

        // totalFee is in fen, so 1000 is 10 yuan.
        PlatformPayParams order = new PlatformPayParams().setCpTradeNo("ORDER-1001").setTotalFee(1000)
                .setAppRoleId("r-77").setAppRoleName("Knight").setAppRoleLevel("12").setServerId("s1")
                .setProductId("gems60").setProduct("60 gems");
        plugin.pay(game, order, (result, message) -> say("PayResultListener.finish " + result + " " + message));
        // Reuses the same order object: trade number, fee (100000 fen, 1000 yuan) and product
        // change, while the role and server fields carry over.
        plugin.pay(game, order.setCpTradeNo("ORDER-1002").setTotalFee(100000).setProductId("gems6480").setProduct("6480 gems"),
                (result, message) -> say("PayResultListener.finish " + result + " " + message));

        RoleMessage role = new RoleMessage().setRoleId("r-77").setRoleName("Knight").setLevel(12)
                .setServerId("s1").setServerName("Dawn");
        plugin.reportedData(Report.CREATE_ROLE, role);
        plugin.reportedData(Report.ENTER_GAME, role);
        // setLevel changes the shared role before the call, so this report carries level 13.
        plugin.reportedData(Report.UPGRADE_LEVEL, role.setLevel(13));

        // Lifecycle calls are forwarded by hand in this order; onDestroy is never forwarded.
        plugin.onCreate(game, null);
        plugin.onStart(game);
        plugin.onResume(game);
        plugin.onPause(game);
        plugin.onStop(game);
        plugin.onRestart(game);
        plugin.onNewIntent(game, new Intent("example.OPEN_FROM_LINK"));
        plugin.onActivityResult(game, 9, Activity.RESULT_OK, null);
        // Runs anything the lifecycle calls posted to the main looper before exit starts.
        shadowOf(Looper.getMainLooper()).idle();

        plugin.exitApp(game);
        // Idling lets any posted work run, so the exit dialog is in place before the test reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        say("exit dialog shown; user taps Cancel");
        // The negative button is the dialog's Cancel.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        say("game goes on: finishing=" + game.isFinishing());
    }

    private static String text(Activity activity, int id) {
        // Throws if the view is missing or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
