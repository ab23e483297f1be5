/*
 * Looks up the whisper id mapped to the account's uin and stores it on the account manager. On
 * result 0, execute reads the uin entry from the returned map, assigns it to whisperId and saves
 * the account. A non-zero result or any exception is only logged, and nothing is broadcast.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.weibo.cannon.GetWhisperIdByUinResponse;

public class CheckAccountMission extends Mission {
    public CheckAccountMission(Intent intent) {
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void execute() {

        try {
            GetWhisperIdByUinResponse resp = ProtocalManager.getWhisperIdByUin(missionContext.getAccountMgr());
            if (resp.result == 0) {
                // The map value is cast to Long and unboxed into a primitive long, so a missing
                // uin entry throws, and that exception is handled by the catch below.
                long whisperId = ((Long) resp.getUinToWhisperMap().get(missionContext
                        .getAccountMgr().uin));
                Logger.log("mission", "check account succ , siyuId = " + whisperId);
                missionContext.getAccountMgr().whisperId = whisperId;
                missionContext.getAccountMgr().save();
            } else
                Logger.log("mission", "check account failed = " + resp.result);
        } catch (Exception e) {
            Logger.log("mission", "check account failed with expetion ",
                    e);
        }
    }

}
