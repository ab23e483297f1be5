/*
 * Stand-in for the record of the native picture scanner library (com.tencent.picscanner), which
 * can't be had: one folder or one file found by JniUtil. Dates are in seconds. Lists compare
 * records by identity, as the callers expect.
 */
package com.tencent.picscanner;

import java.io.File;

public class ScanObjectInfo {

    /** Absolute path of the folder or file. */
    public String mFilePath;
    /** Last modification time in seconds. */
    public long mModifyDate;
    /** Folder type (JniUtil.getFolderType): 0 no media, 1 media, 3 media in a hidden folder. */
    public int mType;
    /** Cover picture path, "" when unknown. */
    public String mThumbPath = "";
    /** File length in bytes. */
    public long mFileSize;

    public ScanObjectInfo() {
    }

    /**
     * The handle of a file is its name within its folder: FileScanner.buildFileInfo joins it back
     * to the folder path.
     */
    public String getObjectHandle() {
        return mFilePath == null ? null : new File(mFilePath).getName();
    }
}
