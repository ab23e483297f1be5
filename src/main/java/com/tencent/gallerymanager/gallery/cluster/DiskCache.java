/*
 * Keeps byte blobs as files in one folder, each named by the MD5 hex of its key. put writes a side
 * file, renames it to the key's name and then trims the folder. get reads a whole file into a
 * DecodeBuffer and touches its modification time, so trim, which deletes the oldest-modified files
 * first, removes the least recently used ones. Every public method is synchronized on the
 * instance, so reads, writes and trims never overlap.
 */
package com.tencent.gallerymanager.gallery.cluster;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Byte blobs kept as files in one folder, one file per key (named by the key's MD5). When the
 * folder grows past maxBytes the least recently used files are deleted.
 */
public class DiskCache {

    private final File dir;
    private final long maxBytes;

    public DiskCache(Context context, File dir, long maxBytes) {
        this.dir = dir;
        this.maxBytes = maxBytes;
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
    }

    public synchronized boolean contains(String key) {
        return fileOf(key).isFile();
    }

    /** Reads the blob of key into buffer (its array is reused when big enough). */
    public synchronized boolean get(String key, DecodeBuffer buffer) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return false;
        }
        // The whole file is read into one array. The array is replaced only when it is missing or
        // too small, so a pooled buffer keeps its larger array.
        int length = (int) file.length();
        if (buffer.data == null || buffer.data.length < length) {
            buffer.data = new byte[length];
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            int n = 0;
            while (n < length) {
                int r = in.read(buffer.data, n, length - n);
                // An end of stream before length bytes counts as a miss. Offset and length are set
                // only after a full read.
                if (r < 0) {
                    return false;
                }
                n += r;
            }
            buffer.offset = 0;
            buffer.length = length;
            // Touching the file marks it as recently used, which is the order trim() deletes by.
            file.setLastModified(System.currentTimeMillis());
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
        }
    }

    public synchronized void put(String key, byte[] data) {
        File file = fileOf(key);
        // The blob goes to a side file that is then renamed to the key's file, so contains and get
        // never see a half-written blob under the key's name. On any failure the side file is
        // removed and trim is skipped.
        File tmp = new File(dir, file.getName() + ".tmp");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            out.write(data);
            out.close();
            out = null;
            if (!tmp.renameTo(file)) {
                tmp.delete();
                return;
            }
        } catch (IOException e) {
            tmp.delete();
            return;
        } finally {
            close(out);
        }
        trim();
    }

    /**
     * Sums every file in the folder and, when the total is over maxBytes, deletes oldest-modified
     * first until it is within the limit. With maxBytes 100 and files of 40 (oldest), 50 and 30,
     * the 40 goes and 80 remain.
     */
    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        if (total <= maxBytes) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (total <= maxBytes) {
                break;
            }
            total -= f.length();
            f.delete();
        }
    }

    private File fileOf(String key) {
        return new File(dir, md5(key));
    }

    /**
     * The 16-byte digest gives a 32-character hex name. If MD5 or UTF-8 is unavailable, the key's
     * decimal hashCode is used instead.
     */
    private static String md5(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        } catch (IOException e) {
            return String.valueOf(key.hashCode());
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
