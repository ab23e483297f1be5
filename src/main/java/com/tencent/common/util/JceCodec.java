package com.tencent.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.meitusiyu.app.AppConfig;

/**
 * JCE serialisation of the protocol structs and the TEA encryption of the packets that carry them.
 * encrypt seals data, encryptLines opens what encrypt sealed (it is the side used on received data);
 * the one-argument forms use the protocol key of AppConfig. Without a key the data passes unchanged,
 * as SocketPackets sends it. Failures come back as null.
 */
public final class JceCodec {

    private static final String SERVER_ENCODING = "utf-8";

    private JceCodec() {
    }

    public static byte[] encodeJce(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding(SERVER_ENCODING);
        struct.writeTo(out);
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public static <T extends JceStruct> T decodeJce(byte[] data, Class<?> structClass) {
        if (data == null) {
            return null;
        }
        try {
            JceStruct struct = (JceStruct) structClass.getDeclaredConstructor().newInstance();
            JceInputStream in = new JceInputStream(data);
            in.setServerEncoding(SERVER_ENCODING);
            struct.readFrom(in);
            return (T) struct;
        } catch (Exception e) {
            Logger.error("JceCodec", "decodeJce " + structClass.getSimpleName() + " failed", e);
            return null;
        }
    }

    /** Unpacks a gzip or zlib compressed body. */
    public static byte[] inflate(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            InputStream in = data.length > 1 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b
                    ? new GZIPInputStream(new ByteArrayInputStream(data))
                    : new InflaterInputStream(new ByteArrayInputStream(data));
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4);
            byte[] buf = new byte[4096];
            int n;
            try {
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            return out.toByteArray();
        } catch (IOException e) {
            Logger.error("JceCodec", "inflate failed", e);
            return null;
        }
    }

    public static byte[] encrypt(byte[] data) {
        return encrypt(data, AppConfig.Protocol.KEY);
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data == null || key == null) {
            return data;
        }
        return new TeaCipher().encryptData(data, key);
    }

    public static byte[] encryptLines(byte[] data) {
        return encryptLines(data, AppConfig.Protocol.KEY);
    }

    public static byte[] encryptLines(byte[] data, byte[] key) {
        if (data == null || key == null) {
            return data;
        }
        return new TeaCipher().decrypt(data, 0, data.length, key);
    }
}
