/*
 * Stand-in backend server (not part of the app): the HTTP protocol endpoint. Unframes the app's
 * packet (int32 total length, "TXWB", int16 version, 22 reserved bytes, then the body), opens the
 * body with the protocol key (JceCodec.encryptLines), decodes the ReqCannon, lets Operations answer
 * the command id of its header, and frames the RspCannon the same way: every required tag of
 * RspCannonHeader set, gzip off, iRet 0 (or -888, sign in again, for a session it doesn't know;
 * -1 for a request it can't read), the body sealed with the protocol key (JceCodec.encrypt).
 */
package com.tencent.meitusiyu.standin;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.JceCodec;
import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.RspCannon;
import com.tencent.weibo.cannon.RspCannonHeader;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

final class CannonEndpoint {

    static final int FRAME_HEADER = 32;
    static final int RET_SESSION_INVALID = -888, RET_BAD_REQUEST = -1;

    private final Operations operations;

    CannonEndpoint(Operations operations) {
        this.operations = operations;
    }

    /** The framed answer to a framed request, or null when the packet isn't one. */
    byte[] answer(byte[] packet, String base) throws IOException {
        if (packet.length < FRAME_HEADER || ByteBuffer.wrap(packet).getInt() != packet.length
                || packet[4] != 'T' || packet[5] != 'X' || packet[6] != 'W' || packet[7] != 'B') {
            return null;
        }
        byte[] sealed = new byte[packet.length - FRAME_HEADER];
        System.arraycopy(packet, FRAME_HEADER, sealed, 0, sealed.length);
        ReqCannon req = JceCodec.decodeJce(JceCodec.encryptLines(sealed), ReqCannon.class);
        if (req == null || req.header == null) {
            return null;
        }
        RspCannonHeader h = new RspCannonHeader();
        h.requestId = req.header.requestId;
        h.cmdId = req.header.cmdId;
        h.version = req.header.version;
        h.licence = new byte[0];
        h.gzip = false;
        h.ipData = new byte[0];
        h.areaCode = req.header.areacode;
        h.cmd = (short) req.header.cmdId;
        byte[] body = new byte[0];
        try {
            JceStruct rsp = operations.handle(req.header.cmdId, req.header, req.body, base);
            if (rsp == null) {
                h.iRet = RET_BAD_REQUEST;
            } else {
                body = JceCodec.encodeJce(rsp);
            }
        } catch (Operations.SessionInvalid e) {
            h.iRet = RET_SESSION_INVALID;
        } catch (RuntimeException e) {
            h.iRet = RET_BAD_REQUEST;
        }
        h.oLength = body.length;
        RspCannon rsp = new RspCannon();
        rsp.header = h;
        rsp.body = body;
        byte[] out = JceCodec.encrypt(JceCodec.encodeJce(rsp));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(bytes);
        data.writeInt(out.length + FRAME_HEADER);
        data.writeBytes("TXWB");
        data.writeShort(2);
        data.write(new byte[FRAME_HEADER - 10]);
        data.write(out);
        return bytes.toByteArray();
    }
}
