/*
 * A ByteArrayOutputStream whose internal buffer comes from a ByteArrayPool. The buffer is handed
 * back to the pool when it grows, on close, and on finalization if the stream was never closed.
 */
package com.tencent.meitusiyu.data;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayStream extends ByteArrayOutputStream
{
    private final ByteArrayPool pool;

    public PooledByteArrayStream(ByteArrayPool bytearraypool, int i)
    {
        pool = bytearraypool;
        // Asks for at least 256 bytes, so a zero or negative hint still works.
        buf = pool.getBuf(Math.max(i, 256));
    }

    @Override
    public void close()
        throws IOException
    {
        pool.returnBuf(buf);
        buf = null;
        super.close();
    }

    @Override
    public void finalize()
    {
        pool.returnBuf(buf);
    }

    private void ensureCapacity(int i)
    {
        if (count + i > buf.length)
        {
            // Grows to twice the needed size; for example, 300 bytes held plus 100 written in a
            // 256-byte buffer asks for 800.
            byte abyte0[] = pool.getBuf((count + i) * 2);
            System.arraycopy(buf, 0, abyte0, 0, count);
            pool.returnBuf(buf);
            buf = abyte0;
        }
    }

    @Override
    public synchronized void write(byte abyte0[], int i, int j)
    {
        ensureCapacity(j);
        super.write(abyte0, i, j);
    }

    @Override
    public synchronized void write(int i)
    {
        ensureCapacity(1);
        super.write(i);
    }
}
