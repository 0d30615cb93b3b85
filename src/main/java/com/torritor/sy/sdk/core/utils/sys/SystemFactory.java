/*
 * Single lookup method; SyGlobalUtils.syUtil() returns the registered implementation.
 */
package com.torritor.sy.sdk.core.utils.sys;

public interface SystemFactory {
    /**
     * The application's manifest meta-data as a string, whatever its type; def when it is absent.
     */
    String getMetaData(String name, String def);
}
