/*
 * Runs until the service is marked destroyed. Each pass blocks on the pending queue, registers the
 * mission as running, gives it the service's context and executes it. Afterwards it clears the
 * context, calls cleanup and unregisters the mission, whatever the outcome.
 */
package com.tencent.meitusiyu.service;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.logic.Mission;

/**
 * 从等待队列中取出mission并执行,直到服务销毁
 */
class MissionWorker implements Runnable {
    final MissionService service;

    MissionWorker(MissionService service1) {
        service = service1;
    }

    @Override
    public void run() {
        // The flag is checked only between missions. shutdownNow in onDestroy interrupts a blocked
        // take, which lands in the catch below and lets the loop test the flag again.
        for (; !this.service.destroyed; ) {
            try {
                // This will never return null
                Mission mission = (Mission) service.pendingMissions.take();

                synchronized (this.service.runningMissions) {
                    this.service.runningMissions.add(mission);
                }

                // Exceptions from execute are logged and swallowed, so one failing mission does
                // not end the worker.
                try {
                    mission.setMissionContext(this.service.appInterface);
                    mission.execute();
                } catch (Exception e) {
                    Logger.debug("MissionService execute mission failed ...", e);
                    // 忽略不处理...
                } finally {
                    mission.setMissionContext(null);
                    mission.cleanup();
                    synchronized (this.service.runningMissions) {
                        this.service.runningMissions.remove(mission);
                    }
                }
            } catch (InterruptedException e) {
                Logger.debug("MissionService is interrupted ...", e);
            }
        }
    }
}
