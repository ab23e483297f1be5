/*
 * Keeps decoded pictures in a map keyed by url and index, with a running byte total that every put
 * checks against the budget. Raw bytes are kept in files named by the MD5 of the same key.
 * loadImage answers at once from memory; otherwise it binds the view to an ImageLoadTask and runs
 * the task on a pool of three threads. The memory methods are synchronized because those worker
 * threads and the caller's thread share the map.
 */
package com.tencent.meitusiyu.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.tencent.common.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pictures by url and index: in memory (at most MEMORY_BUDGET bytes, the least recently used
 * dropped first) and as files in the app's cache dir. loadImage shows a picture in a view,
 * fetching it with an ImageLoadTask on a worker when neither cache has it.
 */
public class PictureCache {

    public static final String TAG = "PictureCache";

    private static final long MEMORY_BUDGET = 8 * 1024 * 1024;

    private static PictureCache instance;

    private final File dir;

    private final HashMap<String, BitmapEntry> memory = new HashMap<String, BitmapEntry>();

    private long memoryBytes;

    private final ExecutorService executor = Executors.newFixedThreadPool(3, new CacheThreadFactory(this));

    private PictureCache(Context context) {
        dir = new File(context.getCacheDir(), "picture");
        dir.mkdirs();
    }

    public static synchronized PictureCache getInstance(Context context) {
        if (instance == null) {
            // The application context is used, so the single instance holds on to no activity.
            instance = new PictureCache(context.getApplicationContext());
        }
        return instance;
    }

    private static String key(String url, int index) {
        // Indexes -1 and -2 both map to the bare url, so they share one entry; any other index is
        // appended, so ("u", 3) becomes "u/3".
        return index == -1 || index == -2 ? url : url + "/" + index;
    }

    private File file(String url, int index) {
        try {
            // The file name is the 32 hex characters of the key's MD5; if the digest fails, the
            // key's hashCode names the file instead.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key(url, index).getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b & 0xff));
            }
            return new File(dir, name.toString());
        } catch (Exception e) {
            return new File(dir, String.valueOf(key(url, index).hashCode()));
        }
    }

    /** Shows the picture in view (and tells listener, which may be null). */
    public void loadImage(String url, int index, ImageView view, ImageLoadListener listener) {
        Bitmap bitmap = getMemoryCache(url, index);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            if (listener != null) {
                listener.onLoadSuccess(bitmap);
            }
            return;
        }
        ImageLoadTask task = new ImageLoadTask(this);
        task.url = url;
        task.index = index;
        task.listener = listener;
        task.bindView(view);
        executor.submit(task);
    }

    public synchronized Bitmap getMemoryCache(String url, int index) {
        BitmapEntry entry = memory.get(key(url, index));
        if (entry == null) {
            return null;
        }
        // Each read refreshes lastUsed, and release drops entries in lastUsed order.
        entry.lastUsed = System.currentTimeMillis();
        return entry.bitmap;
    }

    public synchronized void putMemoryCache(String url, int index, Bitmap bitmap) {
        BitmapEntry entry = new BitmapEntry(this, bitmap);
        entry.lastUsed = System.currentTimeMillis();
        BitmapEntry old = memory.put(key(url, index), entry);
        if (old != null) {
            // A replaced entry's size is subtracted first, so the total counts each key only once.
            memoryBytes -= calcBitmapSize(old.bitmap.getWidth(), old.bitmap.getHeight());
        }
        memoryBytes += calcBitmapSize(bitmap.getWidth(), bitmap.getHeight());
        if (memoryBytes > MEMORY_BUDGET) {
            // Drops a quarter of the entries, at least one, oldest first, so 10 entries lose 2.
            // This runs a single round, so the total can stay above the budget afterwards.
            release(Math.max(1, memory.size() / 4));
        }
    }

    /** Drops the count least recently used pictures from memory; -1 drops them all. */
    public synchronized void release(int count) {
        ArrayList<String> keys = new ArrayList<String>(memory.keySet());
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // Sorting by ascending lastUsed puts the least recently used entries first.
                long d = memory.get(a).lastUsed - memory.get(b).lastUsed;
                return d < 0 ? -1 : (d > 0 ? 1 : 0);
            }
        });
        // Any negative count clears all entries.
        int n = count < 0 ? keys.size() : Math.min(count, keys.size());
        for (int i = 0; i < n; i++) {
            BitmapEntry entry = memory.remove(keys.get(i));
            memoryBytes -= calcBitmapSize(entry.bitmap.getWidth(), entry.bitmap.getHeight());
        }
    }

    /** The memory an ARGB_8888 picture of that size takes. */
    public long calcBitmapSize(int width, int height) {
        // For example, 1000×800 gives 3,200,000 bytes, so two such pictures fit within the 8 MiB
        // budget.
        return (long) width * height * 4;
    }

    public boolean hasDiskCache(String url, int index) {
        return file(url, index).exists();
    }

    public Bitmap getDiskCache(String url, int index) {
        // decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(file(url, index).getPath());
    }

    public void putDiskCache(String url, int index, byte[] data) {
        try {
            FileOutputStream out = new FileOutputStream(file(url, index));
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // Write failures are logged here and are not passed on to the caller.
            Logger.error(TAG, "write disk cache failed " + key(url, index), e);
        }
    }
}
