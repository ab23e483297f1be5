/*
 * Names each new thread taskThread_ plus a counter that starts at 0, so the pool's threads are
 * taskThread_0, taskThread_1 and so on.
 */
package com.tencent.meitusiyu.service;

import java.util.concurrent.ThreadFactory;

/**
 * 创建名为taskThread_序号的任务线程
 */
class MissionThreadFactory implements ThreadFactory {
    int threadCount;
    final MissionService service;

    MissionThreadFactory(MissionService service1) {
        service = service1;
        threadCount = 0;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // Post-increment: the first thread gets 0 and the counter then becomes 1.
        return new Thread(runnable, (new StringBuilder("taskThread_"))
                .append(threadCount++).toString());
    }
}
