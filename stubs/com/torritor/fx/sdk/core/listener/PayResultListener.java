// Stand-in for the Fx platform host API (not served anywhere): told of a payment's outcome.
package com.torritor.fx.sdk.core.listener;

import com.torritor.fx.sdk.core.entity.FxPayResult;

public interface PayResultListener {
    void finish(FxPayResult result, String message);
}
