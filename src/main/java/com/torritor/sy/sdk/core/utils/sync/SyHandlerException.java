/*
 * Unchecked; its message is the cause's toString, as RuntimeException(Throwable) sets it.
 */
package com.torritor.sy.sdk.core.utils.sync;

/**
 * Wraps the exception a task posted to a SyHandler threw.
 */
public class SyHandlerException extends RuntimeException {
    public SyHandlerException(Throwable cause) {
        super(cause);
    }
}
