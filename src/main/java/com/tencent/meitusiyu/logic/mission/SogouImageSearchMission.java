/*
 * Runs a paged image search for a query word and broadcasts the result as "mission_search_image",
 * unless the mission was reset before the request finished. The constructor reads the query, the
 * start offset and the page size. execute copies ret, the error text, the total, the items, a
 * hasMore flag and the echoed query into the broadcast. A network exception sets ret to
 * RET_NETWORK_ERROR, any other exception sets RET_FAILURE, and both add the exception text.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.meitusiyu.logic.TwisperNetWorkException;
import com.tencent.weibo.cannon.SogouImageSearchResponse;

public class SogouImageSearchMission extends Mission {

    public static final int DEFAULT_SIZE = 56;
    public static final String KEY_QUERY_WORD = "sQueryWord";
    public static final String KEY_START = "dwStart";
    public static final String KEY_SIZE = "dwSize";
    public static final String KEY_RET = "dwRet";
    public static final String KEY_ERR_INFO = "sErrInfo";
    public static final String KEY_TOTAL = "dwTotal";
    public static final String KEY_IMAGE_ITEM = "vtImageItem";
    public static final String KEY_HAS_MORE = "cHasMore";
    /**
     * This holds the same key string as KEY_QUERY_WORD, so the echoed query is stored under the
     * key used for the request extra.
     */
    public static final String KEY_QUERY_WORD_ALT = "sQueryWord";
    public static final int RET_SUCCESS = 0;
    public static final int RET_FAILURE = 1;
    public static final int RET_NETWORK_ERROR = 1000;

    private static final String TAG = "MissionSogouImageSearch";

    private String queryWord;
    private int start;
    private int size;
    /**
     * Set by onReset and checked only after the request returns, so a reset does not interrupt the
     * request; it only drops the broadcast.
     */
    private boolean terminated = false;


    public SogouImageSearchMission(Intent intent) {
        queryWord = intent.getStringExtra(KEY_QUERY_WORD);
        start = intent.getIntExtra(KEY_START, 0);
        // Without the extras the first page is start 0 and size DEFAULT_SIZE, which is 56.
        size = intent.getIntExtra(KEY_SIZE, DEFAULT_SIZE);
    }

    @Override
    public String getMissionName() {
        return "mission_search_image";
    }

    @Override
    public void onReset() {
        terminated = true;
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void execute() {
        Intent resp = new Intent("mission_search_image");
        try {
            SogouImageSearchResponse response = ProtocalManager
                    .searchImage(missionContext.getAccountMgr(), queryWord,
                            start, size);
            resp.putExtra(KEY_RET, response.ret);
            resp.putExtra(KEY_ERR_INFO, response.errInfo);
            resp.putExtra(KEY_TOTAL, response.total);
            resp.putExtra(KEY_IMAGE_ITEM, response.imageItems);
            // The server byte becomes a boolean, and only the value 1 gives true.
            resp.putExtra(KEY_HAS_MORE, response.hasMore == 1);
            resp.putExtra(KEY_QUERY_WORD_ALT, response.queryWord);
        } catch (TwisperNetWorkException e) {
            resp.putExtra(KEY_RET, RET_NETWORK_ERROR);
            resp.putExtra(KEY_ERR_INFO, e.toString());
        } catch (Exception e) {
            resp.putExtra(KEY_RET, RET_FAILURE);
            resp.putExtra(KEY_ERR_INFO, e.toString());
        }

        if (!terminated)
            MissionUtil.sendLocalBroadcast(resp);
        else {
            Logger.log(TAG, TAG + " terminated.");
        }
    }
}
