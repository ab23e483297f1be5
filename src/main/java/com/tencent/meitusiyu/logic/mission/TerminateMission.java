/*
 * Carries only the name of a mission to be terminated, read from KEY_TERMINATED_MISSION_NAME.
 * execute and cleanup do nothing, so its effect comes only from callers reading
 * getTerminatedMissionName.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.meitusiyu.logic.Mission;

public class TerminateMission extends Mission {

    public static final String KEY_TERMINATED_MISSION_NAME = "terminatedMissionName";

    private String missionName;

    public String getTerminatedMissionName() {
        return missionName;
    }

    public TerminateMission(Intent intent) {
        missionName = intent.getStringExtra(KEY_TERMINATED_MISSION_NAME);
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void execute() {

    }
}
