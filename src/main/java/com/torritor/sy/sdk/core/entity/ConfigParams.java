/*
 * Holds the SDK's start-up settings: a debug flag, a host string per request server and a string
 * per web URL suffix, all fixed at construction. The maps are kept by reference, so later edits by
 * the caller show through the getters.
 */
package com.torritor.sy.sdk.core.entity;

import com.torritor.sy.sdk.core.http.ReqServer;

import java.util.Map;

public class ConfigParams {
    private final boolean debug;
    private final Map<ReqServer, String> serverHost;
    private final Map<WebUrlSuffix, String> webUrlSuffixMap;

    public ConfigParams(
            boolean debug,
            Map<ReqServer, String> serverHost,
            Map<WebUrlSuffix, String> webUrlSuffixMap
    ) {
        this.debug = debug;
        this.serverHost = serverHost;
        this.webUrlSuffixMap = webUrlSuffixMap;
    }

    public Map<ReqServer, String> getServerHost() {
        return serverHost;
    }

    public Map<WebUrlSuffix, String> getWebUrlSuffixMap() {
        return webUrlSuffixMap;
    }

    public boolean isDebug() {
        return debug;
    }
}
