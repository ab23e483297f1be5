/*
 * Mutable holder for a single long sequence value.
 */
package com.tencent.meitusiyu.socket.packet;

public class PacketSeq
{

    public long value;

    public PacketSeq() {
    }
}
