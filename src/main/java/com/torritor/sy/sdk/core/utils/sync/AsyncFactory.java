/*
 * Threading helpers: posting to the UI thread, named background handlers, executor submission and
 * a scheduled executor. @NonNull marks arguments that must not be null and results declared never
 * to be null.
 */
package com.torritor.sy.sdk.core.utils.sync;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

public interface AsyncFactory {
    void uiThread(@NonNull Runnable runnable);

    SyHandler newAsyncHandler(@NonNull String name);

    SyHandler.Builder newAsyncHandlerBuilder(@NonNull String name);

    @NonNull
    Future<?> submit(@NonNull Runnable runnable);

    @NonNull
    <T> Future<T> submit(@NonNull Callable<T> callable);

    @NonNull
    ScheduledExecutorService getScheduled();

    @NonNull
    SyHandler mainUiHandler();
}
