/*
 * Wraps an Android Handler so that every posted task runs inside a proxy holding the stack trace
 * of the thread that posted it. An exception thrown later on the handler thread is reported with
 * that posting stack. When the looper may report the source of the tasks it runs, a weak map from
 * each original Runnable to its proxy lets removeCallbacks find the queued proxy. post() runs the
 * task at once when already on the handler's thread. Builder creates and starts a HandlerThread
 * that this object owns.
 */
package com.torritor.sy.sdk.core.utils.sync;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.torritor.sy.sdk.core.SyGlobalUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * @Class sy handler
 */
public class SyHandler {
    /**
     * Weak keys drop an entry once the caller lets go of its Runnable. Posting the same Runnable
     * again replaces the entry, so removeCallbacks then reaches only the latest proxy.
     */
    private final Map<Runnable, WeakReference<Runnable>> runnableMap = Collections.synchronizedMap(new WeakHashMap<>());
    private final Handler handler;
    /**
     * Null when wrapping an existing looper; quit and the status methods then do nothing or report
     * defaults.
     */
    private HandlerThread handlerThread;

    public SyHandler(Handler handler) {
        this.handler = handler;
    }

    public SyHandler(Handler handler, HandlerThread handlerThread) {
        this.handler = handler;
        this.handlerThread = handlerThread;
    }

    public static SyHandler get() {
        // Uses the calling thread's looper, so that thread must already have a prepared Looper.
        return new SyHandler(new Handler());
    }

    public static SyHandler get(Looper looper) {
        return new SyHandler(new Handler(looper));
    }

    public static SyHandler getUi() {
        return new SyHandler(new Handler(Looper.getMainLooper()));
    }

    public static SyHandler newThread(String name) {
        return new Builder(name).buildAndStart();
    }

    public static Builder newThreadBuilder(String name) {
        return new Builder(name);
    }

    public static String makeStackTraceMessage(StackTraceElement[] stackTrace) {
        StringBuilder stackTraceMessage = new StringBuilder();
        for (StackTraceElement stackTraceElement : stackTrace) {
            String className = stackTraceElement.getClassName();
            if (className.startsWith(SyHandler.class.getName())) {
                continue;
            } else if (className.startsWith("android")) {
                continue;
            } else if (className.startsWith("com.android")) {
                continue;
            } else if (className.startsWith("java.")) {
                continue;
            } else if (className.startsWith("dalvik.system")) {
                continue;
            } else if (className.startsWith("retrofit")) {
                continue;
            }
            stackTraceMessage.append(className);
            stackTraceMessage.append(".");
            stackTraceMessage.append(stackTraceElement.getMethodName());
            stackTraceMessage.append("(");
            stackTraceMessage.append(stackTraceElement.getFileName());
            stackTraceMessage.append("#");
            stackTraceMessage.append(stackTraceElement.getMethodName());
            stackTraceMessage.append(":");
            stackTraceMessage.append(stackTraceElement.getLineNumber());
            stackTraceMessage.append(")\n");
        }
        return stackTraceMessage.toString();
    }


    public final void quit() {
        if (handlerThread != null)
            handlerThread.quit();
    }

    public final void quitSafely() {
        if (handlerThread != null)
            handlerThread.quitSafely();
    }

    private SyHandlerRunnableProxy makeRunnable(@NonNull Runnable runnable) {
        SyHandlerRunnableProxy proxy = new SyHandlerRunnableProxy(runnable);
        runnableMap.put(runnable, new WeakReference<>(proxy));
        return proxy;
    }

    private Runnable getRunnable(@NonNull Runnable runnable) {
        WeakReference<Runnable> ref = runnableMap.get(runnable);
        if (ref != null) {
            return ref.get();
        }
        return null;
    }

    public final void post(@NonNull Runnable runnable) {
        if (isSameThread()) {
            // Runs synchronously before returning, ahead of any messages already queued, and is
            // not put in the map because nothing is left to remove.
            new SyHandlerRunnableProxy(runnable).run();
        } else {
            handler.post(makeRunnable(runnable));
        }
    }

    public final void post(String tip, @NonNull Runnable runnable) {
        if (isSameThread()) {
            new SyHandlerRunnableProxy(runnable).setTip(tip).run();
        } else {
            SyHandlerRunnableProxy proxy = makeRunnable(runnable);
            proxy.setTip(tip);
            handler.post(proxy);
        }
    }

    /**
     * Always queues, even on the handler's own thread.
     */
    public final boolean postDelayed(@NonNull Runnable runnable, long delayMillis) {
        return handler.postDelayed(makeRunnable(runnable), delayMillis);
    }

    public final boolean postAtTime(Runnable runnable, long uptimeMillis) {
        return handler.postAtTime(makeRunnable(runnable), uptimeMillis);
    }

    public final void removeMessages(int what, Object token) {
        handler.removeMessages(what, token);
    }

    public final void removeMessages(int what) {
        handler.removeMessages(what);
    }

    /**
     * Needs the same instance that was posted; it is mapped to its proxy, which is the object
     * actually in the queue.
     */
    public final void removeCallbacks(Runnable r) {
        handler.removeCallbacks(getRunnable(r));
    }

    public boolean isAlive() {
        if (this.handlerThread != null) {
            return this.handlerThread.isAlive();
        }
        // A wrapped external looper counts as alive.
        return true;
    }

    public boolean isInterrupted() {
        if (this.handlerThread != null) {
            return this.handlerThread.isInterrupted();
        }
        return false;
    }

    public boolean isSameThread() {
        Looper looper = handler.getLooper();
        Thread thread = looper.getThread();
        return thread == Thread.currentThread()
                || thread.getId() == Thread.currentThread().getId();
    }

    public static class Builder {
        private final HandlerThread thread;

        public Builder(String name) {
            this.thread = new HandlerThread(name);
        }

        public Builder setDaemon(boolean daemon) {
            thread.setDaemon(daemon);
            return this;
        }

        /**
         * start() must come before getLooper(), which waits for the thread's looper. setDaemon
         * must be called before this, since a started thread cannot change it.
         */
        public SyHandler buildAndStart() {
            thread.start();
            return new SyHandler(new Handler(thread.getLooper()), thread);
        }
    }

    public static class SyHandlerRunnableProxy implements Runnable {
        public static final String META_DATA_PRINT_HANDLER_STACK = "SY_HANDLER_PRINT_STACK";
        public static final String TAG = "sy-handler";
        private final Runnable runnable;
        private final StackTraceElement[] stackTrace;
        private String tip;

        public SyHandlerRunnableProxy(Runnable runnable) {
            this.runnable = runnable;
            // Built at post time on the posting thread, so this is the poster's stack and not the
            // handler thread's.
            this.stackTrace = Thread.currentThread().getStackTrace();
        }

        @Override
        public void run() {
            // Only Exception is caught; an Error still reaches the looper. The replaced stack
            // trace makes the report point at the posting site.
            try {
                runnable.run();
            } catch (Exception e) {
                SyHandlerException exception = new SyHandlerException(e);
                exception.setStackTrace(stackTrace);
                exception.printStackTrace();
                SyGlobalUtils.event().throwErr(exception);
            } finally {
                // The manifest meta-data is read again after every run, so printing can be turned
                // on without code changes.
                String metaData = SyGlobalUtils.syUtil().getMetaData(SyHandlerRunnableProxy.META_DATA_PRINT_HANDLER_STACK, "false");
                if ("true".equals(metaData)) {
                    printStack();
                }
            }
        }

        public void printStack() {
            StringBuilder message = new StringBuilder("post handler run task stackTrace:\n");
            // The tip line is added only when a tip was set through post(tip, runnable).
            if (!TextUtils.isEmpty(tip)) {
                message.append("Tip:");
                message.append(tip);
                message.append("\n");
            }
            message.append(makeStackTraceMessage(stackTrace));
            Log.v(TAG, message.toString());
        }

        public SyHandlerRunnableProxy setTip(String tip) {
            this.tip = tip;
            return this;
        }
    }
}
