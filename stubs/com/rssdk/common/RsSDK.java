// Stand-in for RsSDK, the channel's sign-in and billing SDK (not served anywhere). It reaches no account
// or billing server: each call does its part on what it is given and logs it under the tag "RsSDK".
package com.rssdk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.rssdk.model.LoginMessageinfo;
import com.rssdk.model.PaymentInfo;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class RsSDK {
    private static final String TAG = "RsSDK";
    private static final Gson GSON = new Gson();
    private static final AtomicInteger ACCOUNTS = new AtomicInteger(100000);
    private static UserApiListenerInfo userListener;

    /**
     * Success when the app id is positive and the app key is set; otherwise fail with the reason.
     */
    public static void initInterface(Activity activity, int appid, String appkey, InitListener listener) {
        Log.i(TAG, "initInterface: appid=" + appid);
        if (appid <= 0) {
            listener.fail("appid must be a positive number: " + appid);
        } else if (TextUtils.isEmpty(appkey)) {
            listener.fail("appkey is empty");
        } else {
            listener.Success("init success");
        }
    }

    /**
     * Signs in a new account at once: each call makes its own uid, token, time, session and uniqid.
     */
    public static void login(Activity activity, int appid, String appkey, ApiListenerInfo listener) {
        LoginMessageinfo info = new LoginMessageinfo();
        info.setUid(String.valueOf(ACCOUNTS.incrementAndGet()));
        info.setGametoken(UUID.randomUUID().toString().replace("-", ""));
        info.setTime(String.valueOf(System.currentTimeMillis() / 1000));
        info.setSessid(UUID.randomUUID().toString());
        info.setUniqid(appid + "-" + info.getUid());
        Log.i(TAG, "login: appid=" + appid + " uid=" + info.getUid());
        listener.onSuccess(info);
    }

    /**
     * No money moves: the order is answered as unpaid, naming its bill.
     */
    public static void payment(Activity activity, PaymentInfo info, ApiListenerInfo listener) {
        Log.i(TAG, "payment: " + GSON.toJson(info));
        String result = "bill " + info.getBillno() + " (" + info.getAmount() + " yuan): unpaid";
        Log.i(TAG, "payment answered: " + result);
        listener.onSuccess(result);
    }

    public static void setExtData(Context context, String event, String roleId, String roleName, String roleLevel,
                                  String serverId, String serverName, String balance, String vipLevel,
                                  String partyName, String roleCreateTime, String extra) {
        Log.i(TAG, "setExtData: " + event + " role=" + roleId + "/" + roleName + " level=" + roleLevel
                + " server=" + serverId + "/" + serverName + " balance=" + balance + " vip=" + vipLevel
                + " party=" + partyName + " created=" + roleCreateTime + " extra=" + extra);
    }

    /**
     * The exit dialog: confirm gives ExitSuccess, cancel gives fail.
     */
    public static void exit(Activity activity, ExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> listener.ExitSuccess("exit"))
                .setNegativeButton("Cancel", (dialog, which) -> listener.fail("cancel"))
                .show();
    }

    public static void setUserListener(UserApiListenerInfo listener) {
        userListener = listener;
    }

    /**
     * Plays a logout made inside the SDK, as from its own account screen: the user listener hears it.
     */
    public static void logoutFromSdk() {
        Log.i(TAG, "logoutFromSdk");
        if (userListener != null) userListener.onLogout("logout");
    }

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public static void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent: " + intent.getAction());
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult: requestCode=" + requestCode + " resultCode=" + resultCode);
    }
}
