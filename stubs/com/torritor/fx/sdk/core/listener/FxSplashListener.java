// Stand-in for the Fx platform host API (not served anywhere): the splash screen's listener.
package com.torritor.fx.sdk.core.listener;

public interface FxSplashListener {
}
