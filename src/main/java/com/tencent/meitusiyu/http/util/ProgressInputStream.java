/*
 * Serves a request body from a byte array and tells a ProgressCallback how far the HTTP client has
 * read it.
 */
package com.tencent.meitusiyu.http.util;

import java.io.ByteArrayInputStream;

/**
 * Byte stream that reports read progress to a ProgressCallback
 */
class ProgressInputStream extends ByteArrayInputStream {

    private ProgressCallback listener;

    public ProgressInputStream(byte[] buf, ProgressCallback listener) {
        super(buf);
        this.listener = listener;
    }

    @Override
    public synchronized int read() {
        // Both read methods report progress before reading, using the bytes already read and the
        // total, so the report lags one read: a 100-byte body read in one chunk reports 0 of 100,
        // then 100 of 100 on the read that returns end of stream.
        listener.onProgress(pos, count);
        return super.read();
    }

    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount){
        listener.onProgress(pos, count);
        return super.read(buffer, byteOffset, byteCount);
    }
}
