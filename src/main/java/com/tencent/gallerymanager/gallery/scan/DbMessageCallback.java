/*
 * Carries out BucketCacheDb's requests on its worker by message code: 1 picks the database path, 2
 * to 4 insert, update or sync a batch, 5 stops the worker, 6 deletes the file and 7 closes the
 * handle. Only codes 6 and 7 open the ready condition that closeDb and deleteDb wait on.
 */
package com.tencent.gallerymanager.gallery.scan;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.File;

class DbMessageCallback implements Handler.Callback{
    
    final BucketCacheDb owner;
    final HandlerThread thread;

    DbMessageCallback(BucketCacheDb owner,HandlerThread thread){
        this.owner = owner;
        this.thread = thread;
    }

    @Override
    public boolean handleMessage(Message msg) {

        boolean isSuccess = false;

        try {
            switch (msg.what) {

            case 1:
                owner.resolveDbPath(owner.context);
                break;

            case 2:
                isSuccess = owner.handleInsert(msg);
                break;

            case 3:

                isSuccess = owner.handleUpdate(msg);

                break;

            case 4:

                isSuccess = owner.handleSync(msg);

                break;

            case 5:

                // Quitting the looper drops any later messages before the handle is closed.
                if (thread != null
                        && thread.getLooper() != null)
                    thread.getLooper().quit();

                if (owner.database != null && owner.database.isOpen()) {
                    owner.database.close();
                }
                owner.database = null;
                break;
            case 6:
                if (owner.dbPath != null) {
                    File file = new File(owner.dbPath);
                    if (file.exists())
                        file.delete();
                    owner.ready.open();
                }
                break;
            case 7:
                if (owner.database != null && owner.database.isOpen()) {
                    owner.database.close();
                }
                owner.database = null;
                owner.ready.open();
                break;
            default:
                break;
            }

        } catch (Exception e) {
        }

        // arg1 > 0 means the inode marker should follow the result of this batch
        if (msg.arg1 > 0) {
            // An exception in a handler leaves isSuccess false, so a flushed batch that throws
            // zeroes the marker.
            if (isSuccess)
                owner.updateInode();
            else
                owner.resetInode();
        }

        return true;
    }
    
}
