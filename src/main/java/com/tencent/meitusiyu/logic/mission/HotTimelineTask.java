/*
 * Requests the hot-list page after a given whisper id and timestamp and sends the account's
 * coordinates and place name as a BITLbsInfo. It broadcasts the converted whispers and the hasMore
 * flag. Failure handling matches HomeTimelineTask, and the bean conversion reuses its toBeans.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.app.AccountMgr;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.meitusiyu.logic.TwisperNetWorkException;
import com.tencent.weibo.cannon.BITLbsInfo;
import com.tencent.weibo.cannon.GetWhisperHotMessagesResponse;

/**
 * Loads a page of the hot list after the whisper lastwid posted at lastimestamp, and broadcasts
 * "mission_action_hot_timeline" with "data" and "hasMore", or marked as an exception.
 */
public class HotTimelineTask extends Mission {

    private long lastWid;
    private int lastTimestamp;
    private int pageSize;

    public HotTimelineTask(Intent intent) {
        this.lastWid = intent.getLongExtra("lastwid", 0L);
        // The timestamp arrives as a long extra and is cast down to the int field. Both paging
        // extras default to 0, and those zeros are passed on unchanged.
        this.lastTimestamp = (int) intent.getLongExtra("lastimestamp", 0L);
        this.pageSize = intent.getIntExtra("pageSize", 10);
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void execute() {
        Intent intent = new Intent("mission_action_hot_timeline");
        AccountMgr account = missionContext.getAccountMgr();
        // The location block is filled from the account on each execute, so a position updated
        // between runs is picked up.
        BITLbsInfo lbsInfo = new BITLbsInfo();
        lbsInfo.longitude = account.longitude;
        lbsInfo.latitude = account.latitude;
        lbsInfo.info = account.locationName;
        GetWhisperHotMessagesResponse response = null;
        try {
            response = ProtocalManager.loadHotimeline(account, lbsInfo, lastWid, lastTimestamp, pageSize);
        } catch (TwisperNetWorkException e) {
            Logger.log("MissionHotTimeline failed with exception...", e);
            handleError(e);
        }
        // This response names its status field result rather than cResult. Only 0 is success; a
        // null response from a network failure, or any other value, marks the broadcast as an
        // exception.
        if (response != null && response.result == 0) {
            intent.putParcelableArrayListExtra("data", HomeTimelineTask.toBeans(response.whisperInfoList));
            intent.putExtra("hasMore", response.hasMore > 0);
        } else {
            MissionUtil.markException(intent);
        }
        MissionUtil.sendLocalBroadcast(intent);
    }
}
