/*
 * An Android service that builds a mission from each start intent and runs it on worker threads.
 * onStartCommand creates the mission through MissionFactory. A TerminateMission removes and resets
 * matching missions that are queued or running, and any other mission goes into a bounded queue of
 * eight. Two MissionWorker tasks on a three-thread pool take missions from the queue and keep
 * runningMissions up to date. Both collections are guarded by synchronizing on the collection
 * itself. onDestroy sets the destroyed flag and interrupts the workers.
 */
package com.tencent.meitusiyu.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.common.app.CommonApplication;
import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionContext;
import com.tencent.meitusiyu.logic.MissionFactory;
import com.tencent.meitusiyu.logic.mission.TerminateMission;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 消息处理通讯服务实现类
 * 
 * 
 */
public class MissionService extends Service {
	BlockingQueue pendingMissions;
	ArrayList runningMissions;
	MissionContext appInterface;
	ExecutorService executor;
	boolean destroyed = false;

	public MissionService() {
		// With capacity 8, offer fails on a full queue instead of blocking, and onStartCommand
		// then logs the failure and drops the mission.
		pendingMissions = new ArrayBlockingQueue(8);
		runningMissions = new ArrayList();
		executor = Executors.newFixedThreadPool(3, new MissionThreadFactory(this));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The app interface is set before the workers start, because each worker hands it to the
		// missions it runs.
		appInterface = (MissionContext) ((CommonApplication) this.getApplicationContext()).getAppInterface();
		executor.submit(new MissionWorker(this));
		executor.submit(new MissionWorker(this));
	}

	/**
	 * 终止mission等同于暂停mission,它可以终止在队列中等待的mission和已经执行的mission处理它们的状态,但是不负责恢复状态
	 * 
	 * @param mission
	 */
	private void terminateMission(TerminateMission mission) {
		// 从等待队列中移除
		synchronized (pendingMissions) {
			Iterator iterator = pendingMissions.iterator();
			Mission peMission;

			while (iterator.hasNext()) {
				peMission = (Mission) iterator.next();

				// Matching is by mission name, so every queued mission with the terminated name is
				// removed and reset.
				if (peMission.getMissionName().equals(mission.getTerminatedMissionName())) {
					pendingMissions.remove(peMission);
					peMission.onReset();
					Logger.debug("Terminate queue mission name " + mission.getTerminatedMissionName());
				}
			}
		}

		// 从execute Queue中移除
		synchronized (runningMissions) {
			for (int i = 0; i < runningMissions.size(); i++) {
				Mission exeMission = (Mission) runningMissions.get(i);

				if (exeMission.getMissionName().equals(mission.getTerminatedMissionName())) {
					runningMissions.remove(exeMission);
					exeMission.onReset();
					// Steps back one index after a removal, so the element that shifted into slot
					// i is not skipped.
					i--;
					Logger.debug("Terminate execution mission name " + mission.getTerminatedMissionName());
				}
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			Mission mission = MissionFactory.createMission(intent);

			if (mission instanceof TerminateMission) {
				terminateMission((TerminateMission) mission);
			} else {
				if (!pendingMissions.offer(mission)) {
					Logger.error("MissionService Queue IS FULL Can't offer mission any more for this intent: "
							+ intent);
				}
			}
		} catch (Exception e) {
			Logger.error("MissionService offer mission failed...maybe the process crashed before");
		}

		// Returns the superclass's default start mode.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = true;
		executor.shutdownNow();
	}
}
