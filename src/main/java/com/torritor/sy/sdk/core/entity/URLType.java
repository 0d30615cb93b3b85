/*
 * Names the web pages the SDK can open, pairing each with a request server and a web URL suffix,
 * and derives a string key from each constant's name.
 */
package com.torritor.sy.sdk.core.entity;

import com.torritor.sy.sdk.core.http.ReqServer;

public enum URLType {
    LOGIN(ReqServer.WEB_SERVER, WebUrlSuffix.LOGIN),
    SILENT_LOGIN(ReqServer.WEB_SERVER, WebUrlSuffix.SILENT_LOGIN),
    PAY(ReqServer.WEB_SERVER, WebUrlSuffix.PAY),
    CUSTOMER(ReqServer.WEB_SERVER, WebUrlSuffix.CUSTOMER),
    GIFT(ReqServer.WEB_SERVER, WebUrlSuffix.GIFT),
    NEW_GAME(ReqServer.WEB_SERVER, WebUrlSuffix.NEW_GAME),
    PERSONAL(ReqServer.WEB_SERVER, WebUrlSuffix.PERSONAL),
    /**
     * VOUCHER, ACTIVE_LINK_SUMMARY, ACTIVE_LINK_FLASH and UPDATE_GIFT_URL carry null for both
     * server and suffix, so callers must null-check getHostServer and getSuffix.
     */
    VOUCHER(null, null),
    ACTIVE_LINK_SUMMARY(null, null),
    ACTIVE_LINK_FLASH(null, null),
    FLOAT_BALL_FUN_URL(ReqServer.WEB_SERVER, WebUrlSuffix.FLOAT_BALL_FUN),
    ANTI_ADDICTION(ReqServer.WEB_SERVER, WebUrlSuffix.ANTI_ADDICTION),
    UPDATE_GIFT_URL(null, null),
    /**
     * The only entry mapped to SY_SERVER; every other entry with a server uses WEB_SERVER.
     */
    BOX_ONE_KEY_LOGIN(ReqServer.SY_SERVER, WebUrlSuffix.BOX_ONE_KEY_LOGIN);
    private final ReqServer hostServer;
    private final WebUrlSuffix suffix;

    URLType(ReqServer hostServer, WebUrlSuffix suffix) {
        this.hostServer = hostServer;
        this.suffix = suffix;
    }

    /**
     * Appends the text directly to the constant name with no separator, so LOGIN yields
     * LOGINweb-view_url.
     */
    public String toSpKey() {
        return name() + "web-view_url";
    }

    public ReqServer getHostServer() {
        return hostServer;
    }

    public WebUrlSuffix getSuffix() {
        return suffix;
    }
}
