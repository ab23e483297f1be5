/*
 * Requests a list of nearby points of interest for the supplied location data and broadcasts the
 * server's reply under the KEY_ constants. On success the region id, GPS info, last-position flag
 * and POI list are copied into the broadcast. Any exception produces a broadcast carrying
 * RESULT_ERROR instead.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.weibo.cannon.GetWhisperPOIListResponse;

public class LoadPoiListMission extends Mission {

    private byte[] lbsData;

    private int radius;

    private int lastPosFlag;

    private int reqNum;

    public static final String KEY_LBS_DATA = "lbsData";

    public static final String KEY_RADIUS = "radius";

    public static final String KEY_LAST_POS = "lastPos";

    public static final String KEY_REQ_NUM = "reqNum";

    public static final String KEY_RET = "ret";

    public static final String KEY_REGION_ID = "regionId";

    public static final String KEY_GPS_INFO = "gpsInf";

    /**
     * Same string as KEY_LAST_POS, so the request flag and the response's lastPos use one key name
     * in opposite directions.
     */
    public static final String KEY_LAST_POS_FLAG = "lastPos";

    public static final String KEY_POI_LIST = "poiList";

    public static final String KEY_ERROR_STRING = "errorstring";

    public static final int RESULT_OK = 0;

    public static final int RESULT_ERROR = 1;

    public LoadPoiListMission(Intent intent) {
        this.lbsData = intent.getByteArrayExtra(KEY_LBS_DATA);
        this.radius = intent.getIntExtra(KEY_RADIUS, 0);
        // The boolean extra, default true, is sent to the server as 1 or 0.
        this.lastPosFlag = intent.getBooleanExtra(KEY_LAST_POS, true) ? 1 : 0;
        this.reqNum = intent.getIntExtra(KEY_REQ_NUM, 0);
    }

    @Override
    public void execute() {
        Intent intent = new Intent("mission_load_poi_list");
        try {
            GetWhisperPOIListResponse response = ProtocalManager
                    .loadPOIList(missionContext.getAccountMgr(), lbsData, radius,
                            lastPosFlag, reqNum);
            if (Logger.isEnabled()) {
                Logger.log("MissionLoadPOI success get response: " + response);
            }
            // A null response throws here and lands in the catch, which reports RESULT_ERROR. A
            // non-zero ret is forwarded unchanged with no payload extras.
            intent.putExtra(KEY_RET, response.ret);
            intent.putExtra(KEY_ERROR_STRING, "");
            if (response.ret == RESULT_OK) {
                intent.putExtra(KEY_REGION_ID, response.regionId);
                intent.putExtra(KEY_GPS_INFO, response.gpsinf);
                intent.putExtra(KEY_LAST_POS_FLAG, response.lastPos);
                intent.putExtra(KEY_POI_LIST, response.poiList);
            }
            MissionUtil.sendLocalBroadcast(intent);
        } catch (Exception e) {
            intent.putExtra(KEY_RET, RESULT_ERROR);
            // The error string is empty on both paths.
            intent.putExtra(KEY_ERROR_STRING, "");
            MissionUtil.sendLocalBroadcast(intent);
        }
    }

    @Override
    public void cleanup() {

    }

}
