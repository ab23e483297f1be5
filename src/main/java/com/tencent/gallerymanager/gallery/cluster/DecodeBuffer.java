package com.tencent.gallerymanager.gallery.cluster;

/**
 * Bytes of an encoded picture read from a cache: data[offset, offset + length). Buffers come from
 * a Pool (MediaItem.getBufferPool()) and go back to it, so their arrays are reused.
 */
public class DecodeBuffer {

    public byte[] data;
    public int offset;
    public int length;

    public static class Pool {

        private final DecodeBuffer[] free;
        private int count;

        public Pool(int capacity) {
            free = new DecodeBuffer[capacity];
        }

        public synchronized DecodeBuffer acquire() {
            if (count > 0) {
                DecodeBuffer buffer = free[--count];
                free[count] = null;
                return buffer;
            }
            return new DecodeBuffer();
        }

        public synchronized void release(DecodeBuffer buffer) {
            if (buffer == null || count == free.length) {
                return;
            }
            buffer.offset = 0;
            buffer.length = 0;
            free[count++] = buffer;
        }
    }
}
