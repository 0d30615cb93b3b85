/*
 * Interface with no methods, returned by UtilFactory.gson().
 */
package com.torritor.sy.sdk.core.utils.gson;

public interface GsonFactory {
}
