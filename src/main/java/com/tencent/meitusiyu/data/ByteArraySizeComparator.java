/*
 * Orders byte arrays by length, shortest first; the subtraction cannot overflow because lengths
 * are never negative.
 */
package com.tencent.meitusiyu.data;

import java.util.Comparator;

final class ByteArraySizeComparator
    implements Comparator
{
    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareSizes((byte[])obj, (byte[])obj1);
    }

    public int compareSizes(byte abyte0[], byte abyte1[])
    {
        return abyte0.length - abyte1.length;
    }
}
