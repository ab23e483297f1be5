/*
 * Every folder getter goes through dir, which resolves a subfolder of meitusiyu under the external
 * storage root, creates it with any missing parents, and returns its path. The timestamps give
 * names at second or millisecond resolution. copyFile streams in 8 KB chunks and logs any failure
 * before returning false.
 */
package com.tencent.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's folders on the SD card (made when first asked for), file names from the clock, copying,
 * and storage checks.
 */
public final class FileUtils {

    /** Below this much free space on the SD card, storage counts as low. */
    private static final long LOW_STORAGE_BYTES = 10L * 1024 * 1024;

    private FileUtils() {
    }

    private static String dir(String name) {
        // dir runs on every request, so a folder deleted in between is made again on the next
        // call.
        File dir = new File(Environment.getExternalStorageDirectory(), "meitusiyu/" + name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    public static String getUploadImageDir() {
        return dir("upload");
    }

    public static String getSaveDir() {
        return dir("photo");
    }

    public static String getTempDir() {
        return dir("temp");
    }

    public static String getUpdateDir() {
        return dir("update");
    }

    public static String getLogDir() {
        return dir("log");
    }

    public static String getTimestamp() {
        // Locale.US keeps the digits ASCII whatever the device language is.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    public static String getFineTimestamp() {
        // The added SSS milliseconds let two names made within the same second still differ.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    public static boolean copyFile(String src, String dst) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            // A missing source, a destination that can't be created and a write error all end up
            // here.
            Logger.error("FileUtils", "copy " + src + " to " + dst + " failed", e);
            return false;
        } finally {
            // These run on success and failure alike, and close skips a stream that was never
            // opened.
            close(in);
            close(out);
        }
    }

    /** The file path of a MediaStore picture's content URI, or null. */
    public static String getPathFromUri(Uri uri, Context context) {
        // Only the DATA column is requested, so the single column read below is at index 0.
        Cursor cursor = context.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty result gives null, and the cursor is closed on every path.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isStorageLow() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // getAvailableBytes counts the space free to the app and compares it against 10 MB
        // (10485760 bytes).
        return stat.getAvailableBytes() < LOW_STORAGE_BYTES;
    }

    /** Whether the file parses as an APK. */
    public static boolean isValidApk(Context context, String path) {
        // getPackageArchiveInfo returns null when the file can't be parsed as a package, so a
        // truncated download fails this test.
        return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                // Errors on close are swallowed, so the second stream still gets closed and
                // copyFile's result stands.
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
