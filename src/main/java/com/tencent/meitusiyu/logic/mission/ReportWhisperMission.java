/*
 * Reports an item and its author to the server, using the account's whisperId as the reporter, and
 * broadcasts "mission_report_whisper" with a succ flag. The type is 1 both as the field's initial
 * value and as the Intent fallback. cleanup clears the user and item ids but keeps type.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.weibo.cannon.WhisperFeedBackResponse;

public class ReportWhisperMission extends Mission {

    private byte type = 1;
    private long badUser;
    private long wid;

    public ReportWhisperMission(Intent intent) {
        this.badUser = intent.getLongExtra("baduser",
                0);
        this.wid = intent.getLongExtra("wid", 0);
        // The field's current value, 1, is the fallback, so a missing extra keeps type 1.
        this.type = intent.getByteExtra("type",
                type);

    }

    @Override
    public void cleanup() {
        badUser = 0;
        wid = 0;
    }

    @Override
    public void execute() {
        Intent intent = null;
        try {
            WhisperFeedBackResponse response = ProtocalManager
                    .reportWhisper(missionContext.getAccountMgr(),
                            missionContext.getAccountMgr().whisperId, badUser, wid,
                            type);
            if (Logger.isLogEnabled())
                Logger.log("MissionReport Success get response: " + response);


            intent = new Intent();

            intent.setAction("mission_report_whisper");

            // succ is true only for a non-null response with result 0.
            if (null != response && response.result == 0)
                intent.putExtra("succ", true);
            else
                intent.putExtra("succ", false);

        } catch (Exception e) {
            // The catch builds a fresh Intent because the exception can be thrown before intent is
            // assigned, so the broadcast below never receives null.
            intent = new Intent();
            intent.setAction("mission_report_whisper");
            intent.putExtra("succ", false);
            Logger.d("MissionReport failed 2 report get response ");
            handleError(e);
        }

        MissionUtil.sendLocalBroadcast(intent);
    }

}
