/*
 * Keeps spare byte arrays for reuse, listed both by return order and by length, and evicts the
 * oldest returns once their total length passes the limit given at construction. getBuf hands out
 * the smallest kept array that is long enough, and returnBuf files an array back into both lists.
 */
package com.tencent.meitusiyu.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ByteArrayPool
{

    private final int sizeLimit;
    protected static final Comparator SIZE_COMPARATOR = new ByteArraySizeComparator();
    private List buffersByLastUse;
    private List buffersBySize;
    private int currentSize;

    public ByteArrayPool(int i)
    {
        buffersByLastUse = new LinkedList();
        buffersBySize = new ArrayList(64);
        currentSize = 0;
        sizeLimit = i;
    }

    public synchronized byte[] getBuf(int i)
    {
        int j = 0;
        // Scans from the shortest, so the first fit is the tightest; the array returned may be
        // longer than asked, and the caller must track its own count.
        do
        {
            if (j >= buffersBySize.size())
                break;
            byte abyte0[] = (byte[])buffersBySize.get(j);
            if (abyte0.length >= i)
            {
                currentSize = currentSize - abyte0.length;
                buffersBySize.remove(j);
                buffersByLastUse.remove(abyte0);
                return abyte0;
            }
            j++;
        } while (true);
        return new byte[i];
    }

    public synchronized void returnBuf(byte abyte0[])
    {
        if (abyte0 != null)
        {
            if (abyte0.length <= sizeLimit)
            {
                buffersByLastUse.add(abyte0);
                // A miss gives -(insertion point) - 1, which is turned back into the index that
                // keeps the list sorted.
                int i = Collections.binarySearch(buffersBySize, abyte0, SIZE_COMPARATOR);
                if (i < 0)
                    i = -i - 1;
                buffersBySize.add(i, abyte0);
                currentSize = currentSize + abyte0.length;
                // For example, with limit 4096 holding 3000, a returned 2000 makes the total 5000,
                // so the 3000 array is dropped.
                trimToSizeLimit();
            }
        }
    }

    // Drops the least recently returned buffers until the pool fits its limit.
    private synchronized void trimToSizeLimit()
    {
        while (currentSize > sizeLimit)
        {
            byte abyte0[] = (byte[])buffersByLastUse.remove(0);
            buffersBySize.remove(abyte0);
            currentSize = currentSize - abyte0.length;
        }
    }
}
