/*
 * UserProtocolActivity calls exactly one of these per button tap, then finishes.
 */
package com.torritor.sy.sdk.plugin.propocol.view;

/**
 * The user's answer on the protocol screen.
 */
public interface OnUserProtocolResponseListener {
    void agree();

    void unAgree();
}
