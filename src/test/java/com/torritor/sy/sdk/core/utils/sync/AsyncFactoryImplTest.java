/*
 * Checks the factory's async() tools in Robolectric: a pool for submit, a scheduler, posting to
 * the UI thread, named worker handlers, reporting of a throwing task, optional logging of the
 * posting stack, and removal of a delayed task. setUp builds a fresh factory for every test,
 * calling init with the Robolectric application before async() is taken. Work posted to the main
 * looper runs only when a test idles that looper, while worker handlers run on real threads, so
 * the tests wait on them with latches and five-second timeouts.
 */
package com.torritor.sy.sdk.core.utils.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.factory.AbstractSDKFactory;
import com.torritor.sy.sdk.core.utils.event.EventFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
/**
 * Named apart from SyHandler: its stack message leaves out every class whose name starts with
 * SyHandler's.
 */
public class AsyncFactoryImplTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private AsyncFactory async;

    @Before
    public void setUp() {
        // The instance initializer runs inside the constructor, so init has its application before
        // async() is called on the same expression.
        async = new AbstractSDKFactory() {
            {
                init(application);
            }

            @Override
            protected ConfigParams configParams() {
                return new ConfigParams(false, new HashMap<>(), new HashMap<>());
            }
        }.async();
    }

    @Test
    public void tasksRunOnTheirThreads() throws Exception {
        // A bounded get makes a stuck executor fail the test instead of hanging it.
        assertEquals("done", async.submit(() -> "done").get(5, TimeUnit.SECONDS));
        assertEquals("later", async.getScheduled().schedule(() -> "later", 10, TimeUnit.MILLISECONDS).get(5, TimeUnit.SECONDS));

        AtomicReference<Thread> uiThread = new AtomicReference<>();
        // Waiting on the submit only proves that uiThread was called; the runnable itself is
        // queued on the paused main looper.
        async.submit(() -> async.uiThread(() -> uiThread.set(Thread.currentThread()))).get(5, TimeUnit.SECONDS);
        assertNull(uiThread.get());
        // idle() runs the queued runnable on the main looper's thread, which is what the next
        // assertion compares.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), uiThread.get());

        // The builder names the thread "sy-worker" and marks it daemon; buildAndStart starts it,
        // so a post can run at once.
        SyHandler worker = async.newAsyncHandlerBuilder("sy-worker").setDaemon(true).buildAndStart();
        AtomicReference<String> ranOn = new AtomicReference<>();
        CountDownLatch ran = new CountDownLatch(1);
        worker.post(() -> {
            ranOn.set(Thread.currentThread().getName());
            ran.countDown();
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals("sy-worker", ranOn.get());
        worker.quit();
        // Polls every 10 ms, for up to 5 s, until the thread has ended after quit.
        long until = System.currentTimeMillis() + 5000;
        while (worker.isAlive() && System.currentTimeMillis() < until) Thread.sleep(10);
        assertFalse(worker.isAlive());
    }

    @Test
    public void throwingTaskIsReportedAndTheThreadGoesOn() throws Exception {
        SyHandler worker = async.newAsyncHandler("sy-throws");
        CountDownLatch next = new CountDownLatch(1);
        worker.post(() -> {
            throw new IllegalStateException("boom");
        });
        // The second task runs only if the thread survived the first task's throw; the latch
        // proves it did.
        worker.post(next::countDown);
        assertTrue(next.await(5, TimeUnit.SECONDS));
        worker.quit();

        // The throw is expected as the first log under EventFactory.TAG, wrapped in
        // SyHandlerException with the original exception as its cause.
        ShadowLog.LogItem reported = ShadowLog.getLogsForTag(EventFactory.TAG).get(0);
        assertTrue(reported.throwable instanceof SyHandlerException);
        assertEquals("boom", reported.throwable.getCause().getMessage());
    }

    @Test
    public void postingStackIsLoggedOnlyWhenMetaDataSaysTrue() throws Exception {
        async.uiThread(() -> {
        });
        // Without the meta-data key, posting logs nothing under the proxy's tag.
        assertTrue(ShadowLog.getLogsForTag(SyHandler.SyHandlerRunnableProxy.TAG).isEmpty());

        // The key is set after the factory was made, so the test shows the value is read at post
        // time; only the string "true" is used here.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .applicationInfo.metaData.putString(SyHandler.SyHandlerRunnableProxy.META_DATA_PRINT_HANDLER_STACK, "true");
        async.mainUiHandler().post("tip-1", () -> {
        });
        String logged = ShadowLog.getLogsForTag(SyHandler.SyHandlerRunnableProxy.TAG).get(0).msg;
        assertTrue(logged, logged.contains("Tip:tip-1"));
        // Checks for the frame of the method that posted, written as "class.method(" the way a
        // stack trace element prints.
        assertTrue(logged, logged.contains(AsyncFactoryImplTest.class.getName() + ".postingStackIsLoggedOnlyWhenMetaDataSaysTrue("));
    }

    @Test
    public void removeCallbacksRemovesAPostedTask() {
        StringBuilder ran = new StringBuilder();
        Runnable removed = () -> ran.append("removed ");
        // Both tasks wait 100 ms on the paused main looper; removeCallbacks is given the same
        // Runnable object, so only that task is dropped.
        async.mainUiHandler().postDelayed(removed, 100);
        async.mainUiHandler().postDelayed(() -> ran.append("kept"), 100);
        async.mainUiHandler().removeCallbacks(removed);
        // Moves the main looper's clock on by 200 ms, past both delays, so only the kept task
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("kept", ran.toString());
    }
}
