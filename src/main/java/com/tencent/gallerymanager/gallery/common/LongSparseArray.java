/*
 * Maps long keys to objects using parallel key and value arrays kept sorted by key and searched by
 * binary search. Removal only marks a slot with the deleted sentinel and sets garbage. gc compacts
 * the arrays later, when put needs room or when size or valueAt is called. valueAt compacts before
 * indexing but removeAt does not, so indexes are stable only while nothing is marked deleted.
 */
package com.tencent.gallerymanager.gallery.common;

public class LongSparseArray implements Cloneable {

    /**
     * The sentinel is compared by identity, so it can't be confused with any stored value,
     * including null.
     */
    private static final Object deleted = new Object();
    private boolean garbage = false;
    private long[] keys;
    private Object[] values;
    private int size;

    @Override
    public Object clone() {
        return copy();
    }

    public LongSparseArray(int initialCapacity) {
        int capacity = idealArraySize(initialCapacity);
        keys = new long[capacity];
        values = new Object[capacity];
        size = 0;
    }

    public LongSparseArray() {
        this(10);
    }

    /**
     * The copy is shallow: both arrays are cloned, but the stored objects are shared with this
     * array.
     */
    public LongSparseArray copy() {
        LongSparseArray longsparsearray = null;
        try {
            longsparsearray = (LongSparseArray) super.clone();
            longsparsearray.keys = (long[]) keys.clone();
            longsparsearray.values = (Object[]) values.clone();
        } catch (CloneNotSupportedException e) {
            // not thrown, the class is Cloneable
        }
        return longsparsearray;
    }

    public Object get(long l) {
        return get(l, null);
    }

    public Object get(long l, Object obj) {
        int i = binarySearch(keys, 0, size, l);
        // A found key whose slot holds the sentinel counts as absent, and the fallback obj is
        // returned.
        return i >= 0 && values[i] != deleted ? values[i] : obj;
    }

    public void removeAt(int i) {
        if (values[i] != deleted) {
            values[i] = deleted;
            garbage = true;
        }
    }

    // Compacts the arrays by dropping entries marked as deleted
    private void gc() {
        int n = size;
        long[] al = keys;
        Object[] obj1 = values;
        int j = 0;
        for (int i1 = 0; i1 < n; i1++) {
            Object obj = obj1[i1];
            if (obj != deleted) {
                if (i1 != j) {
                    al[j] = al[i1];
                    obj1[j] = obj;
                    obj1[i1] = null;
                }
                j++;
            }
        }
        garbage = false;
        size = j;
    }

    public void put(long l, Object obj) {
        int found = binarySearch(keys, 0, size, l);
        if (found >= 0) {
            values[found] = obj;
        } else {
            int i = ~found;
            // A deleted slot at the insertion point is reused in place. Its key lies between its
            // neighbours, so writing the new key there keeps the keys sorted.
            if (i < size && values[i] == deleted) {
                keys[i] = l;
                values[i] = obj;
            } else {
                // Compaction happens only when the arrays are full and some slots are marked
                // deleted. The search is repeated because compaction moves entries.
                if (garbage && size >= keys.length) {
                    gc();
                    i = ~binarySearch(keys, 0, size, l);
                }
                if (size >= keys.length) {
                    // For example, the default capacity is 14. Inserting a 15th key calls
                    // idealArraySize(15): 120 bytes round up to 244, and 244 / 8 gives 30 slots.
                    int j = idealArraySize(size + 1);
                    long[] al = new long[j];
                    Object[] aobj = new Object[j];
                    System.arraycopy(keys, 0, al, 0, keys.length);
                    System.arraycopy(values, 0, aobj, 0, values.length);
                    keys = al;
                    values = aobj;
                }
                // Shifts the tail right by one to open slot i for the new key.
                if (size - i != 0) {
                    System.arraycopy(keys, i, keys, i + 1, size - i);
                    System.arraycopy(values, i, values, i + 1, size - i);
                }
                keys[i] = l;
                values[i] = obj;
                size++;
            }
        }
    }

    public int size() {
        if (garbage)
            gc();
        return size;
    }

    public Object valueAt(int i) {
        if (garbage)
            gc();
        return values[i];
    }

    /**
     * Only the value slots are nulled; the arrays keep their capacity.
     */
    public void clear() {
        int n = size;
        Object[] aobj = values;
        for (int j = 0; j < n; j++) {
            aobj[j] = null;
        }
        size = 0;
        garbage = false;
    }

    // Returns the index of the key, or the bitwise complement of its insertion point
    private static int binarySearch(long[] al, int start, int length, long l) {
        // low and high bound an open interval. The loop ends with high at the first index whose
        // key is at least l. For example, with keys {3, 7}, searching 5 ends at 1, where the key
        // is 7, not 5, so it returns ~1 = -2; put then inserts at index 1.
        int low = start - 1;
        int high = start + length;
        while (high - low > 1) {
            int mid = (high + low) / 2;
            if (al[mid] < l) {
                low = mid;
            } else {
                high = mid;
            }
        }
        if (high == start + length) {
            high = ~(start + length);
        } else if (al[high] != l) {
            // XOR with all bits set is the same as ~high, the encoded insertion point.
            high ^= 0xffffffff;
        }
        return high;
    }

    /**
     * Rounds a byte count up to the smallest 2^j - 12 for j from 4 upward. For example, 88 rounds
     * up to 116.
     */
    private static int roundToIdealSize(int i) {
        for (int j = 4; j < 32; j++)
            if (i <= (1 << j) - 12) {
                i = (1 << j) - 12;
                break;
            }

        return i;
    }

    /**
     * The input is scaled to bytes at 8 per element, rounded, and scaled back. For example, 10
     * elements become 80 bytes, then 116 bytes, then 14 elements.
     */
    public static int idealArraySize(int i) {
        return roundToIdealSize(i * 8) / 8;
    }
}
