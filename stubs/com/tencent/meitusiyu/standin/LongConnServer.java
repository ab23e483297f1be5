/*
 * Stand-in backend server (not part of the app): the long connection. A plain ServerSocket on
 * loopback; each client gets a thread that reads the app's 32-byte frames (socket.packet.PacketHeader:
 * length, "TXWB", version, seq, cType, cSubType, 16 reserved bytes) and answers the handshake
 * (subtype 1: HandshakeRequest, answered on the same seq with cType 1 and a HandshakeRspInfo sealed
 * with the user's token key, or a signed-in account's A2 key: that connection is the A2's uin's, its user
 * found once the app has registered the uin) and the heartbeat (subtype 2: LongConnReqCannon cmd 603 sealed with
 * the token key, answered on the same seq with cType 2). A new entry in a user's pull list (a chat,
 * a comment, a like) is pushed to each of that user's open connections: cType 3, cSubType 3,
 * LongPushCannon cmd 6 sealed with the token key. An operator's tip (StandInServer.pushTip) goes the
 * same way as cmd 3.
 */
package com.tencent.meitusiyu.standin;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.JceCodec;
import com.tencent.meitusiyu.socket.packet.PacketHeader;
import com.tencent.weibo.cannon.HandshakeReqInfo;
import com.tencent.weibo.cannon.HandshakeRequest;
import com.tencent.weibo.cannon.HandshakeResponse;
import com.tencent.weibo.cannon.HandshakeRspInfo;
import com.tencent.weibo.cannon.KeepAliveRequest;
import com.tencent.weibo.cannon.KeepAliveResponse;
import com.tencent.weibo.cannon.LongConnReqCannon;
import com.tencent.weibo.cannon.LongConnRspCannon;
import com.tencent.weibo.cannon.LongConnRspCannonHead;
import com.tencent.weibo.cannon.LongPushCannon;
import com.tencent.weibo.cannon.LongPushCannonHead;
import com.tencent.weibo.cannon.LongPushPushTipsRequest;
import com.tencent.weibo.cannon.LongPushWhisperTalkRequest;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class LongConnServer implements Store.Listener {

    static final byte SUBTYPE_HANDSHAKE = 1, SUBTYPE_HEARTBEAT = 2, TYPE_PUSH = 3;
    static final int CMD_KEEP_ALIVE = 603, PUSH_CHAT = 6, PUSH_TIP = 3;
    /** Seqs the app keeps for its own requests; pushes use none of them. */
    static final int SEQ_HEARTBEAT = 50000, SEQ_HANDSHAKE = 100000;

    final class Connection implements Runnable {
        final Socket socket;
        final long connId;
        volatile Store.User user;
        /** The token key or A2 key the connection was opened with (a later register hands the user a new token key). */
        volatile byte[] key;
        /** The A2's uin a signed-in account opened with (0 for a token). */
        volatile long uin;

        Connection(Socket socket, long connId) {
            this.socket = socket;
            this.connId = connId;
        }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int length = in.readInt();
                    byte[] rest = new byte[28];
                    in.readFully(rest);
                    if (length < PacketHeader.SIZE_OF_HEADER || rest[0] != 'T' || rest[1] != 'X' || rest[2] != 'W' || rest[3] != 'B') {
                        break;
                    }
                    int seq = (rest[6] & 0xff) << 24 | (rest[7] & 0xff) << 16 | (rest[8] & 0xff) << 8 | (rest[9] & 0xff);
                    byte subType = rest[11];
                    byte[] body = new byte[length - PacketHeader.SIZE_OF_HEADER];
                    in.readFully(body);
                    if (subType == SUBTYPE_HANDSHAKE) {
                        handshake(seq, body);
                    } else if (subType == SUBTYPE_HEARTBEAT && key != null) {
                        heartbeat(seq, body);
                    }
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                close();
            }
        }

        private void handshake(int seq, byte[] body) throws IOException {
            HandshakeRequest req = JceCodec.decodeJce(body, HandshakeRequest.class);
            // a signed-in account (sign type 20) opens with its login A2, sealed with the A2's key
            Store.A2 a = req == null || req.signType != 20 || req.a2 == null ? null : store.liveA2(new String(req.a2));
            Store.User u = a != null ? store.userByUin(a.uin) : req == null ? null : store.userByToken(req.a2);
            byte[] k = a != null ? a.a2Key.getBytes() : u == null ? null : u.tokenKey;
            HandshakeReqInfo info = k == null || req.data == null ? null : JceCodec.decodeJce(
                    JceCodec.encryptLines(JceCodec.encryptLines(req.data, k)), HandshakeReqInfo.class);
            HandshakeResponse rsp = new HandshakeResponse();
            if (info == null) {
                // a token the store never handed out, or data not sealed with its key: register again
                rsp.ret = 1;
                rsp.data = new byte[0];
            } else {
                if (info.areaCode > 0 && u != null) {
                    u.areaCode = info.areaCode;
                }
                HandshakeRspInfo rspInfo = new HandshakeRspInfo();
                rspInfo.ipData = new byte[0];
                rspInfo.areacode = u != null ? u.areaCode : info.areaCode;
                rsp.ret = 0;
                rsp.data = JceCodec.encrypt(JceCodec.encodeJce(rspInfo), k);
                key = k;
                user = u;
                uin = a == null ? 0 : a.uin;
            }
            send(seq, SUBTYPE_HANDSHAKE, SUBTYPE_HANDSHAKE, JceCodec.encodeJce(rsp));
        }

        /** The connection's user; a signed-in account's is found by the A2's uin once registered. */
        Store.User user() {
            if (user == null && uin != 0) {
                user = store.userByUin(uin);
            }
            return user;
        }

        private void heartbeat(int seq, byte[] body) throws IOException {
            LongConnReqCannon req = JceCodec.decodeJce(JceCodec.encryptLines(body, key), LongConnReqCannon.class);
            KeepAliveRequest alive = req == null ? null : JceCodec.decodeJce(req.body, KeepAliveRequest.class);
            LongConnRspCannon rsp = new LongConnRspCannon();
            rsp.header = new LongConnRspCannonHead();
            rsp.header.cmdId = CMD_KEEP_ALIVE;
            rsp.header.wbid = req == null || req.header == null || req.header.wbid == null ? "" : req.header.wbid;
            KeepAliveResponse ok = new KeepAliveResponse();
            ok.returnCode = alive == null || req.header == null || req.header.cmdId != CMD_KEEP_ALIVE ? -1 : 0;
            ok.errorString = ok.returnCode == 0 ? "" : "not a keep-alive";
            rsp.body = JceCodec.encodeJce(ok);
            send(seq, (byte) 2, SUBTYPE_HEARTBEAT, JceCodec.encrypt(JceCodec.encodeJce(rsp), key));
        }

        void push(int cmd, JceStruct body) throws IOException {
            LongPushCannon push = new LongPushCannon();
            push.header = new LongPushCannonHead();
            push.header.accid = user().bitUin;
            push.header.connId = connId;
            push.header.cmd = cmd;
            push.body = JceCodec.encodeJce(body);
            send(nextPushSeq(), TYPE_PUSH, TYPE_PUSH, JceCodec.encrypt(JceCodec.encodeJce(push), key));
        }

        private void send(int seq, byte cType, byte subType, byte[] body) throws IOException {
            byte[] head = new PacketHeader(body.length + PacketHeader.SIZE_OF_HEADER, "TXWB".getBytes(), (short) 0, seq,
                    cType, subType).toBytes();
            synchronized (this) {
                OutputStream out = socket.getOutputStream();
                out.write(head);
                out.write(body);
                out.flush();
            }
        }

        void close() {
            connections.remove(this);
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private final Store store;
    private final ServerSocket server;
    private final List<Connection> connections = new CopyOnWriteArrayList<Connection>();
    private final ExecutorService pusher = Executors.newSingleThreadExecutor();
    private long nextConnId = 1;
    private int pushSeq;

    LongConnServer(Store store, int port) throws IOException {
        this.store = store;
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "standin-longconn");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return server.getLocalPort();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Connection c = new Connection(server.accept(), nextConnId++);
                connections.add(c);
                Thread t = new Thread(c, "standin-longconn-" + c.connId);
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private synchronized int nextPushSeq() {
        do {
            pushSeq = pushSeq % 1000000 + 1;
        } while (pushSeq == SEQ_HEARTBEAT || pushSeq == SEQ_HANDSHAKE);
        return pushSeq;
    }

    /** Users with an open, handshaken connection. */
    List<Long> onlineUsers() {
        List<Long> list = new ArrayList<Long>();
        for (Connection c : connections) {
            if (c.user() != null) {
                list.add(c.user().userId);
            }
        }
        return list;
    }

    public void onEntry(Store.Entry e) {
        LongPushWhisperTalkRequest talk = new LongPushWhisperTalkRequest();
        talk.title = e.fromNick;
        talk.tips = e.status == Store.STATUS_CHAT ? (e.picUrl.isEmpty() ? e.content : "[picture]")
                : e.status == Store.STATUS_COMMENT ? "comment: " + e.content : "like";
        talk.action = "TencentTwisper://" + (e.status == Store.STATUS_CHAT ? "chat" : "home");
        push(e.toId, PUSH_CHAT, talk);
    }

    /** An operator's tip: its title and text notified, its TencentTwisper:// link the screen the notification opens. */
    void tip(long userId, String title, String tips, String action) {
        LongPushPushTipsRequest tip = new LongPushPushTipsRequest();
        tip.title = title;
        tip.tips = tips;
        tip.action = action;
        push(userId, PUSH_TIP, tip);
    }

    private void push(long userId, int cmd, JceStruct body) {
        for (final Connection c : connections) {
            if (c.user() != null && c.user().userId == userId) {
                pusher.execute(() -> {
                    try {
                        c.push(cmd, body);
                    } catch (IOException x) {
                        c.close();
                    }
                });
            }
        }
    }

    void stop() {
        try {
            server.close();
        } catch (IOException e) {
            // already closed
        }
        for (Connection c : connections) {
            c.close();
        }
        pusher.shutdownNow();
    }
}
