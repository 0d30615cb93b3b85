// Stand-in for RsSDK, the channel's sign-in and billing SDK (not served anywhere): told of the exit dialog's answer.
package com.rssdk.common;

public interface ExitListener {
    void ExitSuccess(String result);

    void fail(String result);
}
