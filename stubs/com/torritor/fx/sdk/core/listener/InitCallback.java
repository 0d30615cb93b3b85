// Stand-in for the Fx platform host API (not served anywhere): told when init has finished.
package com.torritor.fx.sdk.core.listener;

public interface InitCallback {
    void initFinish();
}
