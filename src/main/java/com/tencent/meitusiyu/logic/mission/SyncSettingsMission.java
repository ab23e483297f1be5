/*
 * Uploads a nickname, sex and flow flag for a user, then sends a secure-code request with op type
 * 2 and the stored password, and finally broadcasts "mission_sync_settings" with isOk. On ret 0
 * the nickname is written to the account manager and saved before that second request. A network
 * error in the second request is logged and passed to handleError, and the broadcast still goes
 * out. A network error in the settings request skips the broadcast: an SSO-invalid error goes to
 * handleError, and any other error shows a toast.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.meitusiyu.logic.TwisperNetWorkException;
import com.tencent.meitusiyu.logic.TwisperSSOInvalidException;
import com.tencent.weibo.cannon.CommitWhisperSettingResponse;
import com.tencent.weibo.cannon.WhisperSecureCodeResponse;

public class SyncSettingsMission extends Mission {

    private long userId;
    private String nickname;
    private byte sex;
    private byte flow;


    public SyncSettingsMission(Intent intent) {

        this.userId = intent.getLongExtra("user", 0);
        this.nickname = intent.getStringExtra("nickname");
        // Sex falls back to 2 and flow falls back to 0 when the extras are missing.
        this.sex = intent.getByteExtra("sex",
                (byte) 2);
        this.flow = intent.getByteExtra("flow",
                (byte) 0);
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void execute() {
        try {
            CommitWhisperSettingResponse response = ProtocalManager
                    .syncWhisperSettings(missionContext.getAccountMgr(), this.userId, nickname, sex, flow);
            if (Logger.isLogEnabled()) {
                Logger.log("MissionSyncSetting success get response: " + response);
            }

            Intent ins = new Intent("mission_sync_settings");
            // isOk is true only for a non-null response with ret 0; the secure-code step below
            // runs in both cases.
            if (null != response && response.ret == 0) {
                this.missionContext.getAccountMgr().userName = nickname;
                this.missionContext.getAccountMgr().save();

                ins.putExtra("isOk", true);


            } else {
                ins.putExtra("isOk", false);
            }


            final String passWord = this.missionContext.getAccountSettings().password;

            // Its result is only logged and does not change isOk.
            WhisperSecureCodeResponse resp = null;
            try {
                resp = ProtocalManager
                        .checkOrModifySecureCode(
                                (byte) 2,
                                passWord, this.missionContext.getAccountMgr());

            } catch (TwisperNetWorkException e) {
                Logger.log("MissionSecureCode failed ...", e);
                handleError(e);
            }

            if (Logger.isLogEnabled()) {
                Logger.log("MissionPassWord SaveOrVerify success get response: "
                        + resp);
            }

            MissionUtil.sendLocalBroadcast(ins);
        } catch (TwisperNetWorkException e) {
            if (e instanceof TwisperSSOInvalidException) {
                handleError(e);
                return;
            } else {
                missionContext.showToast("网络异常, 请求失败!");
            }
        }

    }

}
