/*
 * Lazily created singleton that records which tips were shown as keys in the private tips_manager
 * preferences.
 */
package com.tencent.meitusiyu.data;

import android.content.SharedPreferences;

import com.tencent.gallerymanager.gallery.common.GalleryContext;

public class TipsManager
{

    private static TipsManager sInstance;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private TipsManager()
    {
        prefs = GalleryContext.getInstance().getContext().getSharedPreferences("tips_manager", 0);
        editor = prefs.edit();
    }

    public static TipsManager getInstance()
    {
        if (sInstance == null)
            sInstance = new TipsManager();
        return sInstance;
    }

    public boolean isTipShown(String s)
    {
        // Only key presence counts; the stored value is never read.
        return prefs.contains(s);
    }

    public void markTipShown(String s)
    {
        editor.putBoolean(s, true);
        // commit writes synchronously, so the mark survives an immediate exit.
        editor.commit();
    }
}
