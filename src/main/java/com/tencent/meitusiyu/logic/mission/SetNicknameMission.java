/*
 * Makes no server request: execute only broadcasts an empty Intent with action
 * "ation_task_set_nickname", and the constructor ignores its Intent.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;

public class SetNicknameMission extends Mission {
    public SetNicknameMission(Intent intent) {

    }

    @Override
    public void cleanup() {

    }

    @Override
    public void execute() {
        Intent intent = new Intent();
        intent.setAction("ation_task_set_nickname");
        MissionUtil.sendLocalBroadcast(intent);
    }

}
