/*
 * Reassembles length-prefixed packets from a socket channel and writes byte arrays to it.
 * readFromChannel takes whatever one read returns, so a packet may need several calls; header,
 * body, bytesRead and totalLength carry the partly received packet between calls. A packet is a
 * fixed-size header, whose length field gives the whole packet size with the header included,
 * followed by the body. A complete packet goes to the listener and the state resets. End of stream
 * or a bad header closes the channel through the callback and reports code 8 to the callback's
 * listener.
 */
package com.tencent.meitusiyu.socket;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.socket.packet.PacketData;
import com.tencent.meitusiyu.socket.packet.PacketHeader;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

public class SocketHandler
{
    private PacketHeader header;
    private ByteBuffer body;
    /**
     * Bytes of the current packet received so far, header included; its value selects the header
     * phase or the body phase.
     */
    private int bytesRead = 0;

    // 包头中解析出的整包长度
    private int totalLength = 0;
    private int headerPadding = 0;
    private ByteBuffer headerBuffer = ByteBuffer.allocate(PacketHeader.SIZE_OF_HEADER);
    private SocketConnectCommunicator callback;

    public SocketHandler(SocketConnectCommunicator callback) {
        this.callback = callback;
    }

    /**
     * Keeps writing until the buffer is drained, because one write may send only part of it; null
     * data sends nothing. A -1 result stops the loop and closes the channel through the callback.
     */
    public void writeBytes(SocketChannel channel, byte[] data) throws IOException {
        if (null == data) {
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data);
        int len = 0;
        while (buffer.hasRemaining()) {
            int n = channel.write(buffer);
            if (-1 == n) {
                len = -1;
                break;
            }
            len += n;
        }
        if (Logger.isEnabled()) {
            Logger.log("socket", "SocketHandler write data into channel with length: " + len);
        }
        if (-1 == len) {
            callback.closeChannel();
        }
    }

    public void readFromChannel(SelectionKey key, SocketChannel channel, ResponseListener listener)
            throws IOException
    {
        int read = 0;
        int length = 0;
        if (bytesRead < PacketHeader.SIZE_OF_HEADER) { // read header
            // Cleared only when a new packet starts, so a header split over several reads keeps
            // filling where it stopped.
            if (bytesRead == 0) {
                ((Buffer) headerBuffer).clear();
            }
            length = channel.read(headerBuffer);
            // -1 means end of stream: the channel is closed and the listener notified, and the
            // partial packet state is left untouched.
            if (-1 == length) {
                if (this.callback != null) {
                    callback.closeChannel();
                    if (callback.listener != null) {
                        callback.listener.onClose(key.hashCode(), 8);
                    }
                }
                if (Logger.isEnabled()) {
                    Logger.log("socket", "SocketHandler Read data from channel length is invalid... CLOSE CHANNEL! Can't read anything @channel: " + channel);
                }
                return;
            }
            read += length;
            bytesRead += read;
            if (bytesRead == PacketHeader.SIZE_OF_HEADER) {
                ((Buffer) headerBuffer).flip();
                header = parseHeader(headerBuffer.array());
                // A length below the header size describes no valid packet and would make the body
                // size negative, so the state is reset and the channel closed.
                if (header == null || header.length < PacketHeader.SIZE_OF_HEADER) {
                    header = null;
                    totalLength = 0;
                    bytesRead = 0;
                    if (this.callback != null) {
                        callback.closeChannel();
                        if (callback.listener != null) {
                            callback.listener.onClose(key.hashCode(), 8);
                        }
                    }
                    if (Logger.isEnabled()) {
                        Logger.log("socket", "SocketHandler Read header with invalid packet length... CLOSE CHANNEL! @channel: " + channel);
                    }
                    return;
                }
                // From here bytesRead counts the whole packet. Example: length 100 gives a 68-byte
                // body, and bytesRead climbs from 32 (headerPadding is 0) to 100.
                bytesRead = PacketHeader.SIZE_OF_HEADER - headerPadding;
                totalLength = header.length;
                body = ByteBuffer.allocate(header.length - PacketHeader.SIZE_OF_HEADER);
                ((Buffer) body).clear();
            }
        } else if (totalLength > 0 && bytesRead < totalLength) {
            // Body phase: body holds exactly the bytes still missing, so a read stops at the
            // packet end and never takes bytes of the next packet.
            length = channel.read(body);
            if (-1 == length) {
                if (this.callback != null) {
                    callback.closeChannel();
                    if (callback.listener != null) {
                        callback.listener.onClose(key.hashCode(), 8);
                    }
                }
                if (Logger.isEnabled()) {
                    Logger.log("socket", "SocketHandler Read recDATA from channel length is invalid !CLOSE CHANNEL!  can't read anything @channel: " + channel);
                }
                return;
            }
            read = length;
            bytesRead += read;
        }

        if (Logger.isEnabled()) {
            Logger.log("socket", "SocketHandler Read data from channel" + " total length: " + totalLength + " offset: " + bytesRead);
        }

        // Also reached right after the header completes, so a packet whose length equals the
        // header size is delivered at once with an empty body.
        if (totalLength > 0 && bytesRead >= totalLength) {
            byte[] data = body.array();
            PacketData packet = new PacketData();
            packet.header = header;
            packet.body = data;
            listener.onResponse(packet.header.seq, packet.header.isSubType3(), packet);
            // Resetting here makes the next call start on a new header.
            header = null;
            totalLength = 0;
            bytesRead = 0;
        }
    }


    /**
     * <p>
     * 解析长连接接收到的包
     * </p>
     */
    public static PacketHeader parseHeader(byte[] array) {
        PacketHeader h = null;
        // Arrays shorter than the header give null. The big-endian fields in wire order fill 16
        // bytes, then the 16 reserved bytes are skipped and not copied.
        if (array.length >= PacketHeader.SIZE_OF_HEADER) {
            h = new PacketHeader();

            ByteArrayInputStream byteReader = null;
            DataInputStream dis = null;
            try {
                byteReader = new ByteArrayInputStream(array);
                dis = new DataInputStream(byteReader);

                int dwLength = dis.readInt();
                byte[] dwTag = new byte[4];
                dis.read(dwTag);
                short wVer = dis.readShort();
                int dwSeq = dis.readInt();
                byte cType = dis.readByte();
                byte cSubType = dis.readByte();
                // skip reserved
                dis.skip(16);

                h.length = dwLength;
                h.tag = dwTag;
                h.version = wVer;
                h.seq = dwSeq;
                h.cType = cType;
                h.cSubType = cSubType;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (byteReader != null) {
                    try {
                        byteReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (dis != null) {
                    try {
                        dis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return h;
    }

}
