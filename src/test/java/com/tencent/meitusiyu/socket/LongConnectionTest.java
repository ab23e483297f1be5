/*
 * Tests the long connection in two ways: framing with SocketPackets and SocketHandler, and a live
 * TwisperSocketPushService connection to a ServerSocket the test opens on loopback. The first test
 * seals a struct into a frame and parses it back. The second seeds the account, lets the service
 * connect, and reads and decodes its handshake by hand. It then writes pushed frames and idles the
 * main looper until each one shows up, as a notification or as a started service. Both sides share
 * A2 and the 16-byte A2_KEY.
 */
package com.tencent.meitusiyu.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.app.CommonApplication;
import com.tencent.common.util.JceCodec;
import com.tencent.meitusiyu.app.AccountMgr;
import com.tencent.meitusiyu.app.AppConfig;
import com.tencent.meitusiyu.app.MeitusiyuAppInterface;
import com.tencent.meitusiyu.app.SystemInfo;
import com.tencent.meitusiyu.service.TwisperSocketPushService;
import com.tencent.meitusiyu.socket.packet.PacketHeader;
import com.tencent.weibo.cannon.HandshakeReqInfo;
import com.tencent.weibo.cannon.HandshakeRequest;
import com.tencent.weibo.cannon.LongPushCannon;
import com.tencent.weibo.cannon.LongPushCannonHead;
import com.tencent.weibo.cannon.LongPushPushTipsRequest;
import com.tencent.weibo.cannon.LongPushWhisperTalkRequest;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The long connection's frames, and the push service's connection against a server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class LongConnectionTest {

    private static final byte[] A2 = { 5, 6, 7, 8 };
    private static final byte[] A2_KEY = "0123456789abcdef".getBytes();

    @Test
    public void frameCarriesLengthTagSeqTypesAndTheSealedBody() throws Exception {
        LongPushWhisperTalkRequest talk = new LongPushWhisperTalkRequest();
        talk.tips = "新私聊";
        // Frame with seq 50000, type 1 and subtype 2, its body sealed with A2_KEY.
        byte[] frame = SocketPackets.toSocketBytes(talk, 50000, (byte) 1, (byte) 2, A2_KEY);

        PacketHeader header = SocketHandler.parseHeader(frame);
        // header.length counts the whole frame, header included, so the body is every byte after
        // SIZE_OF_HEADER.
        assertEquals(frame.length, header.length);
        assertArrayEquals("TXWB".getBytes(), header.tag);
        assertEquals(50000, header.seq);
        assertEquals(1, header.cType);
        assertEquals(2, header.cSubType);
        byte[] body = Arrays.copyOfRange(frame, PacketHeader.SIZE_OF_HEADER, frame.length);
        // Passing the sealed body and the same key through JceCodec.encryptLines yields the
        // encoded struct again, and it decodes back to the original tips.
        LongPushWhisperTalkRequest back = JceCodec.decodeJce(JceCodec.encryptLines(body, A2_KEY),
                LongPushWhisperTalkRequest.class);
        assertEquals("新私聊", back.tips);
    }

    /**
     * Wraps an encoded struct with the command number in a LongPushCannon and frames it with seq
     * 1, type 3 and subtype 3, sealed with A2_KEY, which is how the service expects pushes to
     * arrive.
     */
    private static byte[] push(int cmd, JceStruct body) {
        LongPushCannon cannon = new LongPushCannon();
        cannon.header = new LongPushCannonHead();
        cannon.header.cmd = cmd;
        cannon.body = JceCodec.encodeJce(body);
        return SocketPackets.toSocketBytes(cannon, 1, (byte) 3, (byte) 3, A2_KEY);
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Polls up to 1000 rounds of main-looper idle plus a 10 ms sleep, about 10 s in all. It
        // returns quietly on timeout, so the caller's own assert reports the failure.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void pushServiceConnectsWithTheHandshakeAndHandsOnPushes() throws Exception {
        final Application context = RuntimeEnvironment.getApplication();
        MeitusiyuAppInterface app = (MeitusiyuAppInterface) ((CommonApplication) context).getAppInterface();
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // The service reads its host from this static field, so it must be set before the service
        // starts.
        AppConfig.longConnHost = "127.0.0.1:" + server.getLocalPort();
        AccountMgr account = app.getAccountMgr();
        account.a2 = A2;
        account.a2Key = A2_KEY;
        account.uin = 4242L;
        // Saved and then loaded again, so the persisted account holds this token, key and uin
        // before the service starts.
        account.save();
        account.load();

        Robolectric.buildService(TwisperSocketPushService.class).create().startCommand(0, 1);
        // Both timeouts are 10 s, so a service that never connects or never writes makes accept or
        // read throw instead of hanging the test.
        server.setSoTimeout(10000);
        Socket socket = server.accept();
        socket.setSoTimeout(10000);
        DataInputStream in = new DataInputStream(socket.getInputStream());
        byte[] head = new byte[PacketHeader.SIZE_OF_HEADER];
        in.readFully(head);
        PacketHeader header = SocketHandler.parseHeader(head);
        // The handshake frame uses seq 100000 with type and subtype 1. Its body is decoded with no
        // key, while the inner data goes through encryptLines twice, first with A2_KEY and then
        // without a key.
        assertEquals(100000, header.seq);
        assertEquals(1, header.cType);
        assertEquals(1, header.cSubType);
        byte[] body = new byte[header.length - PacketHeader.SIZE_OF_HEADER];
        in.readFully(body);
        HandshakeRequest handshake = JceCodec.decodeJce(body, HandshakeRequest.class);
        assertEquals(4242L, handshake.accid);
        assertArrayEquals(A2, handshake.a2);
        HandshakeReqInfo info = JceCodec.decodeJce(
                JceCodec.encryptLines(JceCodec.encryptLines(handshake.data, A2_KEY)), HandshakeReqInfo.class);
        assertEquals(2, info.nacMode);
        assertEquals(SystemInfo.getDeviceInfo(), info.terminal);

        OutputStream out = socket.getOutputStream();
        LongPushPushTipsRequest tip = new LongPushPushTipsRequest();
        tip.tips = "今晚有活动";
        tip.title = "美图私语";
        tip.action = "TencentTwisper://setting";
        // Command 3 carrying a tips request must raise notification 20050 with the tip as its
        // ticker text.
        out.write(push(3, tip));
        final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(() -> shadowOf(notifications).getNotification(20050) != null);
        Notification shown = shadowOf(notifications).getNotification(20050);
        assertNotNull(shown);
        assertEquals("今晚有活动", shown.tickerText);

        // Command 6 with an empty talk request must start a service with the push_for_dynamic_chat
        // action.
        out.write(push(6, new LongPushWhisperTalkRequest()));
        final Intent[] pull = new Intent[1];
        idleUntil(() -> (pull[0] = started(context, "push_for_dynamic_chat")) != null);
        assertNotNull(pull[0]);
        socket.close();
        server.close();
    }

    /** The next service started with the action (a new chat ends as the pull mission). */
    private static Intent started(Application context, String action) {
        Intent service;
        // Each call consumes entries from Robolectric's queue of started services, so services
        // with other actions that come before the match are discarded.
        while ((service = shadowOf(context).getNextStartedService()) != null) {
            if (action.equals(service.getAction())) {
                return service;
            }
        }
        return null;
    }
}
