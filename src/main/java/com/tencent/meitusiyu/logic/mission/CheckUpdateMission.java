/*
 * Asks the server for version-update information and broadcasts the result code under
 * "mission_action_check_update". The check type comes from the Intent, defaulting to 0, and any
 * exception leaves the response null.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.app.MeitusiyuAppInterface;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.weibo.cannon.CheckWhisperVersionUpdateResponse;

public class CheckUpdateMission extends Mission {

    private int checkType;

    public CheckUpdateMission(Intent intent) {
        this.checkType = intent.getIntExtra(
                "checkType", 0);

    }

    @Override
    public void cleanup() {

    }

    @Override
    public void execute() {
        CheckWhisperVersionUpdateResponse response = null;
        try {
            response = ProtocalManager
                    .checkUpdateInfo(missionContext.getAccountMgr(), this.checkType,
                            0);
        } catch (Exception e) {
            Logger.log("MissionCheckUpdate failed with exception...",
                    e);
        }
        Intent intent = new Intent(
                "mission_action_check_update");
        // Only a non-zero ret stores the response on the mission context, which is cast to
        // MeitusiyuAppInterface, so the context must be of that type for this branch.
        if ((response != null)
                && (response.ret != 0))
            ((MeitusiyuAppInterface) this.missionContext)
                    .setVersionUpdate(response);
        // -1 is sent when there is no response, for example after an exception; otherwise
        // receivers get response.ret, so ret 0 is broadcast as 0 without being stored.
        int ret = -1;

        if (response != null)
            ret = response.ret;

        intent.putExtra("ret", ret);
        MissionUtil.sendLocalBroadcast(intent);
    }
}
