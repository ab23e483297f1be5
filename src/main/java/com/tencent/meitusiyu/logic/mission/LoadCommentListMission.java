/*
 * Fetches one page of comments for a whisper, turns the server objects into DetailCommentBean
 * values and reports the outcome as a local broadcast. The constructor copies the paging
 * parameters from the launching Intent. execute sends the request, builds a lookup of reply beans
 * keyed by the string form of their commentId, then links each comment to the reply it answers.
 * applyNickname labels each bean against the signed-in account and against authorId. Each execute
 * sends one broadcast, with errorString set and the exception mark added on failure.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.meitusiyu.logic.bussiness.DetailCommentBean;
import com.tencent.weibo.cannon.GetWhisperCommentByIdResponse;
import com.tencent.weibo.cannon.WhisperCommentComm;

import java.util.ArrayList;
import java.util.HashMap;

public class LoadCommentListMission extends Mission {

    /**
     * Sent to the server and compared against each bean's replyId in both loops below.
     */
    public long siyuId = 0;

    /**
     * Owner of the whisper; a bean whose user id equals it gets the author label in applyNickname.
     */
    public long authorId = 0;

    public int time = 0;

    public int pageSize = 15;

    public byte pageFlag = 0;

    /**
     * Id the page starts from; 0 means the first page, which adds the refresh extra to the
     * broadcast.
     */
    public long pageTweetId = 0;

    public LoadCommentListMission(Intent intent) {
        this.siyuId = intent.getLongExtra("siyuId", 0L);
        this.authorId = intent.getLongExtra("siyuAuthorId", 0l);
        this.time = intent.getIntExtra("time", 0);
        this.pageSize = intent.getIntExtra("pageSize", 15);
        this.pageFlag = intent.getByteExtra("pageFlag", (byte) 0);
        this.pageTweetId = intent.getLongExtra("pageTweetId", 0L);
    }

    @Override
    public void execute() {
        // Stays null when the request throws, so after the toast execution falls into the
        // request-error branch below.
        GetWhisperCommentByIdResponse response = null;
        try {
            response = ProtocalManager
                    .LoadWhisperCommentList(missionContext.getAccountMgr(), this.siyuId,
                            this.time, this.pageSize, this.pageFlag,
                            this.pageTweetId);
        } catch (Exception e) {
            missionContext.showToast("网络异常,加载失败!");
        }
        if (Logger.isEnabled())
            Logger.log("MissionLoadCommentList success get response: "
                    + response);
        Intent intent = new Intent(
                "mission_load_meitusiyu_comment_list");
        if (response != null) {
            if (response.result == 0) {
                intent.putExtra("errorString", "获取列表成功");
                // Null lists from the server become empty lists, so the loops below run zero times
                // instead of failing.
                ArrayList<WhisperCommentComm> commentList = response.commentList == null
                        ? new ArrayList<WhisperCommentComm>() : response.commentList;
                ArrayList<WhisperCommentComm> replyList = response.replyList == null
                        ? new ArrayList<WhisperCommentComm>() : response.replyList;
                // Filled before the comment loop so each comment can find its reply target; a
                // later reply with the same commentId replaces an earlier one.
                HashMap<String, DetailCommentBean> mcommentBeans = new HashMap<String, DetailCommentBean>();
                for (WhisperCommentComm r : replyList) {
                    DetailCommentBean replyBean = new DetailCommentBean(r);
                    applyNickname(replyBean.userId, replyBean.nickname,
                            replyBean);
                    // A replyId equal to siyuId is cleared to 0, and the comment loop treats a replyId
                    // of 0 as having no replyTo.
                    if(replyBean.replyId == siyuId){
                        replyBean.replyId = 0;
                    }
                    mcommentBeans
                            .put(String.valueOf(replyBean.commentId), replyBean);
                }
                ArrayList<DetailCommentBean> beans = new ArrayList<DetailCommentBean>();
                for (WhisperCommentComm rs : commentList) {
                    DetailCommentBean b = new DetailCommentBean(rs);
                    if(b.replyId == siyuId){
                        b.replyId = 0;
                    }
                    if (b.replyId != 0) {
                        // HashMap.get yields null when the referenced reply is not on this page.
                        // Example: replyId 42 with no reply whose commentId is 42 leaves replyTo
                        // null.
                        b.replyTo = mcommentBeans.get(String.valueOf(b.replyId));
                    }
                    applyNickname(b.userId, b.nickname, b);
                    beans.add(b);
                }
                intent.putExtra("commentList", beans);
                intent.putExtra("hasMore",
                        response.hasMore);
                intent.putExtra("total",
                        response.total);
                intent.putExtra("status",
                        response.status);
                // Only a first-page request (pageTweetId 0) sets refresh; later pages leave the
                // extra out.
                if(pageTweetId == 0){
                    intent.putExtra("refresh",
                            true);
                }
            } else {
                intent.putExtra("errorString", "获取列表失败");
                MissionUtil.markException(intent);
            }
        } else {
            intent.putExtra("errorString", "请求错误");
            MissionUtil.markException(intent);
        }
        MissionUtil.sendLocalBroadcast(intent);
    }

    @Override
    public void cleanup() {

    }

    /**
     * The first argument is compared as a user id. The signed-in account is checked before the
     * author, so an author viewing their own whisper gets their own name rather than the author
     * label. A non-empty name for any other user keeps whatever displayName the bean already
     * holds, and a colon is appended in every case.
     */
    private void applyNickname(long commentId, String name,
            DetailCommentBean bean) {
        if (missionContext.getAccountMgr().userId == commentId) {
            bean.displayName = name;
            bean.colorRes = R.color.tw_color_nick_me;
        } else if (commentId == authorId) {
            bean.displayName = "主人";
            bean.colorRes = R.color.tw_color_nick_master;
        } else if (TextUtils.isEmpty(name)) {
            bean.displayName = missionContext.getContext().getString(
                    R.string.tw_default_nick);
        }
        bean.displayName = bean.displayName + ":";
    }
}
