/*
 * Fetches the account's whisper settings from the server and broadcasts them; when asked, it also
 * writes them into the local SettingsStore and the account manager. A network failure thrown by
 * the request propagates out of execute with no broadcast. A response without a setting still
 * yields a broadcast, just with no extras.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.app.SettingsStore;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.meitusiyu.logic.TwisperNetWorkException;
import com.tencent.weibo.cannon.GetWhisperSettingResponse;

public class LoadSettingsMission extends Mission {

    private long userId;

    private boolean updateLocal = false;

    public LoadSettingsMission(Intent intent) {
        this.userId = intent.getLongExtra("user", 0L);
        // The notnotify extra decides whether the fetched values are also persisted locally.
        this.updateLocal = intent.getBooleanExtra("notnotify", false);
    }

    @Override
    public void execute() throws TwisperNetWorkException {
        GetWhisperSettingResponse response = ProtocalManager
                .getWhisperSettings(missionContext.getAccountMgr(), userId);
        if (Logger.isEnabled()) {
            Logger.log("MissionGetSetting success get response: " + response);
        }

        Intent intent = new Intent("mission_load_settings");
        if (response != null && response.setting != null) {
            // The default nickname is put into the response itself, so both the broadcast and the
            // stored userName carry it.
            if (TextUtils.isEmpty(response.setting.nickName)) {
                response.setting.nickName = missionContext.getContext().getString(
                        R.string.tw_setting_default_nickname);
            }
            intent.putExtra("nickname", response.setting.nickName);
            byte sex = response.setting.sex;
            intent.putExtra("sex", sex);
            intent.putExtra("flow", response.setting.flowMode);
            intent.putExtra("password", response.pwd);
            intent.putExtra("invitecode", response.inviteCode);
            intent.putExtra("sendcode", response.fileCode);
            if (updateLocal) {
                SettingsStore store = missionContext.getAccountSettings();
                // A null or empty password leaves the store unlocked; any non-empty one locks it.
                if (response.pwd != null && response.pwd.length() > 0) {
                    store.locked = true;
                } else {
                    store.locked = false;
                }
                missionContext.getAccountMgr().sex = sex;
                // Any non-zero flowMode turns traffic mode on.
                store.trafficMode = response.setting.flowMode != 0;
                store.password = response.pwd;
                missionContext.getAccountMgr().inviteCode = response.inviteCode;
                store.inviteCode = response.fileCode;
                missionContext.getAccountMgr().userName = response.setting.nickName;
                // Both stores are saved after every field above is assigned.
                missionContext.getAccountSettings().save();
                missionContext.getAccountMgr().save();
            }
        }
        MissionUtil.sendLocalBroadcast(intent);
    }

    @Override
    public void cleanup() {
        userId = 0L;
    }

}
