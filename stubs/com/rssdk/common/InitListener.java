// Stand-in for RsSDK, the channel's sign-in and billing SDK (not served anywhere): told of init's outcome.
package com.rssdk.common;

public interface InitListener {
    void Success(String s);

    void fail(String s);
}
