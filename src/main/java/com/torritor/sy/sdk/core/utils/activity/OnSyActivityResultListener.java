/*
 * Receives only resultCode and data; the request code stays inside ActUtil.
 */
package com.torritor.sy.sdk.core.utils.activity;

import android.content.Intent;

public interface OnSyActivityResultListener {
    void onActivityResult(int resultCode, Intent data);
}
