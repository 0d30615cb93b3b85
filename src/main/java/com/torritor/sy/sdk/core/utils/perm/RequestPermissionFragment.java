/*
 * Routes runtime permission requests through a headless platform Fragment and reports the outcome
 * to a RequestPermissionCallback. request() first sorts the permissions into granted, askable and
 * rationale sets. It then answers at once or opens the system dialog and keeps a PermCheck under
 * the request code until onRequestPermissionsResult collects it. On both paths the boolean
 * callback runs first, then invokeCallback runs the handler's @RequestPerm methods against the
 * list of granted permissions. A SharedPreferences flag marks READ_PHONE_STATE as asked once, and
 * later checks read that flag to put the permission in the rationale set.
 */
package com.torritor.sy.sdk.core.utils.perm;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.listener.RequestPermShowPopupCallback;
import com.torritor.sy.sdk.core.listener.RequestPermissionCallback;
import com.torritor.sy.sdk.core.utils.ListUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Class 用于请求权限的帮助类
 */
public class RequestPermissionFragment extends Fragment {
    public static final String ONLY_REQUEST_ONCE_SP_KEY = "ONLY_REQUEST_ONCE_SP_KEY";
    public static final String TAG = "sy-perm-frag";
    /**
     * Pending requests keyed by request code; each entry is added just before the dialog opens and
     * removed when its result arrives.
     */
    private final Map<Integer, PermCheck> requestPermBackMap = new ConcurrentHashMap<>();

    public static void invokeCallback(Collection<String> permissions, RequestPermissionCallback handler) {
        for (Method method : handler.getClass().getMethods()) {
            RequestPerm annotation = method.getAnnotation(RequestPerm.class);
            if (annotation == null) {
                continue;
            }

            // 判断是否包含指定的权限
            boolean ok;
            if (annotation.agree()) {
                ok = true;
                for (String permission : annotation.value()) {
                    if (!permissions.contains(permission)) {
                        ok = false;
                        break;
                    }
                }
            } else {
                ok = false;
                for (String permission : annotation.value()) {
                    if (!permissions.contains(permission)) {
                        ok = true;
                        break;
                    }
                }
            }

            if (!ok) {
                continue;
            }
            // 执行方法
            try {
                method.setAccessible(true);
                method.invoke(handler);
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
                SyGlobalUtils.event().throwErr(e);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // remove() makes each request code answer once; a code with no pending entry is ignored.
        PermCheck permCheck = requestPermBackMap.remove(requestCode);
        if (permCheck == null) {
            return;
        }

        // Starts from the permissions that were already granted before the dialog, so annotated
        // methods see the full granted set and not only this dialog's grants.
        List<String> pass = new ArrayList<>(Arrays.asList(permCheck.getAuthorized()));
        // An interrupted dialog delivers empty arrays, which count as not granted.
        boolean allGranted = permissions.length > 0;
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                pass.add(permission);
            } else {
                allGranted = false;
            }
            // Every permission shown in the dialog is recorded, granted or not, so
            // READ_PHONE_STATE is not asked again.
            setRequestStatus(permission);
        }
        // This reads as (force || notAuthorized empty) ? allGranted : false. Without force, any
        // rationale permission left out of the dialog makes the result false, even when every
        // requested permission was granted.
        boolean isOk = permCheck.force || !ListUtil.isNotEmpty(permCheck.getNotAuthorized()) ? allGranted : false;
        try {
            permCheck.callback.callback(isOk);
        } catch (Exception e) {
            e.printStackTrace();
            SyGlobalUtils.event().throwErr(e);
        }
        // Runs after the boolean callback, so annotated methods see any state that callback set.
        invokeCallback(pass, permCheck.callback);
    }

    /**
     * Only READ_PHONE_STATE is tracked, and it is stored under the permission string itself.
     * getActivity() is used, so the fragment must still be attached when the result comes back.
     */
    private void setRequestStatus(String permission) {
        if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
            SharedPreferences sp = getSp(getActivity());
            boolean hasReq = sp.getBoolean(permission, false);
            if (!hasReq) {
                sp.edit().putBoolean(permission, true).apply();
                Log.d(TAG, "setRequestStatus: 设置权限" + permission + "已经请求过");
            }
        }
    }

    /**
     * Picks a random request code that is not pending.
     */
    public void request(Context activity, String[] permissions, boolean force, RequestPermissionCallback callback) {
        request(activity, getKey(), permissions, force, callback);
    }

    /**
     * With force, rationale permissions are asked again in the dialog. Without force they are left
     * out and only reported through the popup callback.
     */
    public void request(Context activity, int requestCode, String[] permissions, boolean force, RequestPermissionCallback callback) {
        PermCheck permCheck = checkPerm(activity, permissions, force, callback);
        List<String> unauthorized = new ArrayList<>();
        if (ListUtil.isNotEmpty(permCheck.getUnauthorized())) {
            unauthorized.addAll(Arrays.asList(permCheck.getUnauthorized()));
        }
        if (force && ListUtil.isNotEmpty(permCheck.getNotAuthorized())) {
            unauthorized.addAll(Arrays.asList(permCheck.getNotAuthorized()));
        }
        // Example: {CAMERA} already granted leaves both lists empty, so callback(true) runs and
        // then annotated methods run with {CAMERA}.
        if (ListUtil.isEmpty(unauthorized)) { // 如果没有需要申请的权限,则回调
            if (callback instanceof RequestPermShowPopupCallback) {
                // With force set, a non-empty rationale set would already have been queued for the
                // dialog, so the popup can only fire when force is not set.
                if (!force && ListUtil.isNotEmpty(permCheck.getNotAuthorized())) {
                    ((RequestPermShowPopupCallback) callback).shouldShowRequestPermissionRationale(permCheck.getNotAuthorized());
                }
            }
            try {
                // True only when no permission was left in the rationale set.
                callback.callback(ListUtil.isEmpty(permCheck.getNotAuthorized()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            invokeCallback(new ArrayList<>(Arrays.asList(permCheck.getAuthorized())), callback);
        } else {
            requestPermBackMap.put(requestCode, permCheck);
            // The entry is stored before the dialog opens so that the result handler can find it.
            requestPermissions(unauthorized.toArray(new String[0]), requestCode);
        }
    }

    /**
     * HashSets drop duplicate names, and the order of the three arrays does not follow the input.
     */
    private PermCheck checkPerm(Context activity, String[] permissions, boolean force, RequestPermissionCallback callback) {
        Set<String> authorized = new HashSet<>();
        Set<String> unauthorized = new HashSet<>();
        Set<String> notAuthorized = new HashSet<>();
        for (String permission : permissions) {
            // A READ_PHONE_STATE that was asked for before and is still not granted goes into the
            // rationale set.
            if (permission.equals(Manifest.permission.READ_PHONE_STATE) && isPermReq(activity, permission)
                    && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                notAuthorized.add(permission);
                continue;
            }
            int perm = ContextCompat.checkSelfPermission(activity, permission);
            if (perm == PackageManager.PERMISSION_DENIED) { // 未被允许
                if (shouldShowRequestPermissionRationale(permission)) {
                    notAuthorized.add(permission);
                } else {
                    unauthorized.add(permission);
                }
            } else if (perm == PackageManager.PERMISSION_GRANTED) { // 已经被允许
                authorized.add(permission);
            }
        }
        return new PermCheck(
                authorized.toArray(new String[0]),
                unauthorized.toArray(new String[0]),
                notAuthorized.toArray(new String[0]),
                force, callback);
    }

    /**
     * Picks a code in 0..9999 and draws again while that code is pending.
     */
    private int getKey() {
        int key = ((int) (Math.random() * 10000));
        Set<Integer> keys = requestPermBackMap.keySet();
        return keys.contains(key) ? getKey() : key;
    }

    /**
     * A private preferences file named by ONLY_REQUEST_ONCE_SP_KEY whose keys are permission
     * names.
     */
    private SharedPreferences getSp(Context activity) {
        return activity.getSharedPreferences(ONLY_REQUEST_ONCE_SP_KEY, Context.MODE_PRIVATE);
    }

    /**
     * Returns false for a permission that has never been recorded.
     */
    private boolean isPermReq(Context context, String permission) {
        SharedPreferences sp = getSp(context);
        boolean hasReq = sp.getBoolean(permission, false);
        if (hasReq) {
            Log.d(TAG, "isPermReq: 权限 " + permission + " 已经请求过，切勿重复请求");
        }
        return hasReq;
    }


    /**
     * Immutable snapshot of one request's classification, carried from request() to the result
     * handler together with its force flag and callback.
     */
    public static class PermCheck {
        private final String[] authorized;
        private final String[] unauthorized;
        private final String[] notAuthorized;
        private final boolean force;
        private final RequestPermissionCallback callback;

        public PermCheck(String[] authorized, String[] unauthorized, String[] notAuthorized, boolean force, RequestPermissionCallback callback) {
            this.authorized = authorized;
            this.unauthorized = unauthorized;
            this.notAuthorized = notAuthorized;
            this.force = force;
            this.callback = callback;
        }

        public String[] getAuthorized() {
            return authorized;
        }

        public String[] getNotAuthorized() {
            return notAuthorized;
        }

        public String[] getUnauthorized() {
            return unauthorized;
        }
    }

}
