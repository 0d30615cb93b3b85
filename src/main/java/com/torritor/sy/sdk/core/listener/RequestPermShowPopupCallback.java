/*
 * Adds one method to RequestPermissionCallback, so implementers must also provide
 * callback(boolean).
 */
package com.torritor.sy.sdk.core.listener;

/**
 * Also told which permissions were left out because they need a rationale first.
 */
public interface RequestPermShowPopupCallback extends RequestPermissionCallback {
    void shouldShowRequestPermissionRationale(String[] permissions);
}
