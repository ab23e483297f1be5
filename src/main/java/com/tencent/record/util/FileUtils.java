package com.tencent.record.util;

import java.io.File;

/**
 * File helpers of the log writer's settings.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Deletes the file, or the folder with all it holds. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
