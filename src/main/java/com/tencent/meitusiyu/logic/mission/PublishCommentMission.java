/*
 * Posts a comment on an item and broadcasts the result as "mission_comment_siyu". The constructor
 * copies the comment target ids, the text and the author details from the Intent, and execute
 * passes them all to one CommentWhisper request. The broadcast carries the item id as wid, the
 * server ret and a status text. A network exception sends no broadcast: an SSO-invalid error goes
 * to handleError, and any other error shows a network-failure toast.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.meitusiyu.logic.TwisperNetWorkException;
import com.tencent.meitusiyu.logic.TwisperSSOInvalidException;
import com.tencent.weibo.cannon.CommentWhisperResponse;

public class PublishCommentMission extends Mission {


    /**
     * Sent first in the request; it is 0 when the Intent has no commentFlag extra.
     */
    public byte commentFlag = 0;
    // 微思语ID
    private long siyuId = 0;
    // 对应上条微思用户ID
    public long siyuUserId = 0;
    // 对应评论ID
    public long commentId = 0;
    // 对应评论用户ID
    public long commentUserId = 0;
    // 评论内容
    public String content = "";
    // 性别
    public byte gender = 0;
    // 年龄
    public byte age = 0;
    // 昵称
    public String nickName = "";
    // user id
    public long userId = 0;


    public PublishCommentMission(Intent intent) {
        commentFlag = intent.getByteExtra("commentFlag", (byte) 0);
        siyuId = intent.getLongExtra("siyuId", 0);
        siyuUserId = intent.getLongExtra("siyuUserId", 0);
        commentId = intent.getLongExtra("commentId", 0);
        commentUserId = intent.getLongExtra("commentUserId", 0);
        // getStringExtra returns null when the key is absent, so content and nickName can become
        // null despite their empty-string initial values.
        content = intent.getStringExtra("content");
        gender = intent.getByteExtra("gender", (byte) 0);
        // Age falls back to 18, not 0, when no extra is given.
        age = intent.getByteExtra("age", (byte) 18);
        nickName = intent.getStringExtra("nickName");
        userId = intent.getLongExtra("userId", 0);

    }

    @Override
    public void cleanup() {
    }

    @Override
    public void execute() {
        try {
            CommentWhisperResponse res = ProtocalManager.CommentWhisper(missionContext.getAccountMgr(),
                    commentFlag, siyuId, siyuUserId, commentId, commentUserId, content, gender, age, nickName, userId);
            if (Logger.isLogEnabled())
                Logger.log("MissionPublishComment success get response: " + res);
            Intent ins = new Intent("mission_comment_siyu");
            ins.putExtra("wid", siyuId);
            if (null != res) {
                ins.putExtra("ret", res.ret);
                if (res.ret == 0) {
                    ins.putExtra("errorString", "发送成功");

                } else {
                    // The ret code is appended to the failure text, so ret 5 gives 发送失败5.
                    ins.putExtra("errorString", "发送失败" + res.ret);
                }

            } else {

                // -1 is sent as ret when the request returned no response object.
                ins.putExtra("ret", -1);
                ins.putExtra("errorString",
                        "网络异常,发表失败!");

            }

            MissionUtil.sendLocalBroadcast(ins);
        } catch (TwisperNetWorkException e) {
            // An SSO-invalid error goes to handleError; any other network error only shows a
            // toast, and neither path broadcasts.
            if (e instanceof TwisperSSOInvalidException) {
                handleError(e);
            } else {
                missionContext.showToast("网络异常,发表失败!");
            }
        }
    }

}
