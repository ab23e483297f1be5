/*
 * Models the 32-byte packet header and serializes it. toBytes writes the fields big-endian in the
 * same order and sizes that SocketHandler.parseHeader reads, so the two must change together.
 * SocketHandler treats length as the size of the whole packet, header included.
 */
package com.tencent.meitusiyu.socket.packet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PacketHeader
{
    public static final int SIZE_OF_HEADER = 32;
    public int length; // 4
    public byte[] tag; // 4
    public short version; // 2
    public int seq; // 4
    public byte cType; // 1
    public byte cSubType; // 1
    public byte[] reserved = new byte[16]; // 16

    public PacketHeader() {

    }

    public PacketHeader(int length, byte[] tag, short version, int seq,
                        byte cType, byte cSubType) {
        this.length = length;
        this.tag = tag;
        this.version = version;
        this.seq = seq;
        this.cType = cType;
        this.cSubType = cSubType;
    }

    /**
     * The result is 32 bytes only if tag holds 4 bytes and reserved holds 16. A null tag throws
     * inside the try; the exception is caught and the method returns null.
     */
    public byte[] toBytes() {
        byte[] array = null;
        ByteArrayOutputStream byteStream = null;
        DataOutputStream stream = null;
        try {
            byteStream = new ByteArrayOutputStream();
            stream = new DataOutputStream(byteStream);
            stream.writeInt(length);
            stream.write(tag);
            stream.writeShort(version);
            stream.writeInt(seq);
            stream.writeByte(cType);
            stream.writeByte(cSubType);
            stream.write(reserved);

            array = byteStream.toByteArray();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != byteStream) {
                try {
                    byteStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != stream) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return array;
    }

    @Override
    public String toString() {
        return "dwLength:" + length + " dwSeq:" + seq + " cType:" + cType
                + " cSubType:" + cSubType;
    }

    /**
     * True only when cSubType equals 3; SocketHandler passes this flag along with every packet it
     * delivers.
     */
    public boolean isSubType3() {
        if (this.cSubType == 3) {
            return true;
        } else {
            return false;
        }
    }

}
