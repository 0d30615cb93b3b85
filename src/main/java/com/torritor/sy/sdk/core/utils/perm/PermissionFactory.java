/*
 * The single entry point for runtime permission requests. AbstractSDKFactoryTest reaches the
 * implementation through UtilFactory.perm().
 */
package com.torritor.sy.sdk.core.utils.perm;

import android.app.Activity;

import com.torritor.sy.sdk.core.listener.RequestPermissionCallback;

public interface PermissionFactory {
    /**
     * Asks for the permissions through RequestPermissionFragment; the callback gets the result.
     */
    void request(Activity activity, String[] permissions, boolean force, RequestPermissionCallback callback);
}
