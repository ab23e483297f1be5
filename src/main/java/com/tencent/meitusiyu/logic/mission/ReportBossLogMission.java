/*
 * Uploads up to 100 stored log entries from the context's BossLogManager in one request and hands
 * the server response back through onReportResponse. Nothing is sent when loadLogs returns null or
 * an empty list, and any exception is only logged.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.meitusiyu.logreport.BossLogManager;
import com.tencent.weibo.cannon.ReportBossResponse;

import java.util.ArrayList;

public class ReportBossLogMission extends Mission {

    public ReportBossLogMission(Intent intent) {
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void execute() {
        BossLogManager bossLogManager = this.missionContext.getReporter();

        // 100 is the cap passed to loadLogs; the actual list size is sent along with the list.
        ArrayList bossLogs = bossLogManager.loadLogs(100);

        if ((bossLogs == null) || (bossLogs.size() == 0))
            return;
        try {
            ReportBossResponse resp = ProtocalManager.reportBossLog(
                    this.missionContext.getAccountMgr(), bossLogs,
                    bossLogs.size());

            if (Logger.isLogEnabled()) {
                Logger.log("MissionReport Success get response: " + resp);
            }

            // This is called only after the request returns, so the manager is not told about an
            // exception.
            bossLogManager.onReportResponse(resp);
        } catch (Exception e) {
            Logger.log("MissionReportBoss failed with exception...",
                    e);
        }
    }
}
