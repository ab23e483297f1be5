package com.tencent.WBlog.meitusiyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.common.app.CommonApplication;
import com.tencent.meitusiyu.app.AccountMgr;
import com.tencent.meitusiyu.app.AppConfig;
import com.tencent.meitusiyu.app.MeitusiyuAppInterface;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.meitusiyu.logic.bussiness.WhisperChatInfoBean;
import com.tencent.meitusiyu.service.MissionService;
import com.tencent.meitusiyu.standin.StandInServer;
import com.tencent.imageviewer.activity.PhotoProcessTest;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.service.TwisperSocketPushService;
import com.tencent.weibo.cannon.WhisperChatInfo;
import com.tencent.weibo.cannon.WhisperRegisterResponse;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** The private chat between two users through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private StandInServer server;
    private Application context;
    private MeitusiyuAppInterface app;
    private ServiceController<MissionService> service;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        AppConfig.currentServer = server.baseUrl() + "/";
        AppConfig.longConnHost = server.socketAddress();
        context = RuntimeEnvironment.getApplication();
        app = (MeitusiyuAppInterface) ((CommonApplication) context).getAppInterface();
        service = Robolectric.buildService(MissionService.class).create();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the missions the screens start (MissionService), until a broadcast of the action comes. */
    private Intent await(String action) throws Exception {
        final ConcurrentLinkedQueue<Intent> got = new ConcurrentLinkedQueue<Intent>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                got.add(intent);
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(action));
        try {
            runUntil(() -> !got.isEmpty());
        } finally {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
        return got.poll();
    }

    private void runUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Intent started;
            while ((started = shadowOf(context).getNextStartedService()) != null) {
                if (MissionService.class.getName().equals(started.getComponent().getClassName())) {
                    service.withIntent(started).startCommand(0, 1);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static String lastText(TWChatActivity chat) {
        return ((WhisperChatInfoBean) chat.listData.get(chat.listData.size() - 1)).lastText;
    }

    private AccountMgr user(String name) throws Exception {
        AccountMgr b = new AccountMgr(context);
        WhisperRegisterResponse r = ProtocalManager.registerWhisper(0, name, (byte) 0, b, null, null);
        b.userId = r.userId;
        b.a2 = r.token;
        b.a2Key = r.tokenKey;
        return b;
    }

    /** Alice, signed in (the chat asks for a login first), on the long connection. */
    private void signInAlice() throws Exception {
        Intent register = new Intent("mission_register");
        register.putExtra("userName", "alice");
        app.handleIntent(register);
        assertEquals(0, await("mission_register").getIntExtra("ret", -1));
        app.getAccountMgr().loginType = 1;
        Robolectric.buildService(TwisperSocketPushService.class).create();
        for (int i = 0; i < 500 && !server.online(app.getAccountMgr().userId); i++) {
            Thread.sleep(10);
        }
    }

    private ActivityController<TWChatActivity> openChat(AccountMgr with, long whisper) {
        TWChatActivity.TransferDataForChat data = new TWChatActivity.TransferDataForChat();
        data.siyuId = whisper;
        data.targetUserId = with.userId;
        data.nickName = "bob";
        data.picUrl = "";
        return Robolectric.buildActivity(TWChatActivity.class,
                new Intent(context, TWChatActivity.class).putExtra("data", data)).setup();
    }

    private static ArrayList<WhisperChatInfoBean> pulledBy(AccountMgr user) throws Exception {
        ArrayList<WhisperChatInfoBean> beans = new ArrayList<WhisperChatInfoBean>();
        for (Object o : ProtocalManager.pullWhisperChat(user, 0, user.userId).whisperChatInfos) {
            beans.add(new WhisperChatInfoBean((WhisperChatInfo) o));
        }
        return beans;
    }

    @Test
    public void twoUsersChatWithTextAndAPictureAndTheMessageCentreShowsIt() throws Exception {
        signInAlice();
        AccountMgr bob = user("bob");
        ActivityController<TWChatActivity> controller = openChat(bob, 42);
        final TWChatActivity chat = controller.get();

        chat.mInput.setText("hi bob");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(0, await("public_meitusiyu_chat").getIntExtra("retCode", -1));
        Intent photo = PhotoProcessTest.processedPhoto();
        chat.onActivityResult(TWChatActivity.RESULT_GET_PHOTO, Activity.RESULT_OK, photo);
        WhisperChatInfoBean sending = (WhisperChatInfoBean) chat.listData.get(chat.listData.size() - 1);
        assertEquals(photo.getStringExtra("thumbnailPath"), sending.mediaUrl);
        Intent sent = await("public_meitusiyu_chat");
        assertEquals(0, sent.getIntExtra("retCode", -1));
        String picture = ((WhisperChatInfoBean) sent.getParcelableExtra("data")).mediaUrl;
        assertTrue(picture, picture.startsWith(server.baseUrl()));

        ArrayList<WhisperChatInfoBean> atBob = pulledBy(bob);
        assertEquals("hi bob", atBob.get(0).lastText);
        assertEquals(picture, atBob.get(1).mediaUrl);

        // Bob answers while the chat is open: pushed, pulled, shown.
        assertEquals(0, ProtocalManager.PublishWhisperChat(bob, 42, bob.userId, app.getAccountMgr().userId,
                "hello alice", (byte) 0, (byte) 21, "", "", null).retCode);
        runUntil(() -> "hello alice".equals(lastText(chat)));
        assertEquals("hello alice", lastText(chat));
        controller.pause().stop();

        // Away from the chat the next answer is a notification onto the message centre, and the badge counts it.
        assertEquals(0, ProtocalManager.PublishWhisperChat(bob, 42, bob.userId, app.getAccountMgr().userId,
                "are you there", (byte) 0, (byte) 21, "", "", null).retCode);
        final NotificationManager notes = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        runUntil(() -> shadowOf(notes).getNotification(20020) != null);
        app.handleIntent(new Intent("mission_read_chat_dynamic_unread_num"));
        assertEquals("1", await("mission_read_chat_dynamic_unread_num").getStringExtra("counter"));
        Notification note = shadowOf(notes).getNotification(20020);
        Intent opens = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(TWMessageActivity.class.getName(), opens.getComponent().getClassName());

        TWMessageActivity centre = Robolectric.buildActivity(TWMessageActivity.class, opens).setup().get();
        await("action_task_load_dynamic_and_message");
        WhisperChatInfoBean row = (WhisperChatInfoBean) centre.listViewChat.getAdapter().getItem(0);
        assertEquals("are you there", row.lastText);
        centre.listViewChat.performItemClick(null, 0, 0);
        Intent opened = shadowOf(centre).getNextStartedActivity();
        TWChatActivity.TransferDataForChat with = opened.getParcelableExtra("data");
        assertEquals(bob.userId, with.targetUserId);
        assertEquals(42, with.siyuId);
    }

    @Test
    public void blockEndsTheChat() throws Exception {
        signInAlice();
        AccountMgr bob = user("bob");
        ProtocalManager.PublishWhisperChat(bob, 42, bob.userId, app.getAccountMgr().userId, "hello", (byte) 1,
                (byte) 21, "", "", null);
        final TWChatActivity chat = openChat(bob, 42).get();
        runUntil(() -> chat.listData.size() == 1);
        assertEquals("hello", lastText(chat));

        chat.onClick(new AlertDialog.Builder(chat).create(), 1);
        assertTrue(chat.isFinishing());
        assertTrue(await("mission_action_block_privatemsg").getBooleanExtra("succ", false));
        assertTrue(ProtocalManager.PublishWhisperChat(bob, 42, bob.userId, app.getAccountMgr().userId, "still there?",
                (byte) 0, (byte) 21, "", "", null).retCode != 0);
        assertEquals(0, app.getImageCache().queryMessages(42, bob.userId, 0, 15).size());
    }
}
