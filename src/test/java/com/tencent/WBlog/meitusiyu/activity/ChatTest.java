/*
 * Runs the private chat screens end to end against the test server from StandInScreenTest. The
 * tests cover sending text and pictures, pushed answers, the message centre and unread badge,
 * blocking, keeping whispers apart, emoji recents, the first-chat nickname prompt, the daily limit
 * and the feedback account. Each test begins signed up, with a second user bob and the push
 * service connected. Helpers wait for broadcasts by action and poll with until.
 */
package com.tencent.WBlog.meitusiyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.imageviewer.activity.PhotoProcessTest;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.logic.bussiness.WhisperChatInfoBean;
import com.tencent.meitusiyu.service.TwisperSocketPushService;
import com.tencent.meitusiyu.standin.Store;
import com.tencent.meitusiyu.util.ChatDataConverter;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The private chat between the app's user and bob through the stand-in server, on the long connection. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest extends StandInScreenTest {

    private Store.User bob;

    /**
     * Signs up the app's user, creates bob, starts the socket push service and waits until the
     * server sees the user online, so pushes sent later in a test reach the app.
     */
    @Before
    public void setUp() throws Exception {
        signUp();
        bob = user("bob");
        Robolectric.buildService(TwisperSocketPushService.class).create();
        until(() -> server.online(me.userId));
    }

    /**
     * Opens the chat with bob about the given whisper. setup drives the activity through create,
     * start and resume before the controller is returned.
     */
    private ActivityController<TWChatActivity> openChat(long whisper) {
        TWChatActivity.TransferDataForChat data = new TWChatActivity.TransferDataForChat();
        data.siyuId = whisper;
        data.targetUserId = bob.userId;
        data.nickName = "bob";
        data.picUrl = "";
        return Robolectric.buildActivity(TWChatActivity.class,
                new Intent(application, TWChatActivity.class).putExtra("data", data)).setup();
    }

    /**
     * Returns the text of the newest list entry, which is where a sent or received message is
     * appended.
     */
    private static String lastText(TWChatActivity chat) {
        return ((WhisperChatInfoBean) chat.listData.get(chat.listData.size() - 1)).lastText;
    }

    @Test
    public void twoUsersChatWithTextAndAPictureAndTheMessageCentreShowsIt() throws Exception {
        ActivityController<TWChatActivity> controller = openChat(42);
        final TWChatActivity chat = controller.get();

        chat.mInput.setText("hi bob");
        chat.findViewById(R.id.btn_send).performClick();
        // The retCode defaults to -1 here, so a missing extra fails the check just as a non-zero
        // code does.
        assertEquals(0, await("public_meitusiyu_chat").getIntExtra("retCode", -1));
        assertEquals(1, chat.listData.size());
        Intent photo = PhotoProcessTest.processedPhoto();
        // Feeds a processed photo back as if the picker returned it. The new entry first shows the
        // local thumbnail path; after upload, the broadcast carries a URL on the server.
        chat.onActivityResult(TWChatActivity.RESULT_GET_PHOTO, Activity.RESULT_OK, photo);
        WhisperChatInfoBean sending = (WhisperChatInfoBean) chat.listData.get(chat.listData.size() - 1);
        assertEquals(photo.getStringExtra("thumbnailPath"), sending.mediaUrl);
        Intent sent = await("public_meitusiyu_chat");
        assertEquals(0, sent.getIntExtra("retCode", -1));
        String picture = ((WhisperChatInfoBean) sent.getParcelableExtra("data")).mediaUrl;
        assertTrue(picture, picture.startsWith(server.baseUrl()));
        // The server stored both messages for bob in order: the text first, then the picture with
        // the uploaded URL.
        List<Store.Entry> atBob = store.entriesAfter(bob.userId, 0);
        assertEquals("hi bob", atBob.get(0).content);
        assertEquals(picture, atBob.get(1).picUrl);

        // Bob answers while the chat is open: pushed, pulled, shown.
        assertNull(store.chat(bob, me.userId, 42, "hello", ""));
        // store.chat returning null means the server accepted bob's message. The push makes the
        // open chat pull it, and until waits for that.
        until(() -> "hello".equals(lastText(chat)));
        assertEquals("hello", lastText(chat));
        controller.pause().stop();

        // Away from the chat the next answer is a notification onto the message centre, and the badge counts it.
        assertNull(store.chat(bob, me.userId, 42, "are you there", ""));
        final NotificationManager notes = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls until the notification with id 20020 is posted, because the push arrives on
        // another thread.
        until(() -> shadowOf(notes).getNotification(20020) != null);
        // Asks the app for the unread count with this action. The reply's counter is the text "1"
        // for the one unread answer.
        app.handleIntent(new Intent("mission_read_chat_dynamic_unread_num"));
        assertEquals("1", await("mission_read_chat_dynamic_unread_num").getStringExtra("counter"));
        Notification note = shadowOf(notes).getNotification(20020);
        // The notification's pending intent must open the message centre.
        Intent opens = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(TWMessageActivity.class.getName(), opens.getComponent().getClassName());

        TWMessageActivity centre = start(TWMessageActivity.class, opens);
        // The centre loads chats and dynamics on start; this broadcast marks when its list is
        // filled.
        await("action_task_load_dynamic_and_message");
        WhisperChatInfoBean row = (WhisperChatInfoBean) centre.listViewChat.getAdapter().getItem(0);
        assertEquals("are you there", row.lastText);
        // Clicking the row starts the chat with the same partner about the same whisper.
        centre.listViewChat.performItemClick(null, 0, 0);
        TWChatActivity.TransferDataForChat with = shadowOf(centre).getNextStartedActivity().getParcelableExtra("data");
        assertEquals(bob.userId, with.targetUserId);
        assertEquals(42, with.siyuId);

        centre.listViewChat.getOnItemLongClickListener().onItemLongClick(centre.listViewChat, null, 0, 0);
        // Long-clicking opens a dialog whose first item deletes the conversation. The test waits
        // for the local delete and the reload before it checks that the adapter is empty.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        await("delete_chat_group_local", "action_task_load_dynamic_and_message");
        assertEquals(0, centre.chatAdapter.getCount());
    }

    @Test
    public void blockEndsTheChat() throws Exception {
        assertNull(store.chat(bob, me.userId, 42, "hello", ""));
        // the push's pull and the chat's own pull run at once: the entry is stored and shown once
        until(() -> shadowOf(application).peekNextStartedService() != null);
        TWChatActivity chat = openChat(42).get();
        await("push_for_dynamic_chat", "pull_siyu_chat");
        assertEquals(1, app.getChatStore().queryMessages(42, bob.userId, 0, 15).size());
        assertEquals(1, chat.listData.size());
        assertEquals("hello", lastText(chat));

        // Answers the chat's dialog listener with which=1. The chat must finish at once, and the
        // block mission must report success.
        chat.onClick(new AlertDialog.Builder(chat).create(), 1);
        assertTrue(chat.isFinishing());
        assertTrue(await("mission_action_block_privatemsg").getBooleanExtra("succ", false));
        // After the block, the server refuses bob's next message with "blocked" instead of null,
        // and the local messages for this whisper are gone.
        assertEquals("blocked", store.chat(bob, me.userId, 42, "still there?", ""));
        assertEquals(0, app.getChatStore().queryMessages(42, bob.userId, 0, 15).size());
    }

    @Test
    public void chatAboutOneWhisperLeavesOutTheSamePartnersChatAboutAnother() throws Exception {
        // bob writes about whisper 42 and about 43; the pushes go unhandled, so opening the chat pulls both
        for (long whisper : new long[] {42, 43}) {
            assertNull(store.chat(bob, me.userId, whisper, "about " + whisper, ""));
            until(() -> shadowOf(application).peekNextStartedService() != null);
            // Clearing the started services makes the next until wait for the next push's service
            // rather than the earlier one.
            shadowOf(application).clearStartedServices();
        }
        TWChatActivity chat = openChat(42).get();
        await("pull_siyu_chat");
        // Only the whisper-42 message is listed, yet the whisper-43 one was pulled too and stored
        // under its own whisper.
        assertEquals(1, chat.listData.size());
        assertEquals("about 42", lastText(chat));
        assertEquals(1, app.getChatStore().queryMessages(43, bob.userId, 0, 15).size());
    }

    @Test
    public void pickedEmojiIsSavedToTheRecents() throws Exception {
        ActivityController<TWChatActivity> controller = openChat(42);
        // Runs posted main-thread work before the emoji click.
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().clickEmoVertical(28, 3);
        // The recents are read only after pause and stop; the test expects 30 at their head after
        // this click.
        controller.pause().stop();
        assertEquals(30, app.getRecentEmos().get(0));
    }

    @Test
    public void firstChatAsksForANicknameAndSavesIt() throws Exception {
        openChat(42);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A user whose nickname has not been checked gets this dialog on opening a chat.
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.tw_et_nickname)).setText("小雨");
        dialog.findViewById(R.id.btn_done).performClick();
        // Done syncs the settings. Once isOk comes back, the dialog is closed, the nickname is set
        // on the user and the nickname check is off for this user.
        assertTrue(await("mission_sync_settings").getBooleanExtra("isOk", false));
        assertFalse(dialog.isShowing());
        assertEquals("小雨", me.nickname);
        assertFalse(app.needCheckNickName(me.userId));
    }

    @Test
    public void dailyLimitOffersTheInvitePageAndKeepsTheChat() throws Exception {
        // Uses up the day's allowance with one accepted chat from the user to bob for each whisper
        // id, from 1 through CHAT_LIMIT_BASE.
        for (int wid = 1; wid <= Store.CHAT_LIMIT_BASE; wid++) {
            assertNull(store.chat(me, bob.userId, wid, "hi", ""));
        }
        TWChatActivity chat = openChat(42).get();
        chat.mInput.setText("one more");
        chat.findViewById(R.id.btn_send).performClick();
        // One more chat over the limit comes back with retCode 98. The default of 0 keeps a
        // missing extra from passing.
        assertEquals(98, await("public_meitusiyu_chat").getIntExtra("retCode", 0));

        // Confirming the limit dialog finishes the chat and starts the invite-code screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_done).performClick();
        assertTrue(chat.isFinishing());
        Intent invite = shadowOf(chat).getNextStartedActivity();
        assertEquals(TWInviteCodeActivity.class.getName(), invite.getComponent().getClassName());
        // Going to invite keeps the conversation (only giving up deletes it).
        Intent started;
        // Drains every started service and checks that none of them is a local delete of this
        // conversation.
        while ((started = shadowOf(application).getNextStartedService()) != null) {
            assertNotEquals("delete_chat_group_local", started.getAction());
        }

        TWInviteCodeActivity page = start(TWInviteCodeActivity.class, invite);
        await("mission_action_load_chatlimitation");
        // After loading, the invite page shows the limit number.
        assertTrue(page.txtLimit.getText().toString().contains(String.valueOf(Store.CHAT_LIMIT_BASE)));
    }

    @Test
    public void feedbackGoesToTheOfficialAccount() throws Exception {
        // createDefault gives the chat data of the account titled 私语妹妹, and a message to it is
        // sent with retCode 0.
        TWChatActivity chat = start(TWChatActivity.class, new Intent().putExtra("data", ChatDataConverter.createDefault()));
        assertEquals("私语妹妹", ((TextView) chat.findViewById(R.id.txt_title)).getText().toString());
        chat.mInput.setText("a suggestion");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(0, await("public_meitusiyu_chat").getIntExtra("retCode", -1));
    }
}
