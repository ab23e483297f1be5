/*
 * Holds an Android context and the FileScanner instance fetched for it once at construction, which
 * scan albums reach through getScanManager.
 */
package com.tencent.gallerymanager.gallery.scan;

import android.content.Context;

public class ScanContext {

    private Context context;
    private FileScanner scanManager;

    public ScanContext(Context context) {
        this.context = context;
        scanManager = FileScanner.getInstance(this.context);
    }

    public void onStart() {

    }

    public void onStop() {

    }

    public FileScanner getScanManager() {
        return scanManager;
    }
}
