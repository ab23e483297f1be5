/*
 * Runs a ReqCannon request through JCE encoding and the cipher pair and back. encrypt with one
 * argument uses the built-in protocol key, and encryptLines with one argument undoes it. Also
 * checks that a different key gives null, that the pair that takes a key round-trips data of every
 * length from 0 to 39, and that inflate opens both gzip and zlib streams.
 */
package com.tencent.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.ReqCannonHeader;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JceCodecTest {

    private static ReqCannon cannon() {
        ReqCannonHeader header = new ReqCannonHeader();
        header.cmdId = 653;
        header.licence = new byte[] {1, 2, 3};
        header.sessionKey = new byte[] {9, 8};
        header.qua = "AMB_420_DEV/040000&NA";
        header.uin = 10001L;
        ReqCannon cannon = new ReqCannon();
        cannon.header = header;
        cannon.body = "主页 timeline".getBytes();
        return cannon;
    }

    @Test
    public void cannonSurvivesEncryptAndDecryptWithTheProtocolKey() {
        byte[] plain = JceCodec.encodeJce(cannon());
        byte[] sealed = JceCodec.encrypt(plain);
        // The start of the sealed bytes must differ from the plain encoding, so the data was
        // transformed and not just copied.
        assertFalse(Arrays.equals(plain, Arrays.copyOf(sealed, plain.length)));
        // The output is whole 8-byte blocks, the block size of the TEA cipher named by the later
        // test.
        assertEquals(0, sealed.length % 8);

        // encryptLines opens the data, then decodeJce rebuilds an instance of the class it is
        // given.
        ReqCannon back = JceCodec.decodeJce(JceCodec.encryptLines(sealed), ReqCannon.class);

        assertEquals(cannon(), back);
        assertEquals(653, back.header.cmdId);
    }

    @Test
    public void wrongKeyDoesNotOpenTheData() {
        byte[] sealed = JceCodec.encrypt(JceCodec.encodeJce(cannon()));
        byte[] otherKey = "0123456789abcdef".getBytes();

        // A wrong 16-byte key yields null rather than garbled bytes, and decodeJce turns that null
        // into null.
        assertNull(JceCodec.encryptLines(sealed, otherKey));
        assertNull(JceCodec.decodeJce(JceCodec.encryptLines(sealed, otherKey), ReqCannon.class));
    }

    @Test
    public void teaRoundTripOfEveryLengthWithASessionKey() {
        byte[] key = "a2-session-key!!".getBytes();
        // Lengths 0 to 39 cover empty input and every remainder modulo 8 several times.
        for (int len = 0; len < 40; len++) {
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                // The bytes depend on both position and length; for len 3 they are 3, 40 and 77.
                data[i] = (byte) (i * 37 + len);
            }
            assertArrayEquals(data, JceCodec.encryptLines(JceCodec.encrypt(data, key), key));
        }
    }

    @Test
    public void inflateOpensGzipAndZlibBodies() throws Exception {
        byte[] body = JceCodec.encodeJce(cannon());
        // The same body is written as gzip and as bare zlib (DeflaterOutputStream's default
        // format); inflate must accept both.
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        GZIPOutputStream gzOut = new GZIPOutputStream(gz);
        gzOut.write(body);
        gzOut.close();
        ByteArrayOutputStream zl = new ByteArrayOutputStream();
        DeflaterOutputStream zlOut = new DeflaterOutputStream(zl);
        zlOut.write(body);
        zlOut.close();

        assertArrayEquals(body, JceCodec.inflate(gz.toByteArray()));
        assertArrayEquals(body, JceCodec.inflate(zl.toByteArray()));
    }
}
