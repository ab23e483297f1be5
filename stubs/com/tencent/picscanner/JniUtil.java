/*
 * Stand-in for the native picture scanner library (com.tencent.picscanner), which can't be had:
 * the same static calls, done in Java on the file system. It lists the folders that hold pictures
 * or videos, the media files of one folder, counts them, reads modification times (in seconds)
 * and the EXIF orientation of JPEGs, gives an identity code for the storage marker file, and
 * stops running walks when the scan state is set to 1.
 *
 * Media mask: 1 pictures, 2 videos, any other bits (0xff) both. Folder type: 0 no media,
 * 1 media, 3 media in a folder that holds a ".nomedia" file (a hidden folder). Folders and files
 * whose names start with a dot are skipped, as the system media scanner does.
 */
package com.tencent.picscanner;

import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class JniUtil {

    private static final Set<String> IMAGE_EXTENSIONS = new HashSet<String>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"));
    private static final Set<String> VIDEO_EXTENSIONS = new HashSet<String>(Arrays.asList(
            "mp4", "3gp", "3gpp", "3g2", "mkv", "avi", "mov", "wmv", "flv", "m4v", "webm", "ts",
            "mpg", "mpeg", "rmvb", "rm", "asf"));

    /** 1 stops the walks in progress and refuses new ones, 0 allows them. */
    private static volatile int scanState = 0;

    public static void setScanState(int state) {
        scanState = state;
    }

    private static boolean canceled() {
        return scanState == 1;
    }

    /**
     * Every folder under root, root included, with its type for the mask, its modification time
     * and its newest media file as cover. Null when root is not a folder.
     */
    public static ArrayList getPicFolder(String root, int mediaMask) {
        if (root == null) {
            return null;
        }
        File dir = new File(root);
        if (!dir.isDirectory()) {
            return null;
        }
        ArrayList result = new ArrayList();
        walk(dir, mediaMask, result, new HashSet<String>());
        return result;
    }

    private static void walk(File dir, int mask, ArrayList result, Set<String> visited) {
        if (canceled()) {
            return;
        }
        try {
            // a link back up the tree is walked only once
            if (!visited.add(dir.getCanonicalPath())) {
                return;
            }
        } catch (IOException e) {
            return;
        }
        File[] children = dir.listFiles();
        ScanObjectInfo info = new ScanObjectInfo();
        info.mFilePath = dir.getAbsolutePath();
        info.mModifyDate = dir.lastModified() / 1000L;
        File cover = newestMedia(children, mask);
        info.mType = typeOf(dir, cover != null);
        info.mThumbPath = cover == null ? "" : cover.getAbsolutePath();
        result.add(info);
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (canceled()) {
                return;
            }
            if (child.isDirectory() && !child.getName().startsWith(".")) {
                walk(child, mask, result, visited);
            }
        }
    }

    /**
     * The media files directly in folder, newest first, each with its size and modification time.
     * The second argument is not used. An empty list when the folder can't be read.
     */
    public static ArrayList scanFolder(String folder, int flags, int mediaMask) {
        ArrayList result = new ArrayList();
        File[] files = listMedia(folder, mediaMask);
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                long ta = a.lastModified();
                long tb = b.lastModified();
                return ta != tb ? (ta > tb ? -1 : 1) : a.getName().compareTo(b.getName());
            }
        });
        for (File file : files) {
            if (canceled()) {
                break;
            }
            ScanObjectInfo info = new ScanObjectInfo();
            info.mFilePath = file.getAbsolutePath();
            info.mFileSize = file.length();
            info.mModifyDate = file.lastModified() / 1000L;
            info.mType = isVideoName(file.getName()) ? 2 : 1;
            result.add(info);
        }
        return result;
    }

    /** The paths of the media files directly in folder (only mFilePath is set). */
    public static ArrayList scanFolderPaths(String folder, int flags, int mediaMask) {
        ArrayList result = new ArrayList();
        for (File file : listMedia(folder, mediaMask)) {
            if (canceled()) {
                break;
            }
            ScanObjectInfo info = new ScanObjectInfo();
            info.mFilePath = file.getAbsolutePath();
            result.add(info);
        }
        return result;
    }

    /** Modification time of a file or folder in seconds, 0 when it doesn't exist. */
    public static long getFileLastModTime(String path) {
        return path == null ? 0L : new File(path).lastModified() / 1000L;
    }

    /** Type of the folder for all media: 0 none, 1 media, 3 media behind a ".nomedia" file. */
    public static int getFolderType(String folder) {
        return typeOf(new File(folder), getFolderItemCount(folder, 1, 0xff) > 0);
    }

    /** Number of media files of the mask directly in folder, counting stops at limit. */
    public static int getFolderItemCount(String folder, int limit, int mediaMask) {
        if (folder == null) {
            return 0;
        }
        File[] children = new File(folder).listFiles();
        int count = 0;
        if (children != null) {
            for (File child : children) {
                if (count >= limit || canceled()) {
                    break;
                }
                if (isMedia(child, mediaMask)) {
                    count++;
                }
            }
        }
        return count;
    }

    public static int isImageFolderType(String folder) {
        return getFolderItemCount(folder, 1, 1) > 0 ? 1 : 0;
    }

    public static int isVideoFolderType(String folder) {
        return getFolderItemCount(folder, 1, 2) > 0 ? 1 : 0;
    }

    /** EXIF orientation of a JPEG in degrees (0, 90, 180, 270); 0 when unreadable. */
    public static int getJpgOrientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Identity code of a file: the hash of its file key (device and inode), so a file deleted and
     * made again, or the same path on another storage, gives another code. 0 when it is missing.
     */
    public static int getCode(String path) {
        try {
            File file = new File(path);
            BasicFileAttributes attrs = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
            Object key = attrs.fileKey();
            if (key != null) {
                return key.hashCode();
            }
            return attrs.creationTime().hashCode();
        } catch (Exception e) {
            return 0;
        }
    }

    private static File[] listMedia(String folder, int mask) {
        ArrayList<File> media = new ArrayList<File>();
        File[] children = folder == null ? null : new File(folder).listFiles();
        if (children != null) {
            for (File child : children) {
                if (canceled()) {
                    break;
                }
                if (isMedia(child, mask)) {
                    media.add(child);
                }
            }
        }
        return media.toArray(new File[media.size()]);
    }

    private static File newestMedia(File[] children, int mask) {
        File newest = null;
        if (children != null) {
            for (File child : children) {
                if (isMedia(child, mask)
                        && (newest == null || child.lastModified() > newest.lastModified())) {
                    newest = child;
                }
            }
        }
        return newest;
    }

    private static int typeOf(File dir, boolean hasMedia) {
        if (!hasMedia) {
            return 0;
        }
        return new File(dir, ".nomedia").exists() ? 3 : 1;
    }

    private static boolean isMedia(File file, int mask) {
        String name = file.getName();
        if (name.startsWith(".") || !file.isFile() || file.length() <= 0) {
            return false;
        }
        boolean image = (mask & 1) != 0 || (mask & ~3) != 0;
        boolean video = (mask & 2) != 0 || (mask & ~3) != 0;
        return (image && IMAGE_EXTENSIONS.contains(extension(name)))
                || (video && VIDEO_EXTENSIONS.contains(extension(name)));
    }

    private static boolean isVideoName(String name) {
        return VIDEO_EXTENSIONS.contains(extension(name));
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }
}
