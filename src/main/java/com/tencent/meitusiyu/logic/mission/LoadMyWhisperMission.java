/*
 * Loads the signed-in user's whisper lists from the server by category, caches them in SQLite and
 * broadcasts each category's result. execute loads one category or, for TYPE_ALL, the whisper,
 * reply and like lists in that order, each with its own request and its own broadcast tagged by
 * type. loadByType converts the response to WhisperImageBean values, stores them through saveToDb
 * and forwards saveToDb's verdict as the changed extra. The paging fields are read once in the
 * constructor and shared by every category loaded in one run.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.cache.chat.ImageCache;
import com.tencent.meitusiyu.cache.chat.MyItemsCache;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;
import com.tencent.weibo.cannon.MyWhisperInfoResponse;
import com.tencent.weibo.cannon.WhisperInfo;

import java.util.ArrayList;
import java.util.List;

public class LoadMyWhisperMission extends Mission {

    public static final byte TYPE_WHISPER = 18;

    public static final byte TYPE_REPLY = 19;

    public static final byte TYPE_LIKE = 20;

    /**
     * Not a server category; execute expands it into all three category loads.
     */
    public static final byte TYPE_ALL = -1;

    private long userId;

    private byte type;

    private int pageSize;

    /**
     * 0 requests the first page; saveToDb also treats 0 as a full refresh of the cached category.
     */
    private long lastWhisperId;

    private int lastTime;

    private byte order;

    public LoadMyWhisperMission(Intent intent) {
        this.userId = intent.getLongExtra("user", 0L);
        this.type = intent.getByteExtra("type", TYPE_WHISPER);
        this.pageSize = intent.getIntExtra("pagesize", 10);
        this.lastWhisperId = intent.getLongExtra("wid", 0L);
        // The extra is read as a long and narrowed to int before being sent.
        this.lastTime = (int) intent.getLongExtra("lastime", 0L);
        this.order = intent.getByteExtra("order", (byte) 1);
    }

    @Override
    public void execute() {
        if (type == TYPE_WHISPER || type == TYPE_ALL) {
            loadByType(TYPE_WHISPER);
        }
        if (type == TYPE_REPLY || type == TYPE_ALL) {
            loadByType(TYPE_REPLY);
        }
        if (type == TYPE_LIKE || type == TYPE_ALL) {
            loadByType(TYPE_LIKE);
        }
    }

    @Override
    public void cleanup() {

    }

    private void loadByType(byte loadType) {
        MyWhisperInfoResponse response = null;
        try {
            response = ProtocalManager
                    .loadMyWhisperByType(missionContext.getAccountMgr(), userId, loadType,
                            pageSize, lastWhisperId, lastTime, order);
        } catch (Exception e) {
            // A thrown request still produces a broadcast marked as an exception; unlike the
            // empty-result branch it also shows a toast.
            Intent intent = new Intent("action_task_load_my_meitusiyu");
            intent.putExtra("type", loadType);
            intent.putExtra("hasmore", false);
            intent.putExtra("changed", false);
            MissionUtil.markException(intent);
            MissionUtil.sendLocalBroadcast(intent);
            missionContext.showToast("网络异常,加载失败!");
            return;
        }
        if (Logger.isEnabled()) {
            Logger.log("MissionLoadMyWhsiper LoadType[" + loadType
                    + "] success get response: " + response);
        }
        Intent intent = new Intent();
        intent.setAction("action_task_load_my_meitusiyu");
        intent.putExtra("type", loadType);
        // A null response, a null list and an empty list all take the else branch, so an empty
        // page is reported as an exception with hasmore false and changed false.
        if (response != null && response.whisperInfoList != null
                && response.whisperInfoList.size() > 0) {
            ArrayList<WhisperImageBean> beans = new ArrayList<WhisperImageBean>();
            for (WhisperInfo info : (ArrayList<WhisperInfo>) response.whisperInfoList) {
                beans.add(WhisperImageBean.fromWhisperInfo(info));
            }
            intent.putExtra("hasmore", response.hasMore > 0);
            intent.putExtra("total", response.total);
            intent.putParcelableArrayListExtra("data", beans);
            // saveToDb runs before the broadcast below, so the rows are written by the time it is
            // sent.
            boolean changed = saveToDb(loadType, beans);
            if (Logger.isEnabled()) {
                Logger.log("MissionLoadMyWhisper End STORE TO DB needUpdate->"
                        + changed);
            }
            intent.putExtra("changed", changed);
        } else {
            Logger.log("MissionLoadMyWhisper  LoadType[" + loadType
                    + "] failed get EMPTY... ");
            intent.putExtra("hasmore", false);
            intent.putExtra("changed", false);
            MissionUtil.markException(intent);
        }
        MissionUtil.sendLocalBroadcast(intent);
    }

    /**
     * All reads, deletes and inserts share one transaction, and endTransaction in finally rolls
     * them all back unless setTransactionSuccessful was reached. Cached ids are looked up for the
     * signed-in account's userId, not for the userId field sent to the server.
     */
    private boolean saveToDb(int loadType, ArrayList<WhisperImageBean> beans) {
        boolean needUpdate = false;
        if (beans == null || beans.size() < 1) {
            Logger.log("MissionLoadMyWhisper No need to STORE DataBase for EMPTY list...");
            return false;
        } else {
            MyItemsCache itemCache = missionContext.getMyItemsStore();
            ImageCache imageCache = missionContext.getImageStore();
            SQLiteDatabase db = itemCache.getDatabase();
            db.beginTransaction();
            try {
                List<Long> wids = itemCache.queryByType(db, missionContext
                        .getAccountMgr().userId, loadType, false);
                if (Logger.isEnabled()) {
                    Logger.log("MissionLoadMyWhsiper Begin to Judge db record ID List: "
                            + (wids == null ? "EMPTY WIDS" : wids.toString()));
                }
                // A first page checked against a cache at least as long is compared id by id.
                // Example: loaded [9,8,7] against cached [9,8,7,6] stays false; loaded [10,9,8]
                // differs at index 0 and sets true.
                if (lastWhisperId == 0 && wids != null
                        && beans.size() <= wids.size()) {
                    int len = beans.size();
                    for (int i = 0; i < len; i++) {
                        if (beans.get(i).imageId != wids.get(i)) {
                            needUpdate = true;
                            break;
                        }
                    }
                } else {
                    // Otherwise the result is true for any later page, or for a first page that
                    // is longer than the cache, including when the cache held nothing.
                    needUpdate = (lastWhisperId != 0 && beans.size() > 0)
                            || (lastWhisperId == 0 && (wids == null || wids
                                    .size() < beans.size()));
                }
                boolean originExist = false;
                // A first page clears the whole cached category and its images, so every loaded
                // bean is then inserted fresh.
                if (lastWhisperId == 0) {
                    itemCache.deleteByType(db, missionContext.getAccountMgr().userId,
                            loadType, false);
                    imageCache.deleteBatch(db, wids, false);
                    originExist = true;
                }
                ArrayList<WhisperImageBean> newValues;
                // For later pages only beans whose imageId is not already cached are inserted.
                // Example: cached [9,8] and loaded [8,7] inserts only 7.
                if (originExist || wids == null || wids.size() <= 0) {
                    newValues = beans;
                } else {
                    newValues = new ArrayList<WhisperImageBean>(beans.size());
                    for (WhisperImageBean bean : beans) {
                        if (!wids.contains(bean.imageId)) {
                            newValues.add(bean);
                        }
                    }
                }
                if (Logger.isEnabled()) {
                    Logger.log("MissionLoadMyWhisper begin to insert list size: "
                            + newValues.size()
                            + " while load size: "
                            + beans.size());
                }
                // Image rows and item rows are both written from newValues, so the two tables
                // receive the same set of ids.
                imageCache.saveAll(db, newValues, false);
                for (WhisperImageBean bean : newValues) {
                    itemCache.save(db, missionContext.getAccountMgr().userId,
                            bean.imageId, loadType, false);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return needUpdate;
        }
    }
}
