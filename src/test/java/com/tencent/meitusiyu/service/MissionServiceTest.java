/*
 * Drives MissionService through Robolectric's ServiceController by sending Intents with the
 * actions the screens use, and reads each answer from a LocalBroadcasts listener registered for
 * those actions. The chat store, the unread counter and the dynamic unread store come from the
 * running MeitusiyuAppInterface, so each test seeds them directly before sending a mission. setUp
 * creates the service once per test, and send delivers every intent through startCommand on that
 * one controller.
 */
package com.tencent.meitusiyu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.common.app.CommonApplication;
import com.tencent.meitusiyu.LocalBroadcasts;
import com.tencent.meitusiyu.app.MeitusiyuAppInterface;
import com.tencent.meitusiyu.logic.bussiness.ChatUnread;
import com.tencent.meitusiyu.logic.bussiness.WhisperChatInfoBean;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The local missions, sent by action to MissionService as the screens send them. */
@RunWith(RobolectricTestRunner.class)
public class MissionServiceTest {

    private MeitusiyuAppInterface app;
    private ServiceController<MissionService> service;

    @Before
    public void setUp() {
        app = (MeitusiyuAppInterface) ((CommonApplication) RuntimeEnvironment.getApplication()).getAppInterface();
        service = Robolectric.buildService(MissionService.class).create();
    }

    private void send(Intent intent) {
        // Each intent is delivered as a start command with flags 0 and start id 1.
        service.withIntent(intent).startCommand(0, 1);
    }

    /**
     * Maps whisperId to peerUin, from to msgSeq and to to lastMsgId, with status fixed at 21 on
     * every bean.
     */
    private static WhisperChatInfoBean chat(long whisperId, long from, long to, String text) {
        WhisperChatInfoBean bean = new WhisperChatInfoBean();
        bean.peerUin = whisperId;
        bean.msgSeq = from;
        bean.lastMsgId = to;
        bean.lastText = text;
        bean.status = 21;
        return bean;
    }

    @Test
    public void messageCentreLoadsTheConversationsAndDeletesOne() throws Exception {
        // Two messages in opposite directions in conversation (7, 200) plus one in (8, 300): the
        // load answers with one entry per conversation, so 2, not 3.
        app.getChatStore().save(7, 200, chat(7, 200, 100, "hello"));
        app.getChatStore().save(7, 200, chat(7, 100, 200, "hi back"));
        app.getChatStore().save(8, 300, chat(8, 300, 100, "other"));
        LocalBroadcasts answers = new LocalBroadcasts(app.getContext(), "action_task_load_message",
                "delete_chat_group_local");

        send(new Intent("action_task_load_message"));
        ArrayList chats = (ArrayList) answers.next().getSerializableExtra("chatList");
        assertEquals(2, chats.size());

        // The conversation is named by siyuId and siyuUserId. The position extra is sent back
        // unchanged in the answer, and the conversation's messages are gone from the store.
        Intent delete = new Intent("delete_chat_group_local");
        delete.putExtra("siyuId", 7L);
        delete.putExtra("siyuUserId", 200L);
        delete.putExtra("position", 3);
        send(delete);
        assertEquals(3, answers.next().getIntExtra("position", -1));
        assertEquals(0, app.getChatStore().queryMessages(7, 200, 0, 15).size());
        send(new Intent("action_task_load_message"));
        chats = (ArrayList) answers.next().getSerializableExtra("chatList");
        assertEquals(1, chats.size());
        assertEquals("other", ((WhisperChatInfoBean) chats.get(0)).lastText);
    }

    @Test
    public void unreadCountAddsChatsAndDynamicsAndEmptiesWhenRead() throws Exception {
        ChatUnread chat = new ChatUnread();
        // Two adds of the same chat key and one dynamic entry make the counter "3", and the
        // application's chat unread total agrees.
        chat.setSessionId(WhisperChatInfoBean.buildKey(7, 200, 100, 100));
        app.getUnreadCountManager().add(chat);
        app.getUnreadCountManager().add(chat);
        ChatUnread like = new ChatUnread();
        like.setUnreadCount(WhisperChatInfoBean.hashKey(7, 20));
        app.getDynamicUnreadStore().add(like);
        LocalBroadcasts answers = new LocalBroadcasts(app.getContext(), "mission_read_chat_dynamic_unread_num");

        send(new Intent("mission_read_chat_dynamic_unread_num"));
        assertEquals("3", answers.next().getStringExtra("counter"));
        assertEquals(3, app.getChatUnread());

        // the chat screen clears its conversation by the key of an outgoing message
        app.getUnreadCountManager().delete(WhisperChatInfoBean.buildKey(7, 100, 200, 100));
        app.getDynamicUnreadStore().delete(String.valueOf(WhisperChatInfoBean.hashKey(7, 20)));
        send(new Intent("mission_read_chat_dynamic_unread_num"));
        assertEquals("", answers.next().getStringExtra("counter"));
    }

    @Test
    public void terminatorDropsAQueuedMissionByName() throws Exception {
        // get() returns the service without create(), and the test expects the load mission to
        // wait in pendingMissions until the terminator naming ChatLoadTask removes it.
        MissionService idle = Robolectric.buildService(MissionService.class).get();
        idle.onStartCommand(new Intent("action_task_load_message"), 0, 1);
        Intent stop = new Intent("mission_terminator");
        stop.putExtra("terminatedMissionName", "ChatLoadTask");
        idle.onStartCommand(stop, 0, 2);
        assertTrue(idle.pendingMissions.isEmpty());
    }
}
