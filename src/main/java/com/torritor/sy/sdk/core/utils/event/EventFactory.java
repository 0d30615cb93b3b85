/*
 * One shared instance is reached through SyGlobalUtils.event(); throwErr writes at error level
 * under TAG.
 */
package com.torritor.sy.sdk.core.utils.event;

import android.util.Log;

/**
 * Reports the errors the utils catch: each is logged with its stack.
 */
public class EventFactory {
    public static final String TAG = "sy-event";

    public void throwErr(Throwable throwable) {
        Log.e(TAG, "throwErr: " + throwable, throwable);
    }
}
