/*
 * Interface with no methods, returned by UtilFactory.activity().
 */
package com.torritor.sy.sdk.core.utils.activity;

public interface SyActivityUtilFactory {
}
