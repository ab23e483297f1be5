/*
 * Fetches one page of home-feed whispers for the intent's age, sex and page size through
 * ProtocalManager, converts them to WhisperImageBean objects and sends a local broadcast whether
 * or not the request worked. The constructor reads the extras once, and execute does the request
 * and the broadcast. toBeans is also used by HotTimelineTask.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.meitusiyu.logic.TwisperNetWorkException;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;
import com.tencent.weibo.cannon.GetWhisperTimeLineResponse;
import com.tencent.weibo.cannon.WhisperInfo;

import java.util.ArrayList;

/**
 * Loads a page of the home feed around the account's location and broadcasts
 * "mission_loadHomePage" with the whispers as "data" and "hasMore", or marked as an exception.
 */
public class HomeTimelineTask extends Mission {

    private int age;
    private int sex;
    private int pageSize;

    public HomeTimelineTask(Intent intent) {
        this.age = intent.getIntExtra("age", 0);
        this.sex = intent.getIntExtra("sex", 0);
        // Missing extras fall back to 0 for age and sex and to 10 for the page size.
        this.pageSize = intent.getIntExtra("pageSize", 10);
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void execute() {
        Intent intent = new Intent("mission_loadHomePage");
        GetWhisperTimeLineResponse response = null;
        // A network failure is logged and passed to handleError. response then stays null, so the
        // broadcast below is marked as an exception instead of carrying data.
        try {
            response = ProtocalManager.loadHomeWhisper(missionContext.getAccountMgr(), pageSize, sex, age);
        } catch (TwisperNetWorkException e) {
            Logger.log("MissionHomeTimeline failed with exception...", e);
            handleError(e);
        }
        // Only cResult 0 counts as success; any other code is treated like a failed request.
        if (response != null && response.cResult == 0) {
            intent.putParcelableArrayListExtra("data", toBeans(response.whisperInfoList));
            intent.putExtra("hasMore", response.hasMore > 0);
        } else {
            MissionUtil.markException(intent);
        }
        MissionUtil.sendLocalBroadcast(intent);
    }

    /**
     * Casts each raw list element to WhisperInfo. A null list yields an empty list, so a
     * successful broadcast never carries a null "data" list.
     */
    static ArrayList<WhisperImageBean> toBeans(ArrayList infos) {
        ArrayList<WhisperImageBean> beans = new ArrayList<WhisperImageBean>();
        if (infos != null) {
            for (Object info : infos) {
                beans.add(WhisperImageBean.fromWhisperInfo((WhisperInfo) info));
            }
        }
        return beans;
    }
}
