// Stand-in for the Fx platform host API (not served anywhere): the base class a channel plug-in extends.
package com.torritor.fx.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.sy.sdk.core.entity.RoleMessage;

/**
 * The calls the host makes on a plug-in. Those a plug-in hands on to super have empty bodies.
 */
public abstract class AbstractPlatformInterface {

    public abstract void initApplication(Application application);

    public abstract void showSplashView(Activity context, FxSplashListener listener);

    public abstract void init(Activity activity, FxInitConfig fxInitConfig, InitCallback initCallback);

    public abstract void setLoginCallback(LoginCallback loginCallback);

    public abstract void login(Activity context);

    public abstract void initUserInfo(Activity activity, String account, String userId, String token);

    public abstract void pay(Activity activity, PlatformPayParams payParams, PayResultListener payResultListener);

    public abstract void reportedData(Report reportType, RoleMessage roleMessage);

    public abstract void exitApp(Activity activity);

    public abstract void logout(boolean isCallback);

    public abstract void onCreate(Activity context, Bundle bundle);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onConfigurationChanged(Activity activity, Configuration newConfig);

    public abstract void onDestroy(Activity context);

    public void setLogoutCallback(LogoutCallback logoutCallback) {
    }

    public void switchingAccount(Activity context) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void getSDkInfo(SdkInfoCallback infoCallback) {
    }

    public void onBackPressed(Activity activity) {
    }
}
