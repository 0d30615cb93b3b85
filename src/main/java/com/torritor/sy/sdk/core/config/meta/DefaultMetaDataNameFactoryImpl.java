/*
 * Implements MetaDataNameFactory without adding any members of its own.
 */
package com.torritor.sy.sdk.core.config.meta;

public class DefaultMetaDataNameFactoryImpl implements MetaDataNameFactory {
}
