/*
 * Implements AsyncFactory on two executors built once in the constructor. UI work is posted to a
 * SyHandler bound to the main looper. Background submissions go to one single-thread scheduled
 * executor. Named handler threads are delegated to SyHandler's factories.
 */
package com.torritor.sy.sdk.core.utils.sync;

import androidx.annotation.NonNull;

import com.torritor.sy.sdk.core.factory.UtilFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

public class AsyncFactoryImpl implements AsyncFactory {
    private final SyHandler mainHandler;
    private final UtilFactory utilFactory;
    private final ScheduledExecutorService scheduledExecutorService;

    public AsyncFactoryImpl(UtilFactory utilFactory) {
        // post() on this handler runs the task inline when the caller is already on the main
        // thread.
        mainHandler = SyHandler.getUi();
        this.utilFactory = utilFactory;
        // One worker thread, so submitted and scheduled tasks run one at a time in order; a long
        // task delays all that follow.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public void uiThread(@NonNull Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public SyHandler newAsyncHandler(@NonNull String name) {
        // Starts a new HandlerThread on each call; quit() on the result stops it.
        return SyHandler.newThread(name);
    }

    @Override
    public SyHandler.Builder newAsyncHandlerBuilder(@NonNull String name) {
        return SyHandler.newThreadBuilder(name);
    }

    @NonNull
    @Override
    public Future<?> submit(@NonNull Runnable runnable) {
        return scheduledExecutorService.submit(runnable);
    }

    @NonNull
    @Override
    public <T> Future<T> submit(@NonNull Callable<T> callable) {
        return scheduledExecutorService.submit(callable);
    }

    @NonNull
    @Override
    public ScheduledExecutorService getScheduled() {
        return this.scheduledExecutorService;
    }

    @NonNull
    @Override
    public SyHandler mainUiHandler() {
        return mainHandler;
    }

}
