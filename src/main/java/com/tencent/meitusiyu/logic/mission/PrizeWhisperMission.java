/*
 * Sends a like or an unlike for one whisper and broadcasts whether it took effect. When the
 * account's prizeState is 0 the request is skipped and success is reported at once without
 * touching the local image store. Otherwise a network error goes to handleError and is reported as
 * isOk false, and only a zero ret updates the cached prize flag.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.meitusiyu.logic.TwisperNetWorkException;
import com.tencent.weibo.cannon.WhisperLikeResponse;

public class PrizeWhisperMission extends Mission {
    private long wid;
    private long auth;
    private boolean prize;

    public PrizeWhisperMission(Intent intent) {
        this.wid = intent.getLongExtra("wid", 0L);
        this.auth = intent.getLongExtra("auth", 0L);
        // Defaults to true; the same value is echoed back in the broadcast either way.
        this.prize = intent.getBooleanExtra("prize", true);
    }

    @Override
    public void execute() {
        //判断是否开启了赞
        if(missionContext.getAccountMgr().prizeState == 0){
            Intent intent = new Intent();
            intent.setAction("mission_prize_meitusiyu");
            intent.putExtra("prize", prize);
            intent.putExtra("wid", wid);
            intent.putExtra("isOk", true);
            MissionUtil.sendLocalBroadcast(intent);
            return;
        }
        WhisperLikeResponse response = null;
        try {
            response = ProtocalManager.PostPrizeOrDiscard(
                    missionContext.getAccountMgr(), this.wid, this.auth, this.prize);
        } catch (TwisperNetWorkException e) {
            handleError(e);

        }
        if (Logger.isEnabled())
            Logger.log("MissionPrize success post  prize response: "
                    + response);
        Intent intent = new Intent();
        intent.setAction("mission_prize_meitusiyu");
        intent.putExtra("prize", prize);
        intent.putExtra("wid", wid);
        if (response != null && response.ret == 0) {
            intent.putExtra("isOk", true);
            missionContext.getImageStore().updatePrize(wid, prize);
        } else {
            intent.putExtra("isOk", false);
        }
        MissionUtil.sendLocalBroadcast(intent);
    }


    @Override
    public void cleanup() {

    }

}
