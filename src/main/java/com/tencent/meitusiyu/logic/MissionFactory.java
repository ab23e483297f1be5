/*
 * Turns an Intent into a Mission by looking up the Intent's action in a static table of Mission
 * subclasses. It then builds the subclass reflectively through its public constructor that takes
 * an Intent, passing the Intent in so the mission can read its own extras. The table is filled
 * once in the static initializer and only read afterwards. An unknown action raises an exception,
 * while a reflection failure only prints a stack trace and yields null.
 */
package com.tencent.meitusiyu.logic;

import android.content.Intent;

import com.tencent.meitusiyu.logic.mission.AroundLoadTask;
import com.tencent.meitusiyu.logic.mission.BlockChatMission;
import com.tencent.meitusiyu.logic.mission.ChatLimitationTask;
import com.tencent.meitusiyu.logic.mission.ChatLoadTask;
import com.tencent.meitusiyu.logic.mission.CheckAccountMission;
import com.tencent.meitusiyu.logic.mission.CheckUpdateMission;
import com.tencent.meitusiyu.logic.mission.DeleteLocalTask;
import com.tencent.meitusiyu.logic.mission.DeleteWhisperMission;
import com.tencent.meitusiyu.logic.mission.FileDownloadTask;
import com.tencent.meitusiyu.logic.mission.ForegroundCheckMission;
import com.tencent.meitusiyu.logic.mission.HomeTimelineTask;
import com.tencent.meitusiyu.logic.mission.HotTimelineTask;
import com.tencent.meitusiyu.logic.mission.LoadCommentListMission;
import com.tencent.meitusiyu.logic.mission.LoadMyWhisperMission;
import com.tencent.meitusiyu.logic.mission.LoadPoiListMission;
import com.tencent.meitusiyu.logic.mission.LoadSettingsMission;
import com.tencent.meitusiyu.logic.mission.PostWhisperMission;
import com.tencent.meitusiyu.logic.mission.PrizeWhisperMission;
import com.tencent.meitusiyu.logic.mission.PublishCommentMission;
import com.tencent.meitusiyu.logic.mission.PullChatTask;
import com.tencent.meitusiyu.logic.mission.PushDynamicChatTask;
import com.tencent.meitusiyu.logic.mission.RegisterTask;
import com.tencent.meitusiyu.logic.mission.ReportBossLogMission;
import com.tencent.meitusiyu.logic.mission.ReportWhisperMission;
import com.tencent.meitusiyu.logic.mission.SecureCodeMission;
import com.tencent.meitusiyu.logic.mission.SendChatTask;
import com.tencent.meitusiyu.logic.mission.SendInviteCodeMission;
import com.tencent.meitusiyu.logic.mission.SetNicknameMission;
import com.tencent.meitusiyu.logic.mission.SogouImageSearchMission;
import com.tencent.meitusiyu.logic.mission.SyncSettingsMission;
import com.tencent.meitusiyu.logic.mission.TerminateMission;
import com.tencent.meitusiyu.logic.mission.UnreadCountTask;
import com.tencent.meitusiyu.logic.mission.VerifyContentMission;
import com.tencent.meitusiyu.logic.mission.WhisperDetailTask;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class MissionFactory {

    /**
     * Raw map from action string to Mission subclass. Several actions share one class: the three
     * load actions go to ChatLoadTask, both pull actions to PullChatTask, and both delete-local
     * actions to DeleteLocalTask. Such a class gets the whole Intent and must tell the cases apart
     * by its action. A new mission needs an entry here plus a public constructor taking an Intent.
     */
    static HashMap missionByAction = new HashMap();
    static {

        missionByAction.put("action_task_load_my_meitusiyu", LoadMyWhisperMission.class);
        missionByAction.put("ation_task_set_nickname", SetNicknameMission.class);
        missionByAction.put("action_task_load_dynamic_and_message", ChatLoadTask.class);
        missionByAction.put("action_task_load_dynamic", ChatLoadTask.class);
        missionByAction.put("action_task_load_message", ChatLoadTask.class);

        missionByAction.put("mission_loadHomePage", HomeTimelineTask.class);
        missionByAction.put("mission_loadAroundPage", AroundLoadTask.class);
        missionByAction.put("mission_register", RegisterTask.class);
        missionByAction.put("mission_comment_siyu", PublishCommentMission.class);
        missionByAction.put("mission_delete_meitusiyu", DeleteWhisperMission.class);
        missionByAction.put("mission_load_meitusiyu_comment_list", LoadCommentListMission.class);
        missionByAction.put("mission_post_meitusiyu", PostWhisperMission.class);
        missionByAction.put("mission_report_whisper", ReportWhisperMission.class);
        missionByAction.put("ACTION_MISSION_SUCEURCODE", SecureCodeMission.class);
        missionByAction.put("mission_verify_contents", VerifyContentMission.class);
        missionByAction.put("mission_download_file", FileDownloadTask.class);
        missionByAction.put("mission_prize_meitusiyu", PrizeWhisperMission.class);
        missionByAction.put("mission_load_settings", LoadSettingsMission.class);
        missionByAction.put("mission_sync_settings", SyncSettingsMission.class);
        missionByAction.put("mission_send_invitecode", SendInviteCodeMission.class);
        missionByAction.put("mission_action_load_chatlimitation", ChatLimitationTask.class);
        missionByAction.put("mission_load_poi_list", LoadPoiListMission.class);
        missionByAction.put("public_meitusiyu_chat", SendChatTask.class);
        missionByAction.put("pull_siyu_chat", PullChatTask.class);
        missionByAction.put("pull_siyu_chat_local", PullChatTask.class);
        missionByAction.put("delete_dynamic_local", DeleteLocalTask.class);
        missionByAction.put("delete_chat_group_local", DeleteLocalTask.class);
        missionByAction.put("mission_search_image", SogouImageSearchMission.class);
        missionByAction.put("push_for_dynamic_chat", PushDynamicChatTask.class);
        missionByAction.put("mission_read_chat_dynamic_unread_num", UnreadCountTask.class);
        missionByAction.put("mission_terminator", TerminateMission.class);
        missionByAction.put("ACTION_MISSION_CHECK_ACCOUNT", CheckAccountMission.class);
        missionByAction.put("mission_action_block_privatemsg", BlockChatMission.class);

        missionByAction.put("mission_action_hot_timeline", HotTimelineTask.class);
        missionByAction.put("ACTION_MISSION_REPORT_APP_USAGE", ForegroundCheckMission.class);
        missionByAction.put("mission_action_check_update", CheckUpdateMission.class);
        missionByAction.put("mission_report_boss", ReportBossLogMission.class);

        missionByAction.put("mission_get_siyu_detail", WhisperDetailTask.class);
    }

    /**
     * Valid means non-null, with an action present as a key and mapped to a non-null class. A null
     * action fails, because no null key is ever put. For example, an Intent with action
     * "mission_register" passes, and one with no action does not.
     */
    static boolean isValidIntent(Intent in) {
        return (in != null &&
                missionByAction.containsKey(in.getAction())
                && missionByAction.get(in.getAction()) != null);
    }

    /**
     * Callers must handle two failure paths: an Exception naming the Intent when the action is
     * unknown, and a null return when the class cannot be built. For example,
     * "pull_siyu_chat_local" resolves to PullChatTask and returns new PullChatTask(in).
     */
    public static Mission createMission(Intent in) throws Exception {
        if (isValidIntent(in)) {
            try {
                // getConstructor finds only public constructors, so a subclass whose Intent
                // constructor is not public ends in NoSuchMethodException and a null result. Any
                // exception thrown inside the constructor arrives wrapped in
                // InvocationTargetException.
                return (Mission) ((Class) missionByAction.get(in.getAction())).getConstructor(new Class[] { Intent.class }).newInstance(
                        new Object[] { in });
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            throw new Exception("Check Intent Failed with Invalid Intent: " + in);
        }
        // Reached only after one of the reflection exceptions above has been caught and printed.
        return null;
    }
}
