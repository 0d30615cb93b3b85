/*
 * Implements GsonFactory without adding any members.
 */
package com.torritor.sy.sdk.core.utils.gson;

public class GsonFactoryImpl implements GsonFactory {
}
