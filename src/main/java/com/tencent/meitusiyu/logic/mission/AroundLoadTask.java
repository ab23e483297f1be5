package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.meitusiyu.logic.TwisperNetWorkException;
import com.tencent.weibo.cannon.GetWhisperAroundResponse;

/**
 * Loads a page of the whispers around a place (degrees x 1e6) after lastwid and broadcasts
 * "mission_loadAroundPage" with "data" and "hasMore", or marked as an exception.
 */
public class AroundLoadTask extends Mission {

    private long latitude;
    private long longitude;
    private long lastWid;
    private int pageSize;

    public AroundLoadTask(Intent intent) {
        this.latitude = intent.getLongExtra("lati", 0L);
        this.longitude = intent.getLongExtra("longti", 0L);
        this.lastWid = intent.getLongExtra("lastwid", 0L);
        this.pageSize = intent.getIntExtra("pageSize", 10);
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void execute() {
        Intent intent = new Intent("mission_loadAroundPage");
        GetWhisperAroundResponse response = null;
        try {
            response = ProtocalManager.loadAroundWhisper(missionContext.getAccountMgr(), longitude, latitude, lastWid, pageSize);
        } catch (TwisperNetWorkException e) {
            Logger.log("MissionAroundLoad failed with exception...", e);
            handleError(e);
        }
        if (response != null && response.ret == 0) {
            intent.putParcelableArrayListExtra("data", HomeTimelineTask.toBeans(response.whisperInfos));
            intent.putExtra("hasMore", response.hasMore > 0);
        } else {
            MissionUtil.markException(intent);
        }
        MissionUtil.sendLocalBroadcast(intent);
    }
}
