package com.tencent.gallerymanager.gallery.common;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The gallery's checks and its storage and file-name helpers, all static.
 */
public class Assert {

    private static final Set<String> IMAGE_EXTENSIONS = new HashSet<String>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"));
    private static final Set<String> VIDEO_EXTENSIONS = new HashSet<String>(Arrays.asList(
            "mp4", "3gp", "3gpp", "3g2", "mkv", "avi", "mov", "wmv", "flv", "m4v", "webm", "ts",
            "mpg", "mpeg", "rmvb", "rm", "asf"));

    /** True while a gallery activity with pages on its stack is in front. */
    private static volatile boolean galleryActive;

    public static void assertTrue(boolean condition) {
        if (!condition) {
            throw new AssertionError();
        }
    }

    public static void check(boolean condition) {
        if (!condition) {
            throw new AssertionError();
        }
    }

    public static void fail(String message, Object... args) {
        throw new AssertionError(args.length == 0 ? message : String.format(message, args));
    }

    public static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        return x < min ? min : x;
    }

    /** The app's cache folder on the external storage; null when that storage isn't there. */
    public static File getCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    /** The app's folder on the external storage, or its internal cache when there is none. */
    public static File getExternalDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    public static String getExternalStorageRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The external storage's path while it is mounted, else null. */
    public static String getStoragePath() {
        String root = getExternalStorageRoot();
        return isMounted(root) ? root : null;
    }

    public static String getStoragePath(Context context) {
        return getStoragePath();
    }

    public static String getStorageState() {
        return Environment.getExternalStorageState();
    }

    public static boolean isMounted(String path) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(new File(path)));
    }

    /** Pictures can be read in these states. */
    public static boolean isStorageReady(String state) {
        return Environment.MEDIA_MOUNTED.equals(state)
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static boolean isImageFile(String fileName) {
        return fileName != null && IMAGE_EXTENSIONS.contains(extension(fileName));
    }

    public static boolean isVideo(String path) {
        return path != null && VIDEO_EXTENSIONS.contains(extension(path));
    }

    /** Hides a name in logs: the first character stays, the rest become '*'. */
    public static String maskDebugInfo(String info) {
        if (info == null || info.length() < 2) {
            return info;
        }
        StringBuilder masked = new StringBuilder(info.length()).append(info.charAt(0));
        for (int i = 1; i < info.length(); i++) {
            masked.append('*');
        }
        return masked.toString();
    }

    /** Lower-cased MIME type without parameters; "" for none. */
    public static String normalizeType(String type) {
        return type == null ? "" : Intent.normalizeMimeType(type);
    }

    public static void setGalleryActive(boolean active) {
        galleryActive = active;
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }
}
