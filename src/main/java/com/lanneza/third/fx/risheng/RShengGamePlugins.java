/*
 * Adapts the host's platform plugin interface onto RsSDK: the host calls init, login, pay,
 * reportedData, exitApp and the Activity lifecycle methods, and each forwards to the matching
 * RsSDK call and reports back through the callbacks the host registered. init reads the RsSDK app
 * id and key from manifest meta-data and shows a user-protocol screen. RsSDK is started only after
 * the user agrees, and its init success sets isInit, which login requires. login calls getSDkInfo
 * first so that fxSdkInfo exists and holds an IMEI before the login result is built. The Activity
 * last handed in is kept in mActivity and reused by later calls.
 */
package com.lanneza.third.fx.risheng;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.icu.text.NumberFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxPayResult;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.FxSdkInfo;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.plugin.AbstractPlatformInterface;
import com.torritor.fx.sdk.core.utils.AppUtil;
import com.torritor.sy.sdk.plugin.propocol.view.OnUserProtocolResponseListener;
import com.torritor.sy.sdk.plugin.propocol.view.UserProtocolActivity;
import com.rssdk.common.ApiListenerInfo;
import com.rssdk.common.ExitListener;
import com.rssdk.common.InitListener;
import com.rssdk.common.RsSDK;
import com.rssdk.common.UserApiListenerInfo;
import com.rssdk.model.LoginMessageinfo;
import com.rssdk.model.PaymentInfo;

import java.text.ParseException;
import java.util.Locale;

public class RShengGamePlugins extends AbstractPlatformInterface {
    private static final String TAG = "sy-third-RSGame";
    /**
     * Most recent Activity passed to init, login, initUserInfo, pay or onActivityResult;
     * reportedData and getSDkInfo use it without taking one, so one of those calls must come
     * first.
     */
    private Activity mActivity;
    private int mStatus;
    private LoginCallback loginCallback;
    /**
     * Created lazily by getSDkInfo; login calls getSDkInfo before RsSDK.login, so the success
     * handler can read it without a null check.
     */
    private FxSdkInfo fxSdkInfo;
    /**
     * Replaced by each pay call; the success handler reads this field rather than its own
     * parameter, so it reports to whichever listener was set last.
     */
    private PayResultListener wxPayCallback;
    private InitCallback initCallback;
    private LogoutCallback logoutCallback;

    /**
     * Filled from RS_APPID and RS_APPKEY meta-data in init and sent with every RsSDK login and
     * payment.
     */
    private int rsAppid;
    private String rsAppkey;
    /**
     * Set true only by RsSDK init success; login and onCreate check it.
     */
    private boolean isInit = false;
    private String sdkOaid = "";
    /**
     * Separator placed between the login token's fields, e.g. uid "7", gametoken "g", time "t",
     * sessid "s" give "7__rs__g__rs__t__rs__s".
     */
    private String linkChar = "__rs__";

    @Override
    public void initApplication(Application application) {
        Log.w(TAG, "initApplication: ");
    }

    @Override
    public void showSplashView(Activity context, FxSplashListener listener) {
        Log.w(TAG, "showSplashView: ");
    }

    @Override
    public void init(Activity activity, FxInitConfig fxInitConfig, InitCallback initCallback) {
        Log.w(TAG, "init: ");
        this.initCallback = initCallback;
        this.mActivity = activity;


        // The meta-data string goes through Integer.parseInt, so an empty or non-numeric RS_APPID
        // throws NumberFormatException before the protocol screen is shown.
        String appid = AppUtil.getMetaData(activity, "RS_APPID", "");
        this.rsAppid = Integer.parseInt(appid);
        this.rsAppkey = AppUtil.getMetaData(mActivity, "RS_APPKEY", "");
        String userUrl = AppUtil.getMetaData(activity, "RS_USER_URL", "");
        String privateUrl = AppUtil.getMetaData(activity, "RS_PRIVATE_URL", "");
        Log.w(TAG, "init user_url:\n " + userUrl + "\n" + privateUrl);

        // Nothing in RsSDK starts until the user answers this protocol screen; init returns at
        // once and the outcome arrives later through initCallback.
        UserProtocolActivity.toSkip(activity, userUrl, privateUrl, new OnUserProtocolResponseListener() {
            @Override
            public void agree() {
                Log.i(TAG, "agree: ");
                // RsSDK.onCreate is called here because the plugin's own onCreate forwards only
                // once isInit is true, which cannot hold before this point.
                RsSDK.onCreate(activity);
                RsSDK.initInterface(mActivity, rsAppid, rsAppkey, new InitListener() {
                    @Override
                    public void Success(String s) {
                        Log.i(TAG, "Success: ");
                        isInit = true;
                        // This is the only place the host's init callback is called.
                        initCallback.initFinish();
                    }

                    @Override
                    public void fail(String s) {
                        Log.e(TAG, "init fail: " + s);
                        // Failure only logs, so the host gets no init result and login keeps
                        // returning early.
                        isInit = false;
                    }
                });

                // The logout listener reads the logoutCallback field when the event fires, so
                // setLogoutCallback may be called after init.
                RsSDK.setUserListener(new UserApiListenerInfo() {
                    @Override
                    public void onLogout(Object o) {
                        super.onLogout(o);
                        if (logoutCallback != null) logoutCallback.logout();
                    }
                });
            }

            @Override
            public void unAgree() {
                Log.e(TAG, "unAgree: ");
                // Declining the protocol ends the whole process.
                System.exit(0);
            }
        });
    }

    @Override
    public void setLoginCallback(LoginCallback loginCallback) {
        Log.w(TAG, "setLoginCallback: ");
        this.loginCallback = loginCallback;
    }

    @Override
    public void login(Activity context) {
        Log.w(TAG, "login ");
        this.mActivity = context;

        // Before init succeeds, login returns without calling loginCallback, so the host
        // receives no login result at all.
        if (!isInit) {
            Log.e(TAG, "login: 初始化还未成功");
            return;
        }

        // Run for its side effect of creating fxSdkInfo and filling the IMEI that the success
        // handler reads; the lambda passed here only logs.
        getSDkInfo((errorCode, info, msg) -> Log.i(TAG, "login getSDKInfo: " + info.toString()));

        RsSDK.login(mActivity, rsAppid, rsAppkey, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object o) {
                // A null result falls through with no call to loginCallback.
                if (null != o) {
                    LoginMessageinfo info = (LoginMessageinfo) o;

                    String gametoken = info.getGametoken();
                    String time = info.getTime();
                    String uid = info.getUid();
                    String sessid = info.getSessid();
                    String uniqid = info.getUniqid();
                    Log.i(TAG, "login succ: uid=" + uid);
                    // uid, gametoken, time and sessid joined into one token for server verification
                    String token = uid + linkChar + gametoken + linkChar + time + linkChar + sessid;

                    // Token, uid and uniqid come from RsSDK; the remaining fields come from
                    // meta-data, and WX_FX_GAME_ID is used for both extInfo and gameId.
                    FxAuthInfo authInfo = new FxAuthInfo(token, uid, uniqid);
                    authInfo.setAppKey(AppUtil.getMetaData(mActivity, "YW_APPKEY", ""));
                    authInfo.setExtInfo(AppUtil.getMetaData(mActivity, "WX_FX_GAME_ID", ""));
                    authInfo.setChannel(AppUtil.getMetaData(mActivity, "WX_FX_CHANNEL_ID", ""));
                    authInfo.setGameId(AppUtil.getMetaData(mActivity, "WX_FX_GAME_ID", ""));
                    authInfo.setGameSecret(AppUtil.getMetaData(mActivity, "WX_FX_GAME_SECRET", ""));
                    Log.w(TAG, "onLoginSuccess: " + sdkOaid);

                    // A null or empty IMEI is stored as "".
                    authInfo.setImei(TextUtils.isEmpty(fxSdkInfo.getImei()) ? "" : fxSdkInfo.getImei());
                    // The value set is either "" (when both are empty) or sdkOaid; fxSdkInfo's own
                    // OAID only takes part in the emptiness test and is never copied.
                    String oaid = TextUtils.isEmpty(fxSdkInfo.getOaid()) && TextUtils.isEmpty(sdkOaid) ? "" : sdkOaid;
                    authInfo.setOaid(oaid);

                    Log.i(TAG, "onLoginSuccess :\n uid=" + uid);

                    if (loginCallback != null) {
                        loginCallback.loginResult(FxResult.SUCCESS, authInfo, "登录成功", false);
                    }
                }
            }
        });
    }

    @Override
    public void initUserInfo(Activity activity, String account, String userId, String token) {
        Log.w(TAG, "initUserInfo: ");
        this.mActivity = activity;
    }


    @Override
    public void pay(Activity activity, PlatformPayParams payParams, PayResultListener wxPayCallback) {
        Log.w(TAG, "pay: " + AppUtil.toJson(payParams));
        // Either argument null returns without calling the pay listener.
        if (activity == null || payParams == null) {
            Log.d(TAG, "pay>>>>activity or payMap is null");
            return;
        }
        this.mActivity = activity;
        this.wxPayCallback = wxPayCallback;
        PaymentInfo info = new PaymentInfo();
        info.setAppid(rsAppid);
        info.setAppKey(rsAppkey);
        info.setAgent("");
        // RsSDK takes the amount in yuan as a string, e.g. 1050 fen gives "10.5".
        info.setAmount(fenToYuan(String.valueOf(payParams.getTotalFee())));//充值金额，单位：元；
        info.setBillno(payParams.getCpTradeNo()); //支付商户订单号
        // The same CP trade number is sent as both bill number and extra info.
        info.setExtrainfo(payParams.getCpTradeNo());
        info.setUid("");
        info.setIstest("0");
        info.setRoleid(payParams.getAppRoleId());
        info.setRolename(payParams.getAppRoleName());
        info.setRolelevel(payParams.getAppRoleLevel());
        info.setServerid(payParams.getServerId());
        info.setProductid(payParams.getProductId());
        info.setSubject(payParams.getProduct());

        // Only onSuccess is overridden, so the listener hears only about success; the message it
        // gets says to check the real outcome.
        RsSDK.payment(mActivity, info, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.i(TAG, "onSuccess: " + AppUtil.toJson(o));
                if (RShengGamePlugins.this.wxPayCallback != null)
                    RShengGamePlugins.this.wxPayCallback.finish(FxPayResult.SUCCESS, "支付结束,请以实际情况为准");
            }
        });
    }


    @Override
    public void reportedData(Report reportType, RoleMessage roleMessage) {
        Log.v(TAG, "reportedData: " + reportType + ": " + AppUtil.toJson(roleMessage));
        // Each of the three report types maps to an RsSDK event name ("createRole", "enterServer",
        // "levelUp") with the same argument layout: the level becomes a string and the trailing
        // fields are fixed "0", "0" and empty strings. Any other Report value sends nothing.
        switch (reportType) {
            case CREATE_ROLE:
                RsSDK.setExtData(
                        mActivity,
                        "createRole",
                        roleMessage.getRoleId(),
                        roleMessage.getRoleName(),
                        String.valueOf(roleMessage.getLevel()),
                        roleMessage.getServerId(),
                        roleMessage.getServerName(),
                        "0",
                        "0",
                        "",
                        "",
                        ""
                );
                break;
            case ENTER_GAME:
                RsSDK.setExtData(
                        mActivity,
                        "enterServer",
                        roleMessage.getRoleId(),
                        roleMessage.getRoleName(),
                        String.valueOf(roleMessage.getLevel()),
                        roleMessage.getServerId(),
                        roleMessage.getServerName(),
                        "0",
                        "0",
                        "",
                        "",
                        ""
                );
                break;
            case UPGRADE_LEVEL:
                RsSDK.setExtData(
                        mActivity,
                        "levelUp",
                        roleMessage.getRoleId(),
                        roleMessage.getRoleName(),
                        String.valueOf(roleMessage.getLevel()),
                        roleMessage.getServerId(),
                        roleMessage.getServerName(),
                        "0",
                        "0",
                        "",
                        "",
                        ""
                );
                break;
        }
    }

    @Override
    public void exitApp(Activity activity) {
        Log.w(TAG, "exitApp: ");

        // Posted to the main looper so the RsSDK exit flow runs on the main thread whatever thread
        // calls exitApp.
        new Handler(Looper.getMainLooper()).post(() ->
                RsSDK.exit(activity, new ExitListener() {
                    @Override
                    public void ExitSuccess(String result) {
                        // Confirmed exit finishes the Activity and ends the process; fail leaves
                        // the app running and does nothing.
                        activity.finish();
                        System.exit(0);
                    }

                    @Override
                    public void fail(String result) {

                    }
                }));
    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {
        super.setLogoutCallback(logoutCallback);
        Log.w(TAG, "setLogoutCallback: ");
        // Stored in this class's own field, which the RsSDK user listener set up in init reads.
        this.logoutCallback = logoutCallback;
    }

    @Override
    public void logout(boolean isCallback) {
        // Only logs; no RsSDK call is made.
        Log.w(TAG, "logout: ");
    }

    @Override
    public void switchingAccount(Activity context) {
        super.switchingAccount(context);
        Log.w(TAG, "switchingAccount: ");

    }

    @Override
    public void onCreate(Activity context, Bundle bundle) {
        Log.w(TAG, "onCreate: ");
        // Before init succeeds this does nothing; the first RsSDK.onCreate happens in init's agree
        // path instead.
        if (isInit) RsSDK.onCreate(context);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        Log.w(TAG, "onStart: ");
        // The remaining lifecycle calls forward to RsSDK without checking isInit.
        RsSDK.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Log.w(TAG, "onResume: ");
        RsSDK.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Log.w(TAG, "onPause: ");
        RsSDK.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        RsSDK.onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        Log.w(TAG, "onRestart: ");
        RsSDK.onRestart(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        Log.w(TAG, "onNewIntent: ");

        // Posted to the main thread; the intent is captured and passed to RsSDK when the runnable
        // runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RsSDK.onNewIntent(intent);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.w(TAG, "onConfigurationChanged: ");
        new Handler(Looper.getMainLooper()).post(() -> {
        });
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        super.onWindowFocusChanged(activity, hasFocus);
        Log.w(TAG, "onWindowFocusChanged: ");
    }

    @Override
    public void onDestroy(Activity context) {
        Log.w(TAG, "onDestroy: ");

        // Posted, so RsSDK.onDestroy runs after the current main-thread message finishes.
        new Handler(Looper.getMainLooper()).post(() ->
                RsSDK.onDestroy(context));
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        Log.w(TAG, "onRequestPermissionsResult: ");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        Log.w(TAG, "onActivityResult: ");
        // Keeps mActivity current for later calls that take no Activity.
        this.mActivity = activity;

        RsSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        super.onSaveInstanceState(activity, outState);
        Log.w(TAG, "onSaveInstanceState: ");
    }

    @Override
    public void getSDkInfo(SdkInfoCallback infoCallback) {
        super.getSDkInfo(infoCallback);
        Log.w(TAG, "getSDkInfo: ");
        // Reused across calls; each call overwrites the IMEI.
        if (fxSdkInfo == null) fxSdkInfo = new FxSdkInfo();
        // Only below Android 10 (Q), and only with READ_PHONE_STATE granted, is getDeviceId read;
        // every other case stores "".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Uses mActivity, so init or login must have set it first.
            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                String deviceId = ((TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                Log.w(TAG, "getSDkInfo Imei: " + deviceId);
                fxSdkInfo.setImei(deviceId);
            } else {
                fxSdkInfo.setImei("");
            }
        } else {
            fxSdkInfo.setImei("");
        }
    }

    @Override
    public void onBackPressed(Activity activity) {
        super.onBackPressed(activity);
        Log.w(TAG, "onBackPressed: ");
    }

    /*******************************相关业务********************************/
    //分转换元  总金额，单位:(分) ==> 单位(元)
    private String fenToYuan(String amount) {
        // Parsing and formatting use Locale.US, so the decimal separator is always ".". Grouping is
        // switched off only after parsing, so the output has no separators.
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
        try {
            // Parses the fen string, divides by 100 and turns the double back into a string, e.g.
            // "1050" gives "10.5" and "100000" gives "1000.0".
            amount = numberFormat.parse(amount).doubleValue() / 100 + "";
            numberFormat.setGroupingUsed(false);
            //设置小数点后最多位数
            numberFormat.setMaximumFractionDigits(2);
            // Formatting with at most two fraction digits drops trailing zeros and rounds extra
            // digits, e.g. "1000.0" becomes "1000" and "19.99" stays "19.99".
            amount = numberFormat.format(Double.parseDouble(amount));
        } catch (ParseException e) {
            // On a parse failure the input string is returned unchanged, still in fen.
            e.printStackTrace();
        }
        return amount;
    }

    /**
     * 获取应用名称
     */
    public static String getAppName(Context context) {
        try {
            // Reads the application label's resource id; if the label is a literal string rather
            // than a resource, labelRes is 0, getString throws and the method returns null.
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
