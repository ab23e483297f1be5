/*
 * Wraps a read-write RandomAccessFile positioned at a start offset, so successive writes continue
 * from there and leave the earlier bytes in place.
 */
package com.tencent.meitusiyu.http.util;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

class FileAccessI implements Serializable {
    RandomAccessFile oSavedFile;
    long nPos;

    public FileAccessI() throws IOException {
        this("", 0);
    }

    public FileAccessI(String sName, long nPos)
            throws IOException {
        oSavedFile = new RandomAccessFile(sName, "rw");
        this.nPos = nPos;
        oSavedFile.seek(nPos);
    }

    /**
     * Returns nLen so that callers can advance their offset; a write error is printed and then
     * rethrown.
     */
    public synchronized int write(byte[] b, int nStart, int nLen) throws IOException {
        try {
            oSavedFile.write(b, nStart, nLen);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        return nLen;
    }
}
