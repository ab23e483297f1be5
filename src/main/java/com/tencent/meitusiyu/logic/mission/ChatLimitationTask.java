package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.meitusiyu.logic.TwisperNetWorkException;
import com.tencent.weibo.cannon.GetWhisperChatMaxResponse;

/**
 * Asks how many chats the user may start a day and broadcasts
 * "mission_action_load_chatlimitation" with it as "limit" (absent when the request failed).
 */
public class ChatLimitationTask extends Mission {

    private long userId;

    public ChatLimitationTask(Intent intent) {
        this.userId = intent.getLongExtra("user", 0L);
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void execute() {
        Intent intent = new Intent("mission_action_load_chatlimitation");
        GetWhisperChatMaxResponse response = null;
        try {
            response = ProtocalManager.loadChatLimitation(missionContext.getAccountMgr(), userId);
        } catch (TwisperNetWorkException e) {
            Logger.log("MissionChatLimitation failed with exception...", e);
            handleError(e);
        }
        if (response != null && response.ret == 0) {
            intent.putExtra("limit", response.count);
        } else {
            MissionUtil.markException(intent);
        }
        MissionUtil.sendLocalBroadcast(intent);
    }
}
