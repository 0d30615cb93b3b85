/*
 * Keeps the UtilFactory it is built with; SyGlobalUtils holds one through setInitRegister.
 */
package com.torritor.sy.sdk.core.config;

import com.torritor.sy.sdk.core.factory.UtilFactory;

public class InitRegister {
    private final UtilFactory utilFactory;

    public InitRegister(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }
}
