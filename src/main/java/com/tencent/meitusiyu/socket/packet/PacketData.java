/*
 * Pairs a parsed packet header with the body bytes that followed it.
 */
package com.tencent.meitusiyu.socket.packet;

public class PacketData
{

    public PacketHeader header;
    public byte[] body;

    public PacketData() {

    }
}
