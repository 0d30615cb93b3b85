/*
 * Keeps the UtilFactory given at construction; the test finds it registered under
 * SyActivityUtilFactory.
 */
package com.torritor.sy.sdk.core.utils.activity;

import com.torritor.sy.sdk.core.factory.UtilFactory;

public class SyActivityFactory implements SyActivityUtilFactory {
    private final UtilFactory utilFactory;

    public SyActivityFactory(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }
}
