/*
 * Sends a text to the server for content verification and broadcasts "mission_verify_contents"
 * with the server's ret and error message. Any exception sets ret to RESULT_ERROR without an error
 * string and is passed to handleError, and the broadcast is sent in both cases. cleanup drops the
 * content reference.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.weibo.cannon.VerifyContentResponse;

public class VerifyContentMission extends Mission {


    /**
     * 请求验证内容
     */
    public static final String KEY_CONTENT = "content";


    /**
     * 验证结果返回值
     */
    public static final String KEY_RET = "ret";

    /**
     * 当校验失败时的错误信息
     */
    public static final String KEY_ERROR_STRING = "errorstring";

    /**
     * 验证结果为通过
     */
    public static final int RESULT_OK = 0;

    /**
     * 内容不合法
     */
    public static final int RESULT_INVALID = -1;

    /**
     * 验证其它错误
     */
    public static final int RESULT_ERROR = 1;

    private String content;
    public VerifyContentMission(Intent intent) {
        // This is null when the Intent has no content extra, and it is sent without a check.
        content = intent.getStringExtra(KEY_CONTENT);
    }

    @Override
    public void cleanup() {
        content = null;
    }

    @Override
    public void execute() {
        Intent resp = new Intent();
        resp.setAction("mission_verify_contents");
        try {
            VerifyContentResponse response = ProtocalManager.verifyContent(missionContext.getAccountMgr(), content);
            if (Logger.isLogEnabled())
                Logger.log("MissionVerifyContent Success get response: " + response);
            resp.putExtra(KEY_RET, response.ret);
            resp.putExtra(KEY_ERROR_STRING, response.errorMessage);
        } catch (Exception e) {
            // Only KEY_RET is set on this path, so receivers find no KEY_ERROR_STRING extra.
            resp.putExtra(KEY_RET, RESULT_ERROR);
            handleError(e);
        }
        MissionUtil.sendLocalBroadcast(resp);
    }
}
