// Stand-in for the Fx platform host API (not served anywhere): told when the account logs out.
package com.torritor.fx.sdk.core.listener;

public interface LogoutCallback {
    void logout();
}
