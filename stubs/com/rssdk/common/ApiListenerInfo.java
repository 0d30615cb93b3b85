// Stand-in for RsSDK, the channel's sign-in and billing SDK (not served anywhere): a call's listener.
package com.rssdk.common;

public class ApiListenerInfo {
    public void onSuccess(Object o) {
    }
}
