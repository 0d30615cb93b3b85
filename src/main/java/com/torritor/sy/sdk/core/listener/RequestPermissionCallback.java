/*
 * Single result hook; AbstractSDKFactoryTest gets true when every permission is already granted.
 */
package com.torritor.sy.sdk.core.listener;

public interface RequestPermissionCallback {
    void callback(boolean isOk);
}
