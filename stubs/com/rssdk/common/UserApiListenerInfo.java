// Stand-in for RsSDK, the channel's sign-in and billing SDK (not served anywhere): the account listener.
package com.rssdk.common;

public class UserApiListenerInfo {
    public void onLogout(Object o) {
    }
}
