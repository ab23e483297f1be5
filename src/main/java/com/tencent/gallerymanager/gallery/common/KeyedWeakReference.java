/*
 * Weakly references a value and also holds its map key, so WeakLruCache can find and remove the
 * entry once the value has been collected.
 */
package com.tencent.gallerymanager.gallery.common;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

class KeyedWeakReference extends WeakReference {

    Object key;

    public KeyedWeakReference(Object obj, Object obj1, ReferenceQueue referencequeue) {
        super(obj1, referencequeue);
        key = obj;
    }
}
