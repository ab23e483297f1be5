/*
 * Runs MissionService missions and direct ProtocalManager calls against a StandInServer. setUp
 * writes the server's base URL and socket address into the static AppConfig fields, so every
 * request goes over real HTTP and a real socket. Missions go through run, which listens for the
 * answering broadcast and returns its first intent. registerApp signs the app's own account in
 * through the register mission. partner registers a second user straight through ProtocalManager
 * on a separate AccountMgr, so the two users can act on each other's whispers. post, picture and
 * timeline create the whispers and images the later steps depend on.
 */
package com.tencent.meitusiyu.standin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tencent.common.app.CommonApplication;
import com.tencent.meitusiyu.LocalBroadcasts;
import com.tencent.meitusiyu.app.AccountMgr;
import com.tencent.meitusiyu.app.AppConfig;
import com.tencent.meitusiyu.app.MeitusiyuAppInterface;
import com.tencent.common.util.JceCodec;
import com.tencent.meitusiyu.app.SystemInfo;
import com.tencent.meitusiyu.http.util.HttpUtil;
import com.tencent.meitusiyu.lbs.LbsPacketBuilder;
import com.tencent.meitusiyu.socket.FromAppRequest;
import com.tencent.meitusiyu.socket.SocketHandler;
import com.tencent.meitusiyu.socket.SocketPackets;
import com.tencent.meitusiyu.socket.packet.PacketData;
import com.tencent.meitusiyu.socket.packet.PacketHeader;
import com.tencent.weibo.MicroBlog.TGenWbA2Rsp;
import com.tencent.weibo.cannon.HandshakeRequest;
import com.tencent.weibo.cannon.HandshakeResponse;
import com.tencent.weibo.cannon.KeepAliveRequest;
import com.tencent.weibo.cannon.KeepAliveResponse;
import com.tencent.weibo.cannon.LbsLocation;
import com.tencent.weibo.cannon.LongConnReqCannon;
import com.tencent.weibo.cannon.LongConnRspCannon;
import com.tencent.weibo.cannon.SogouImageItem;
import com.tencent.weibo.cannon.WhisperChatInfo;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.meitusiyu.logic.bussiness.DetailCommentBean;
import com.tencent.meitusiyu.logic.bussiness.WhisperChatInfoBean;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;
import com.tencent.meitusiyu.service.MissionService;
import com.tencent.meitusiyu.service.TwisperSocketPushService;
import com.tencent.weibo.cannon.WhisperRegisterResponse;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.util.ArrayList;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The stand-in server behind the app's own missions and ProtocalManager, one test per operation family. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    static {
        // the stand-in's HTTP server (the JDK's) drops a connection idle for 1 s here, not 30 s (a fork per test class)
        System.setProperty("sun.net.httpserver.idleInterval", "1");
        // A clock tick of 100 ms lets the server check often enough to enforce the 1 s idle
        // interval.
        System.setProperty("sun.net.httpserver.clockTick", "100");
    }

    private StandInServer server;
    private MeitusiyuAppInterface app;
    private Context context;
    private ServiceController<MissionService> service;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        // AppConfig fields are static, so each test points them at its own freshly started server
        // before any mission runs.
        AppConfig.currentServer = server.baseUrl() + "/";
        AppConfig.longConnHost = server.socketAddress();
        context = RuntimeEnvironment.getApplication();
        app = (MeitusiyuAppInterface) ((CommonApplication) context).getAppInterface();
        // One created service per test, shared by every run call in that test.
        service = Robolectric.buildService(MissionService.class).create();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Sends the mission as a screen does and returns its first broadcast of the action. */
    private Intent run(Intent mission, String answer) throws Exception {
        // The listener is created before the command starts, so it is already listening when the
        // service answers.
        LocalBroadcasts answers = new LocalBroadcasts(context, answer);
        service.withIntent(mission).startCommand(0, 1);
        Intent got = answers.next();
        // The assertion message is the action, which names the mission that gave no answer.
        assertNotNull(answer, got);
        return got;
    }

    private AccountMgr registerApp(String name) throws Exception {
        Intent register = new Intent("mission_register");
        register.putExtra("userName", name);
        LocalBroadcasts settings = new LocalBroadcasts(context, "mission_load_settings");
        assertEquals(0, run(register, "mission_register").getIntExtra("ret", -1));
        // registering ends with its own settings load, which would otherwise race the test's next mission
        assertNotNull(settings.next());
        return app.getAccountMgr();
    }

    /** Another user, registered through ProtocalManager on an account of its own. */
    private AccountMgr partner(String name) throws Exception {
        // This AccountMgr is separate from the application's. The response's userId, token and
        // tokenKey are copied into userId, a2 and a2Key, and later ProtocalManager calls use them
        // to act as this user.
        AccountMgr b = new AccountMgr(context);
        WhisperRegisterResponse r = ProtocalManager.registerWhisper(0, name, (byte) 0, b, null, null);
        b.userId = r.userId;
        b.a2 = r.token;
        b.a2Key = r.tokenKey;
        return b;
    }

    private String post(String text) throws Exception {
        return post(text, null);
    }

    /** A small PNG file (4 x 3) of its own. */
    private String picture() throws Exception {
        // The name includes System.nanoTime, so every call writes a new file, and the final byte
        // also comes from nanoTime, so the files differ in content too.
        File pic = new File(context.getCacheDir(), "p" + System.nanoTime() + ".png");
        FileOutputStream out = new FileOutputStream(pic);
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 4, 0, 0, 0, 3,
                (byte) System.nanoTime()});
        out.close();
        return pic.getPath();
    }

    /**
     * place may be null when the whisper has no location. The ret extra comes back as a string, so
     * tests compare it with "0".
     */
    private String post(String text, byte[] place) throws Exception {
        Intent mission = new Intent("mission_post_meitusiyu");
        mission.putExtra("picPath", picture());
        mission.putExtra("content", text);
        mission.putExtra("fixedLbsData", place);
        return run(mission, "mission_post_meitusiyu").getIntExtra("ret", -1) + "";
    }

    /**
     * Loads one home page of up to 10 whispers from the answer's "data" list.
     */
    private ArrayList<WhisperImageBean> timeline() throws Exception {
        Intent home = new Intent("mission_loadHomePage");
        home.putExtra("pageSize", 10);
        return run(home, "mission_loadHomePage").getParcelableArrayListExtra("data");
    }

    @Test
    public void accountSettingsPrivacyCodeAndInviteCode() throws Exception {
        AccountMgr me = registerApp("alice");
        Intent sync = new Intent("mission_sync_settings");
        sync.putExtra("user", me.userId);
        sync.putExtra("nickname", "al");
        sync.putExtra("sex", (byte) 1);
        // Settings synced for the user must come back from a later load: the nickname "al" is read
        // back.
        assertTrue(run(sync, "mission_sync_settings").getBooleanExtra("isOk", false));
        Intent load = new Intent("mission_load_settings");
        load.putExtra("user", me.userId);
        assertEquals("al", run(load, "mission_load_settings").getStringExtra("nickname"));

        Intent code = new Intent("ACTION_MISSION_SUCEURCODE");
        code.putExtra("cOpType", 2);
        code.putExtra("sSecureCode", "1234");
        // cOpType 2 with "1234" answers true; cOpType 1 with a different code, "9999", answers
        // false.
        assertTrue(run(code, "ACTION_MISSION_SUCEURCODE").getBooleanExtra("ret", false));
        code.putExtra("cOpType", 1);
        code.putExtra("sSecureCode", "9999");
        assertFalse(run(code, "ACTION_MISSION_SUCEURCODE").getBooleanExtra("ret", true));

        AccountMgr bob = partner("bob");
        String bobsCode = ProtocalManager.getWhisperSettings(bob, bob.userId).inviteCode;
        Intent invite = new Intent("mission_send_invitecode");
        invite.putExtra("user", me.userId);
        invite.putExtra("invitecode", bobsCode);
        // The first use of bob's invite code succeeds and the second fails. The single success
        // raises bob's chat limit from CHAT_LIMIT_BASE by one CHAT_LIMIT_PER_INVITE.
        assertTrue(run(invite, "mission_send_invitecode").getBooleanExtra("succ", false));
        assertFalse(run(invite, "mission_send_invitecode").getBooleanExtra("succ", true));
        assertEquals(Store.CHAT_LIMIT_BASE + Store.CHAT_LIMIT_PER_INVITE,
                ProtocalManager.loadChatLimitation(bob, bob.userId).count);
    }

    @Test
    public void postedWhisperShowsInTimelineMineDetailAndHotUntilDeleted() throws Exception {
        AccountMgr me = registerApp("alice");
        assertEquals("0", post("first light"));
        WhisperImageBean card = timeline().get(0);
        // In this bean, localPath carries the posted text.
        assertEquals("first light", card.localPath);
        // The thumbnail URL with "/480" appended must download more than 20 bytes.
        assertTrue(HttpUtil.download(card.thumbUrl + "/480", null, 0).length > 20);

        Intent mine = new Intent("action_task_load_my_meitusiyu");
        mine.putExtra("user", me.userId);
        mine.putExtra("type", (byte) Store.MY_OWN);
        assertEquals(1, run(mine, "action_task_load_my_meitusiyu").getIntExtra("total", -1));

        AccountMgr bob = partner("bob");
        // Bob's like makes likeCount 1, and the hot timeline then lists this whisper first.
        assertEquals(1, ProtocalManager.PostPrizeOrDiscard(bob, card.imageId, me.userId, true).likeCount);
        Intent hot = new Intent("mission_action_hot_timeline");
        ArrayList<WhisperImageBean> hottest = run(hot, "mission_action_hot_timeline").getParcelableArrayListExtra("data");
        assertEquals(card.imageId, hottest.get(0).imageId);
        Intent detail = new Intent("mission_get_siyu_detail");
        detail.putExtra("siyuId", card.imageId);
        assertEquals(0, run(detail, "mission_get_siyu_detail").getIntExtra("ret", -1));

        Intent report = new Intent("mission_report_whisper");
        report.putExtra("baduser", me.userId);
        report.putExtra("wid", card.imageId);
        assertTrue(run(report, "mission_report_whisper").getBooleanExtra("succ", false));
        // Reporting an id one past the posted whisper must fail.
        report.putExtra("wid", card.imageId + 1);
        assertFalse(run(report, "mission_report_whisper").getBooleanExtra("succ", true));

        Intent delete = new Intent("mission_delete_meitusiyu");
        delete.putExtra("siyuType", (byte) Store.DELETE_WHISPER);
        delete.putExtra("tweetId", card.imageId);
        delete.putExtra("tweetUserId", me.userId);
        delete.putExtra("siyuId", card.imageId);
        delete.putExtra("siyuUserId", me.userId);
        // The delete carries the whisper's id and author as both tweet and siyu fields. Afterwards
        // the timeline is empty, and the lookup for bob returns result 1.
        assertTrue(run(delete, "mission_delete_meitusiyu").getBooleanExtra("success", false));
        assertTrue(timeline().isEmpty());
        assertEquals(1, ProtocalManager.getWhisperById(bob, card.imageId).result);
    }

    @Test
    public void timelineDealsEachPageTheWhispersNotDealtYetThenStartsOver() throws Exception {
        registerApp("alice");
        post("oldest");
        post("older");
        post("newest");
        Intent home = new Intent("mission_loadHomePage");
        // Three posts with page size 2: the first page starts with "newest", and the second holds
        // only "oldest", the one not dealt yet. With all three dealt, the third request starts
        // over with two whispers led by "newest".
        home.putExtra("pageSize", 2);
        assertEquals("newest", ((WhisperImageBean) run(home, "mission_loadHomePage").getParcelableArrayListExtra("data").get(0)).localPath);
        ArrayList<WhisperImageBean> next = run(home, "mission_loadHomePage").getParcelableArrayListExtra("data");
        assertEquals(1, next.size());
        assertEquals("oldest", next.get(0).localPath);
        ArrayList<WhisperImageBean> over = run(home, "mission_loadHomePage").getParcelableArrayListExtra("data");
        assertEquals(2, over.size());
        assertEquals("newest", over.get(0).localPath);
    }

    @Test
    public void uploadAfterTheServersIdleLimitSucceeds() throws Exception {
        registerApp("alice");
        assertEquals("0", post("before the pause"));
        // A 1500 ms pause is longer than the 1 s idle interval, so the second upload must succeed
        // after the server has dropped the idle connection.
        Thread.sleep(1500);
        assertEquals("0", post("after the pause"));
    }

    @Test
    public void commentsAndRepliesListUnderTheirWhisper() throws Exception {
        AccountMgr me = registerApp("alice");
        post("a question");
        long wid = timeline().get(0).imageId;
        AccountMgr bob = partner("bob");
        // Bob comments through ProtocalManager, and the app's reply mission names that comment by
        // id and by bob's user id.
        long bobsComment = ProtocalManager.CommentWhisper(bob, (byte) 0, wid, me.userId, 0, 0, "an answer", (byte) 0,
                (byte) 0, "bob", bob.userId).msgId;
        Intent reply = new Intent("mission_comment_siyu");
        reply.putExtra("siyuId", wid);
        reply.putExtra("siyuUserId", me.userId);
        reply.putExtra("commentId", bobsComment);
        reply.putExtra("commentUserId", bob.userId);
        reply.putExtra("content", "thanks");
        reply.putExtra("nickName", "alice");
        reply.putExtra("userId", me.userId);
        assertEquals(0, run(reply, "mission_comment_siyu").getIntExtra("ret", -1));

        Intent list = new Intent("mission_load_meitusiyu_comment_list");
        list.putExtra("siyuId", wid);
        list.putExtra("siyuAuthorId", me.userId);
        Intent got = run(list, "mission_load_meitusiyu_comment_list");
        ArrayList<DetailCommentBean> comments = got.getParcelableArrayListExtra("commentList");
        // The list holds 2 comments, with the reply first and its replyTo carrying bob's comment.
        // The whisper's own comment count is also 2.
        assertEquals(2, got.getIntExtra("total", -1));
        assertEquals("thanks", comments.get(0).content);
        assertEquals("an answer", comments.get(0).replyTo.content);
        assertEquals(2, ProtocalManager.getWhisperById(bob, wid).whisperDetail.comment);
    }

    @Test
    public void chatIsPushedPulledAndStoppedByABlock() throws Exception {
        AccountMgr me = registerApp("alice");
        // Creating the push service opens the app's long connection. The loop then waits up to
        // about 5 s for the server to see this user online, because the push below needs that
        // connection.
        Robolectric.buildService(TwisperSocketPushService.class).create();
        post("talk to me");
        long wid = timeline().get(0).imageId;
        AccountMgr bob = partner("bob");
        for (int i = 0; i < 500 && !server.online(me.userId); i++) {
            Thread.sleep(10);
        }
        assertEquals(0, ProtocalManager.PublishWhisperChat(bob, wid, bob.userId, me.userId, "hello", (byte) 1, (byte) 21,
                "", "", null).retCode);
        // The push is handled on the main looper, so the looper is idled until a broadcast
        // appears, and the first one must be the new-message action.
        for (int i = 0; i < 500 && shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("com.tencent.WBlog.action.newmsg",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        Intent pull = new Intent("pull_siyu_chat");
        pull.putExtra("ddwSiyuUserId", me.userId);
        pull.putExtra("siyuId", wid);
        pull.putExtra("targetUserId", bob.userId);
        ArrayList<WhisperChatInfoBean> chats = (ArrayList<WhisperChatInfoBean>) run(pull, "pull_siyu_chat")
                .getSerializableExtra("chatList");
        assertEquals("hello", chats.get(0).lastText);
        assertEquals(wid, chats.get(0).peerUin);

        // An answer from this user to bob with an image attached. Bob's pull sees startTime equal
        // to this user's id and extraA under this server's /pic/ path.
        WhisperChatInfoBean answer = new WhisperChatInfoBean();
        answer.peerUin = wid;
        answer.msgSeq = me.userId;
        answer.lastMsgId = bob.userId;
        answer.status = 21;
        Intent send = new Intent("public_meitusiyu_chat");
        send.putExtra("sendData", answer);
        send.putExtra("strImageCachePath", picture());
        assertTrue(run(send, "public_meitusiyu_chat").getBooleanExtra("success", false));
        WhisperChatInfo got = (WhisperChatInfo) ProtocalManager.pullWhisperChat(bob, 0, bob.userId).whisperChatInfos.get(0);
        assertEquals(me.userId, got.startTime);
        assertTrue(got.extraA.startsWith(server.baseUrl() + "/pic/"));

        Intent block = new Intent("mission_action_block_privatemsg");
        block.putExtra("uid", me.userId);
        block.putExtra("targetuid", bob.userId);
        block.putExtra("wid", wid);
        // After the block succeeds, bob's next message to this user returns a non-zero retCode.
        assertTrue(run(block, "mission_action_block_privatemsg").getBooleanExtra("succ", false));
        assertTrue(ProtocalManager.PublishWhisperChat(bob, wid, bob.userId, me.userId, "still there?", (byte) 0, (byte) 21,
                "", "", null).retCode != 0);
    }

    @Test
    public void imageSearchPlacesAndContentCheckAnswerFromWhatWasPosted() throws Exception {
        registerApp("alice");
        LbsLocation here = new LbsLocation();
        here.latitude = 39908700;
        here.longitude = 116397500;
        // The location is packed with LbsPacketBuilder and sent with the post as fixedLbsData, and
        // the same packet drives the place list below.
        LbsPacketBuilder packet = new LbsPacketBuilder();
        packet.setLocation(here);
        post("Sunset over the lake", packet.encode());
        String picture = timeline().get(0).thumbUrl;

        Intent search = new Intent("mission_search_image");
        // A lower-case query finds the whisper posted as "Sunset over the lake". The single hit's
        // imageLink equals the timeline thumbnail URL.
        search.putExtra("sQueryWord", "sunset");
        search.putExtra("dwSize", 56);
        Intent found = run(search, "mission_search_image");
        assertEquals(1, found.getIntExtra("dwTotal", -1));
        assertEquals(picture, ((SogouImageItem) ((ArrayList) found.getSerializableExtra("vtImageItem")).get(0)).imageLink);

        Intent around = new Intent("mission_loadAroundPage");
        around.putExtra("lati", 39910000L);
        around.putExtra("longti", 116397500L);
        ArrayList<WhisperImageBean> near = run(around, "mission_loadAroundPage").getParcelableArrayListExtra("data");
        // A query at a nearby latitude returns the whisper with quality 145. Moving the latitude
        // to 31230000 returns an empty page.
        assertEquals(145, near.get(0).quality);
        around.putExtra("lati", 31230000L);
        assertTrue(run(around, "mission_loadAroundPage").getParcelableArrayListExtra("data").isEmpty());
        Intent places = new Intent("mission_load_poi_list");
        places.putExtra("lbsData", packet.encode());
        Intent poi = run(places, "mission_load_poi_list");
        assertEquals(0, poi.getIntExtra("ret", -1));
        assertEquals(1, ((ArrayList) poi.getSerializableExtra("poiList")).size());

        // After the word is banned on the server, any content containing it must be rejected with
        // ret -1.
        server.store().banWord("spam");
        Intent check = new Intent("mission_verify_contents");
        check.putExtra("content", "cheap spam here");
        assertEquals(-1, run(check, "mission_verify_contents").getIntExtra("ret", 0));
    }

    @Test
    public void updatePackageAndWeChatSignIn() throws Exception {
        AccountMgr me = registerApp("alice");
        byte[] apk = "a newer build".getBytes();
        // Publishes a package one version code above the app's own. An update check with checkType
        // 2 answers ret 1, and the resulting URL downloads exactly those bytes.
        server.store().publishUpdate("meitusiyu.apk", SystemInfo.getVersionCode() + 1, 0, "fixes", apk);
        Intent check = new Intent("mission_action_check_update");
        check.putExtra("checkType", 2);
        assertEquals(1, run(check, "mission_action_check_update").getIntExtra("ret", -1));
        assertArrayEquals(apk, HttpUtil.download(app.getVersionUpdate().url, null, 0));

        // The token endpoint answers JSON with access_token and openid. Exchanging them gives
        // iResult 0, and the old token refreshes once with 0, but a second refresh with the same
        // token gives 1. A forged access token also gives 1.
        JSONObject grant = new JSONObject(new String(HttpUtil.download(
                server.baseUrl() + StandInServer.WX_TOKEN_PATH + "?code=c0de&grant_type=authorization_code", null, 0), "UTF-8"));
        TGenWbA2Rsp a2 = ProtocalManager.getWbA2ByWxOpenid(me, (byte) 1, grant.getString("access_token"), "",
                grant.getString("openid"));
        assertEquals(0, a2.iResult);
        assertEquals(0, ProtocalManager.refreshWbA2ByOldA2(me, a2.sWbA2, a2.uin).iResult);
        assertEquals(1, ProtocalManager.refreshWbA2ByOldA2(me, a2.sWbA2, a2.uin).iResult);
        assertEquals(1, ProtocalManager.getWbA2ByWxOpenid(me, (byte) 1, "forged", "", grant.getString("openid")).iResult);
    }

    @Test
    public void longConnectionAnswersHandshakeAndHeartbeat() throws Exception {
        AccountMgr me = registerApp("alice");
        Socket socket = new Socket("127.0.0.1", server.socketPort());
        socket.setSoTimeout(10000);
        HandshakeRequest hello = new HandshakeRequest();
        hello.a2 = me.a2;
        hello.accid = me.uin;
        // Built the way the app builds its handshake: the encoded info is encrypted once without a
        // key and then with a2Key, and the frame itself is sent unsealed with seq 100000, type 1
        // and subtype 1.
        hello.data = JceCodec.encrypt(JceCodec.encrypt(JceCodec.encodeJce(SocketPackets.buildHandshakeInfo((byte) 2, (short) 0))),
                me.a2Key);
        socket.getOutputStream().write(SocketPackets.toSocketBytes(hello, 100000, (byte) 1, (byte) 1));
        PacketData reply = read(socket);
        assertEquals(100000, reply.header.seq);
        assertEquals(1, reply.header.cType);
        assertEquals(0, ((HandshakeResponse) JceCodec.decodeJce(reply.body, HandshakeResponse.class)).ret);

        FromAppRequest request = new FromAppRequest(603);
        request.sessionId = "s";
        LongConnReqCannon beat = new LongConnReqCannon();
        // The heartbeat carries command 603 in its request head and is sealed with a2Key. The
        // reply must echo seq 50000, and once unsealed it must carry cmdId 603 and returnCode 0.
        beat.header = SocketPackets.buildRequestHead(request);
        beat.body = JceCodec.encodeJce(new KeepAliveRequest());
        socket.getOutputStream().write(SocketPackets.toSocketBytes(beat, 50000, (byte) 1, (byte) 2, me.a2Key));
        reply = read(socket);
        assertEquals(50000, reply.header.seq);
        LongConnRspCannon rsp = JceCodec.decodeJce(JceCodec.encryptLines(reply.body, me.a2Key), LongConnRspCannon.class);
        assertEquals(603, rsp.header.cmdId);
        assertEquals(0, ((KeepAliveResponse) JceCodec.decodeJce(rsp.body, KeepAliveResponse.class)).returnCode);
        socket.close();
    }

    private static PacketData read(Socket socket) throws Exception {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        byte[] head = new byte[PacketHeader.SIZE_OF_HEADER];
        // readFully blocks until the whole header, and then the body of length minus
        // SIZE_OF_HEADER, has arrived, or until the caller's 10 s socket timeout fires.
        in.readFully(head);
        PacketData data = new PacketData();
        data.header = SocketHandler.parseHeader(head);
        data.body = new byte[data.header.length - PacketHeader.SIZE_OF_HEADER];
        in.readFully(data.body);
        return data;
    }
}
