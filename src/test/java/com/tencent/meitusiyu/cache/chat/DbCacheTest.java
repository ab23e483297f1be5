/*
 * Exercises DbCache, which writes each message both to its conversation's table and to the
 * chat_sequence index, and the two unread caches, SiyuUnreadCache and SiyuDynamicUnreadCache. The
 * test uses Robolectric's plain Application, so the app's own application class is not set up and
 * every cache is built directly from the context. Before each test the DynamicChatDbHelper
 * singleton is reset, so no test sees tables left behind by an earlier one.
 */
package com.tencent.meitusiyu.cache.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.tencent.meitusiyu.cache.DynamicChatDbHelper;
import com.tencent.meitusiyu.logic.bussiness.ChatUnread;
import com.tencent.meitusiyu.logic.bussiness.WhisperChatInfoBean;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The chat store's tables: one per conversation, and chat_sequence with each one's latest message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbCacheTest {

    /**
     * Every bean uses the same peerUin 7, msgSeq 100 and lastMsgId 200, and only the text varies,
     * so the tests can read messages back in save order.
     */
    private static WhisperChatInfoBean chat(String text) {
        WhisperChatInfoBean bean = new WhisperChatInfoBean();
        bean.peerUin = 7;
        bean.msgSeq = 100;
        bean.lastMsgId = 200;
        bean.lastText = text;
        return bean;
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshDatabase() {
        // the helper is one per process, as clear() does when the account changes
        DynamicChatDbHelper.resetInstance();
    }

    @Test
    public void indexKeepsTheLatestMessageAndStatusReachesBothTables() {
        DbCache cache = new DbCache(context, 100);
        assertFalse(cache.hasChat(7, 200));
        cache.save(7, 200, chat("one"));
        WhisperChatInfoBean second = chat("two");
        second.deleted = 1;
        second.revision = 1;
        // The test stores save's return value in sortKey before this bean is passed to
        // updateStatus.
        second.sortKey = cache.save(7, 200, second);

        // The index keeps one row per conversation holding the latest text, while queryMessages
        // returns both messages, newest first.
        ArrayList index = cache.queryList(0, 10);
        assertEquals(1, index.size());
        assertEquals("two", ((WhisperChatInfoBean) index.get(0)).lastText);
        ArrayList messages = cache.queryMessages(7, 200, 0, 10);
        assertEquals("two", ((WhisperChatInfoBean) messages.get(0)).lastText);
        assertEquals("one", ((WhisperChatInfoBean) messages.get(1)).lastText);
        assertTrue(cache.hasChat(7, 200));

        second.deleted = 0;
        second.revision = 2;
        second.mediaUrl = "http://127.0.0.1/p.jpg";
        // One updateStatus call must change both tables: revision 2 is read back from the message
        // and from the index row, and with mediaUrl set the stored chatKind reads 2.
        cache.updateStatus(second);
        WhisperChatInfoBean stored = (WhisperChatInfoBean) cache.queryMessages(7, 200, 0, 1).get(0);
        assertEquals(2, stored.revision);
        assertEquals(2, stored.chatKind);
        assertEquals(2, ((WhisperChatInfoBean) cache.queryList(0, 10).get(0)).revision);
    }

    @Test
    public void conversationOverFiveHundredMessagesDropsItsTwoHundredOldest() {
        DbCache cache = new DbCache(context, 100);
        // The 501st save pushes the conversation past 500 messages, and the 200 oldest (m0 to
        // m199) are dropped. That leaves m200 to m500, which is 301 rows; newest first, the last
        // of them at index 300 is m200.
        for (int i = 0; i < 501; i++) {
            cache.save(7, 200, chat("m" + i));
        }
        ArrayList messages = cache.queryMessages(7, 200, 0, 1000);
        assertEquals(301, messages.size());
        assertEquals("m200", ((WhisperChatInfoBean) messages.get(300)).lastText);
    }

    @Test
    public void unreadCountsPerKeyAndDynamicsApart() {
        SiyuUnreadCache chats = new SiyuUnreadCache(context, 100);
        SiyuDynamicUnreadCache dynamics = new SiyuDynamicUnreadCache(context, 100);
        ChatUnread unread = new ChatUnread();
        unread.setSessionId("7_200");
        unread.setUnreadCount(5);
        // Adding the same entry twice gives a count of 2, so the count tracks added rows, not the
        // unreadCount of 5. The dynamic cache is kept apart, and deleting key "7_200" from the
        // chat cache leaves its count at 1.
        chats.add(unread);
        chats.add(unread);
        dynamics.add(unread);
        assertEquals(2, chats.getCount());
        assertEquals(1, dynamics.getCount());
        chats.delete("7_200");
        assertEquals(0, chats.getCount());
        assertEquals(1, dynamics.getCount());
    }
}
