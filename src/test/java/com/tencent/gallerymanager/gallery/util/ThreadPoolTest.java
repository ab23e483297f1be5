/*
 * Checks that a LoadTask submitted to ThreadPool hands its result to its ResultCallback on the
 * pool thread. It also checks that cancelling a running job sets the signal the task polls, calls
 * the job's LoadCallback onCancel, and leaves the callback a null result. Latches order the test
 * thread against the pool thread, and each wait is bounded to 5 s.
 */
package com.tencent.gallerymanager.gallery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadPoolTest {

    private final ThreadPool pool = new ThreadPool();

    /** What a callback saw: the job's result, read on the pool thread when it ended. */
    private static class Recorder implements ResultCallback {
        final CountDownLatch ended = new CountDownLatch(1);
        /**
         * Starts as "unset", so a null result can be told apart from the callback never being
         * called.
         */
        Object result = "unset";

        @Override
        public void onResult(LoadJob job) {
            result = job.getResult();
            ended.countDown();
        }
    }

    @Test
    public void finishedJobHandsItsResultToTheCallback() throws Exception {
        Recorder recorder = new Recorder();
        pool.submit(new LoadTask() {
            @Override
            public Object run(CancelSignal signal) {
                return "thumb";
            }
        }, recorder);
        assertTrue(recorder.ended.await(5, TimeUnit.SECONDS));
        assertEquals("thumb", recorder.result);
    }

    @Test
    public void cancelReachesTheRunningTaskAndDropsItsResult() throws Exception {
        // started makes sure cancel comes while run is executing, not before the task has begun.
        final CountDownLatch started = new CountDownLatch(1);
        final boolean[] sawCancel = new boolean[1];
        Recorder recorder = new Recorder();
        LoadJob job = pool.submit(new LoadTask() {
            @Override
            public Object run(CancelSignal signal) {
                started.countDown();
                long end = System.currentTimeMillis() + 5000;
                // Yields until the signal is set, giving up after 5 s, so a cancel that never
                // arrives ends the task instead of hanging the test.
                while (!signal.isCancelled() && System.currentTimeMillis() < end)
                    Thread.yield();
                sawCancel[0] = signal.isCancelled();
                return "late";
            }
        }, recorder);
        assertTrue(started.await(5, TimeUnit.SECONDS));
        final boolean[] told = new boolean[1];
        // The callback is set before cancel, so the job has it when the cancel happens.
        job.setCallback(new LoadCallback() {
            @Override
            public void onCancel() {
                told[0] = true;
            }
        });
        job.cancel();
        assertTrue(recorder.ended.await(5, TimeUnit.SECONDS));
        assertTrue(sawCancel[0]);
        assertTrue(told[0]);
        // The task returned "late", yet the callback saw null: a cancelled job's result is
        // dropped.
        assertNull(recorder.result);
    }
}
