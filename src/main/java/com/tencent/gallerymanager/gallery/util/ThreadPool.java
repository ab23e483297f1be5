package com.tencent.gallerymanager.gallery.util;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The thread pool the app's image and network loads run on. submit() queues a LoadTask and hands
 * back its job handle; the ResultCallback hears the end on the pool thread.
 */
public class ThreadPool {

    private static final int DEFAULT_THREADS = 4;

    private final ExecutorService executor;

    public ThreadPool() {
        this(DEFAULT_THREADS);
    }

    protected ThreadPool(int threads) {
        executor = Executors.newFixedThreadPool(threads, new LoadThreadFactory());
    }

    public LoadJob submit(LoadTask task, ResultCallback callback) {
        LoadJob job = new LoadJob(task, callback);
        executor.execute(job);
        return job;
    }

    private static class LoadThreadFactory implements ThreadFactory {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(final Runnable r) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    r.run();
                }
            }, "load-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    }
}
