/*
 * Builds a small folder tree on mounted storage and runs a BackgroundScanner start-up scan, then a
 * change check. After each one it waits for a com.tencent.bucketdb.update broadcast and reads the
 * folder cache back through storedTypes and the "/scan" media sets. The change check is only asked
 * for once scanState is back at 0. The helpers create folders holding three-byte files, count
 * update broadcasts, and count the stored folders whose type is above 0.
 */
package com.tencent.gallerymanager.gallery.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.app.imp.GalleryAppImpl;
import com.tencent.gallerymanager.gallery.cluster.MediaSet;
import com.tencent.meitusiyu.StartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The gallery's background scan fills the folder cache (BucketCacheDb) with the folders
 * of the external storage that hold pictures or videos, and a later change check follows files
 * added and removed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GalleryAppImpl.class)
public class BackgroundScannerTest {

    @Test
    public void scanFillsFolderCacheAndRescanFollowsChanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Mounts the primary volume and returns its root, so the scanner has storage to walk;
        // every folder below is created under it.
        File root = StartRunner.mountStorage();
        File a = folder(root, "A", "1.jpg", "2.jpg");
        File b = folder(root, "B", "clip.mp4");
        File c = folder(root, "C", "notes.txt");
        // E lies two levels down, so finding it with type 1 shows the scan goes into nested
        // folders. D itself, which holds only E, is not among the 3 media folders counted below.
        File e = folder(root, "D/E", "3.png");

        BackgroundScanner scanner = new BackgroundScanner((GalleryApp) app);
        scanner.start();
        // One update broadcast is taken as the end of the start-up scan's writes before the cache
        // is read.
        awaitBroadcasts(app, 1);

        HashMap<String, Integer> types = storedTypes(app);
        assertEquals(Integer.valueOf(1), types.get(a.getAbsolutePath()));
        assertEquals(Integer.valueOf(1), types.get(b.getAbsolutePath()));
        assertEquals(Integer.valueOf(1), types.get(e.getAbsolutePath()));
        assertEquals(Integer.valueOf(0), types.get(c.getAbsolutePath()));
        // A, B and E hold pictures or a video, while C holds only notes.txt, so exactly 3 folders
        // have a type above 0.
        assertEquals(3, mediaFolders(types));
        MediaSet folders = ((GalleryApp) app).getDataManager().getMediaSet("/scan");
        // The version is asked for before each count is read, both here and after the change
        // check.
        folders.getVersion();
        assertEquals(3, folders.getCount());
        MediaSet albumA = ((GalleryApp) app).getDataManager().getMediaSet(
                "/scan/" + a.getAbsolutePath().toLowerCase().hashCode());
        assertEquals(2, albumA.getItemCount());

        // a picture added to C and one removed from A, a few seconds later
        write(new File(c, "4.jpg"));
        assertTrue(new File(a, "2.jpg").delete());
        // Both changed folders get a modification time 5 s ahead of now, newer than anything the
        // start-up scan saw.
        long later = System.currentTimeMillis() + 5000;
        c.setLastModified(later);
        a.setLastModified(later);
        // a change check asked for while the start-up scan still runs is dropped
        while (scanner.scanState != 0) {
            Thread.sleep(20);
        }
        // Asked for only after the loop above has seen scanState return to 0.
        scanner.setScanMode(2);
        // the check is queued 100 ms ahead on the scanner's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Broadcasts are counted over all those sent so far, so a count of 2 means the check has
        // reported after the start-up scan.
        awaitBroadcasts(app, 2);

        types = storedTypes(app);
        assertEquals(Integer.valueOf(1), types.get(c.getAbsolutePath()));
        // C now holds 4.jpg, which raises the number of media folders from 3 to 4.
        assertEquals(4, mediaFolders(types));
        folders.getVersion();
        assertEquals(4, folders.getCount());
        // albumA was fetched before the change, and after 2.jpg was deleted it reports 1 item.
        assertEquals(1, albumA.getItemCount());
        scanner.stop();
    }

    /**
     * mkdirs also creates missing parents, as for "D/E". It returns false when the folder already
     * exists, which fails the test. Each named file gets three bytes.
     */
    private static File folder(File root, String name, String... files) throws IOException {
        File dir = new File(root, name);
        assertTrue(dir.mkdirs());
        for (String f : files) {
            write(new File(dir, f));
        }
        return dir;
    }

    /**
     * Three bytes make each file non-empty; the content is not an image.
     */
    private static void write(File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[] { 1, 2, 3 });
        out.close();
    }

    /**
     * Polls every 50 ms, up to 200 times (about 10 s), counting the update broadcasts among all
     * those sent. The list is copied before it is walked because the scanner's thread may send
     * while the test reads.
     */
    private static void awaitBroadcasts(Application app, int count) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            int n = 0;
            for (Intent intent : new ArrayList<Intent>(shadowOf(app).getBroadcastIntents())) {
                if ("com.tencent.bucketdb.update".equals(intent.getAction())) {
                    n++;
                }
            }
            if (n >= count) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no com.tencent.bucketdb.update broadcast");
    }

    /** Path to type of every folder stored in the bucket database, once its writes are done. */
    private static HashMap<String, Integer> storedTypes(Context context) {
        StorageRegistry.getInstance(context).prepare();
        BucketCacheDb db = new BucketCacheDb(context);
        db.closeDb();
        HashMap<String, Integer> types = new HashMap<String, Integer>();
        // Positive-type and zero-type folders come from two separate queries. Column 0 of each row
        // holds the path and column 2 the type.
        for (Cursor cursor : new Cursor[] { db.queryPositiveTypeBuckets(), db.queryZeroTypeBuckets() }) {
            while (cursor.moveToNext()) {
                types.put(cursor.getString(0), cursor.getInt(2));
            }
            cursor.close();
        }
        // The database's handler thread is stopped, so each call leaves no thread running.
        db.stopHandlerThread();
        return types;
    }

    /**
     * Counts the folders with a stored type above 0, the ones the assertions treat as holding
     * media.
     */
    private static int mediaFolders(HashMap<String, Integer> types) {
        int n = 0;
        for (Integer type : types.values()) {
            if (type > 0) {
                n++;
            }
        }
        return n;
    }
}
