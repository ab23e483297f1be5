/*
 * Checks or changes a secure code on the server and broadcasts the outcome as
 * "ACTION_MISSION_SUCEURCODE". The operation type and the code come from the Intent and are sent
 * unchanged, with opType narrowed to a byte. Every path broadcasts ret, code and cOpType. A
 * network exception also adds the exception message as errorString and is then passed to
 * handleError.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.meitusiyu.logic.TwisperNetWorkException;
import com.tencent.weibo.cannon.WhisperSecureCodeResponse;

public class SecureCodeMission extends Mission {


    private int opType;

    private String secureCode;

    public SecureCodeMission(Intent intent) {
        // -1 is the fallback when no cOpType extra is given, and it stays -1 after narrowing to
        // byte.
        this.opType = intent.getIntExtra(
                "cOpType", -1);
        // This is null when the extra is missing, and it is passed on without a check.
        this.secureCode = intent.getStringExtra(
                "sSecureCode");
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void execute() {
        try {
            WhisperSecureCodeResponse resp = ProtocalManager
                    .checkOrModifySecureCode((byte) opType, secureCode,
                            missionContext.getAccountMgr());
            if (Logger.isLogEnabled()) {
                Logger.log("MissionPassWord SaveOrVerify success get response: "
                        + resp);
            }

            // On success, code carries resp.ret, which is 0 here; otherwise code is -1, whether
            // the response was null or had a non-zero ret.
            if (null != resp && resp.ret == 0) {


                Intent intent = new Intent(
                        "ACTION_MISSION_SUCEURCODE");
                intent.putExtra("ret", true);
                intent.putExtra("code",
                        resp.ret);
                intent.putExtra("cOpType",
                        opType);
                MissionUtil.sendLocalBroadcast(intent);
            } else {

                Intent intent = new Intent(
                        "ACTION_MISSION_SUCEURCODE");
                intent.putExtra("ret",
                        false);
                intent.putExtra("code", -1);
                intent.putExtra("cOpType",
                        opType);
                MissionUtil.sendLocalBroadcast(intent);

            }
        } catch (TwisperNetWorkException e) {
            Logger.log("MissionSecureCode failed ...", e);
            Intent intent = new Intent("ACTION_MISSION_SUCEURCODE");
            intent.putExtra("ret", false);
            intent.putExtra("code", -1);
            intent.putExtra("errorString",
                    e.getMessage());
            intent.putExtra("cOpType", opType);
            MissionUtil.sendLocalBroadcast(intent);
            // handleError runs only after the failure broadcast has been sent.
            handleError(e);
        }

    }

}
