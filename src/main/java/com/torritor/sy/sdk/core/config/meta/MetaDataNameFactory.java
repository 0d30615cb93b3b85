/*
 * Interface with no methods, returned by UtilFactory.metaDataName().
 */
package com.torritor.sy.sdk.core.config.meta;

public interface MetaDataNameFactory {
}
