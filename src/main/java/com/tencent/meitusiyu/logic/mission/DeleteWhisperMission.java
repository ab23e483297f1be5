/*
 * Deletes a posted item on the server and broadcasts the outcome as "mission_delete_meitusiyu".
 * The constructor reads a type, ids and a time value from the Intent, execute sends them in one
 * delete request, and cleanup zeroes all six fields afterwards. A zero bodyResult produces a
 * success broadcast. For siyuType 18 it also removes the item from the local my-items store under
 * the account's whisperId and shows a toast. Any other result, or a failed request, produces
 * success false with an error text.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.weibo.cannon.DeleteWhisperResponse;

public class DeleteWhisperMission extends Mission {

    /**
     * 消息类型
     */
    public byte siyuType = 0;
    /**
     * 微思语ID
     */
    public long tweetId = 0;
    /**
     * 微思语创建者ID
     */
    public long tweetUserId = 0;
    /**
     * 投递Id
     */
    public long siyuId = 0;
    /**
     * User id sent together with siyuId in the delete request; it is 0 when the extra is absent.
     */
    public long siyuUserId = 0;
    // 删除时间
    public int time = 0;


    public DeleteWhisperMission(Intent intent) {


        siyuType = intent.getByteExtra("siyuType", (byte) 0);
        tweetId = intent.getLongExtra("tweetId", 0);
        tweetUserId = intent.getLongExtra("tweetUserId", 0);
        siyuId = intent.getLongExtra("siyuId", 0);
        siyuUserId = intent.getLongExtra("siyuUserId", 0);
        time = intent.getIntExtra("time", 0);
    }

    @Override
    public void cleanup() {
        // Resets every field to its zero default, so no ids from this request remain on the
        // instance.
        siyuType = 0;
        tweetId = 0;
        tweetUserId = 0;
        siyuId = 0;
        siyuUserId = 0;
        time = 0;

    }

    @Override
    public void execute() {
        DeleteWhisperResponse resp = null;
        try {
            resp = ProtocalManager.DeleteWhisperMsg(missionContext.getAccountMgr(), siyuType, tweetId
                    , tweetUserId, siyuId, siyuUserId, time);
        } catch (Exception e) {
            Logger.log("MissionDeleteWisper error...", e);
            handleError(e);
        }

        if (Logger.isLogEnabled()) {
            Logger.log("MissionDeleteWisper success get response: " + resp);
        }

        Intent ins = new Intent("mission_delete_meitusiyu");

        if (null != resp) {
            if (resp.bodyResult == 0) {

                ins.putExtra("errorString", "删除成功");
                ins.putExtra("tweetId", resp.tweetId);
                // The wid extra is the siyuId from the Intent, while tweetId is taken from the
                // server response.
                ins.putExtra("wid", siyuId);
                ins.putExtra("success", true);
                ins.putExtra("siyuType", siyuType);
                // Only type 18 deletes the local item and shows a toast; for every other type the
                // mission just broadcasts.
                if (siyuType == 18) {
                    missionContext.getMyItemsStore().deleteItem(missionContext.getAccountMgr().whisperId, siyuId, 18);
                    missionContext.showToast("删除成功");
                }
            } else {
                // The numeric result is appended to the failure text, so bodyResult 3 gives 删除失败3.
                ins.putExtra("errorString", "删除失败" + (int) resp.bodyResult);
                ins.putExtra("success", false);
            }
        } else {
            ins.putExtra("errorString", "网络异常, 删除失败!");
            ins.putExtra("success", false);
        }

        MissionUtil.sendLocalBroadcast(ins);

    }

}
