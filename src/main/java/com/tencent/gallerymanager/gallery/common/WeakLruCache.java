/*
 * Caches values on two levels. An access-ordered LinkedHashMap holds the most recently used
 * entries strongly, bounded by capacity, and a second map holds every value through a weak
 * reference. A value evicted from the LRU map can still be returned until the garbage collector
 * clears it. expungeStale then removes such entries by draining the queue that each reference is
 * registered with. Every public method is synchronized and purges stale entries first.
 */
package com.tencent.gallerymanager.gallery.common;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class WeakLruCache {

    private final HashMap weakMap = new HashMap();
    private ReferenceQueue queue = new ReferenceQueue();
    private final HashMap lruMap;

    public WeakLruCache(final int capacity) {
        // Access-ordered map that drops its eldest entry beyond the capacity
        lruMap = new LinkedHashMap(16, 0.75F, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry eldest) {
                return size() > capacity;
            }
        };
    }

    private void expungeStale() {
        for (KeyedWeakReference ref = (KeyedWeakReference)queue.poll(); ref != null; ref = (KeyedWeakReference)queue
                .poll()) {
            // An entry is removed only if the map still holds this exact reference. A later put
            // for the same key replaces the reference, and that newer entry must survive.
            if (weakMap.get(ref.key) == ref) {
                weakMap.remove(ref.key);
            }
        }
    }

    /**
     * Checks the weak map, so keys already evicted from the LRU map still count until their entry
     * is expunged.
     */
    public synchronized boolean containsKey(Object obj) {
        expungeStale();
        return weakMap.containsKey(obj);
    }

    public synchronized Object put(Object obj, Object obj1) {
        expungeStale();
        lruMap.put(obj, obj1);
        KeyedWeakReference previous = (KeyedWeakReference)weakMap.put(obj, new KeyedWeakReference(obj, obj1, queue));
        // Returns the previous value only if its weak reference has not yet been cleared;
        // otherwise it returns null.
        return previous == null ? null : previous.get();
    }

    public synchronized Object get(Object obj) {
        expungeStale();
        Object obj1 = lruMap.get(obj);
        // On an LRU miss, the value is recovered from the weak map if it is still reachable.
        if (obj1 == null) {
            KeyedWeakReference keyedweakreference = (KeyedWeakReference)weakMap.get(obj);
            if (keyedweakreference == null) {
                obj1 = null;
            } else {
                obj1 = keyedweakreference.get();
            }
        }
        return obj1;
    }
}
