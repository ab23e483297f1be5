/*
 * Checks whether this app's package owns the top running task. When another package is in front,
 * it reports the time elapsed since the context's front time against the account uin. A missing
 * ActivityManager, a null or empty task list, or a missing top activity each end execute without
 * reporting.
 */
package com.tencent.meitusiyu.logic.mission;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.meitusiyu.logic.Mission;

import java.util.List;

/**
 * 作为后台任务运行，检查应用是否在前台
 *
 */
public class ForegroundCheckMission extends Mission {
    public ForegroundCheckMission(Intent intent) {
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void execute() {


        ActivityManager am = ((ActivityManager) this.missionContext.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) {
            return;
        }
        // Only one task is requested, and the running-task list puts the most recent task first.
        List<ActivityManager.RunningTaskInfo> taskInfos = am
                .getRunningTasks(1);
        if (null == taskInfos || taskInfos.isEmpty()) {
            return;
        }
        ActivityManager.RunningTaskInfo runningTask = taskInfos.get(0);
        ComponentName topActivity = runningTask.topActivity;
        if (null == topActivity) {
            return;
        }
        String pkgName = topActivity.getPackageName();
        // Nothing is reported while the top task belongs to this package.
        if (!pkgName.equals(this.missionContext.getContext().getPackageName())) {

            // Now in milliseconds minus getFrontTime(), e.g. 10000 - 4000 = 6000.
            long latestId = System.currentTimeMillis() - this.missionContext.getFrontTime();

            this.missionContext.reportUseTime(this.missionContext
                    .getAccountMgr().uin, latestId);
        }
    }
}
