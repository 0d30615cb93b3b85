// Stand-in for the Fx platform host API (not served anywhere): told of the device details.
package com.torritor.fx.sdk.core.listener;

import com.torritor.fx.sdk.core.entity.FxSdkInfo;

public interface SdkInfoCallback {
    void result(int code, FxSdkInfo info, String message);
}
