/*
 * Runs on BackgroundScanner's worker looper and maps message codes to scanner jobs: 1 is the
 * start-up path scan, 2 the change check, 3 the favourite-delete check. It records the running
 * code in scanState and returns true, so the Handler does nothing more with the message.
 */
package com.tencent.gallerymanager.gallery.scan;

import android.os.Handler;
import android.os.Message;

import com.tencent.gallerymanager.gallery.common.AppLog;

class ScanHandlerCallback implements Handler.Callback {
    final BackgroundScanner scanner;

    ScanHandlerCallback(BackgroundScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Set before the work starts, so setScanMode sees 1 for the whole start-up scan. It is
        // reset to 0 afterwards.
        this.scanner.scanState = message.what;
        switch (message.what) {
        // No try here because runPathScan catches its own exceptions.
        case 1:
            AppLog.error("FileScannerService", "scanOnAppStart begin");
            this.scanner.runPathScan();
            this.scanner.scanState = 0;
            AppLog.error("FileScannerService", "scanOnAppStart end");
            break;
        case 2:
            // Catching stops an exception from ending the worker thread, so later messages still
            // run.
            try {
                AppLog.error("FileScannerService", "checkChangesAddOrDel begin");
                this.scanner.checkChanges(this.scanner.source);
                AppLog.error("FileScannerService", "checkChangesAddOrDel end");
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.scanner.scanState = 0;
            break;
        case 3:
            try {
                AppLog.error("FileScannerService", "checkChangesWhenFavDelete begin");
                this.scanner.checkFavDelete();
                AppLog.error("FileScannerService", "checkChangesWhenFavDelete end");
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.scanner.scanState = 0;
            break;
        // Unknown codes are ignored and leave scanState at their own value.
        default:
        }
        return true;
    }
}
