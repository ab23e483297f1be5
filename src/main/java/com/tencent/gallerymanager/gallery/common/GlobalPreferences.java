/*
 * Reads the "global-preference" SharedPreferences file through per-type maps, so each key is read
 * from storage at most once per instance. putInt updates the cache at once and queues the value on
 * a shared editor; the value reaches storage only when commit is called. The singleton takes its
 * Context from GalleryContext, so setContext must have run first. If it hasn't, the
 * NullPointerException is caught and the fields stay null.
 */
package com.tencent.gallerymanager.gallery.common;

import android.content.SharedPreferences;

import java.util.HashMap;

public class GlobalPreferences {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private HashMap intCache;
    private HashMap boolCache;
    private HashMap objectCache;
    private HashMap longCache;
    private HashMap stringCache;
    private static GlobalPreferences instance;

    private GlobalPreferences() {
        try {
            prefs = GalleryContext.getInstance().getContext().getSharedPreferences("global-preference", 0);
            editor = prefs.edit();

            intCache = new HashMap();
            boolCache = new HashMap();
            objectCache = new HashMap();
            longCache = new HashMap();
            stringCache = new HashMap();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static GlobalPreferences getInstance() {
        if (instance == null) {
            instance = new GlobalPreferences();
        }
        return instance;
    }

    public int getInt(String key, int defVal) {
        int res;
        // The cache is checked first. If the key was absent from the file, the defVal from this
        // first call is cached and returned to later callers, whatever default they pass.
        if (intCache.containsKey(key)) {
            res = (Integer) intCache.get(key);
        } else {
            res = prefs.getInt(key, defVal);
            intCache.put(key, res);
        }
        return res;
    }

    public boolean getBoolean(String key, boolean defVal) {
        boolean res;
        if (boolCache.containsKey(key)) {
            res = (Boolean) boolCache.get(key);
        } else {
            res = prefs.getBoolean(key, defVal);
            boolCache.put(key, res);
        }
        return res;
    }

    /**
     * The new value is visible to getInt immediately but persists only after commit.
     */
    public void putInt(String key, int value) {
        if (intCache.containsKey(key)) {
            intCache.remove(key);
        }
        intCache.put(key, value);
        editor.putInt(key, value);
    }

    public void commit() {
        editor.commit();
    }
}
