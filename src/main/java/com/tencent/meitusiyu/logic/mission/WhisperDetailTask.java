/*
 * Fetches one whisper's detail by the siyuId extra and broadcasts it. Receivers tell success from
 * failure by the ret code alone.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.meitusiyu.logic.TwisperNetWorkException;
import com.tencent.weibo.cannon.GetWhisperDetailByIdResponse;

/**
 * Loads one whisper by id and broadcasts "mission_get_siyu_detail" with "ret" (-1 when the
 * request failed) and the whisper as "meituDetail".
 */
public class WhisperDetailTask extends Mission {

    private long siyuId;

    public WhisperDetailTask(Intent intent) {
        // A missing extra requests id 0.
        this.siyuId = intent.getLongExtra("siyuId", 0L);
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void execute() {
        Intent intent = new Intent("mission_get_siyu_detail");
        GetWhisperDetailByIdResponse response = null;
        try {
            response = ProtocalManager.getWhisperById(missionContext.getAccountMgr(), siyuId);
        } catch (TwisperNetWorkException e) {
            Logger.log("MissionWhisperDetail failed with exception...", e);
            handleError(e);
        }
        // Any response that arrives is forwarded with the server's own result code, even a
        // non-zero one, together with whatever whisperDetail it holds.
        if (response != null) {
            intent.putExtra("ret", response.result);
            intent.putExtra("meituDetail", response.whisperDetail);
        } else {
            // When the network call threw, only ret -1 is set and no meituDetail extra is added,
            // so readers of that extra get null.
            intent.putExtra("ret", -1);
        }
        MissionUtil.sendLocalBroadcast(intent);
    }
}
