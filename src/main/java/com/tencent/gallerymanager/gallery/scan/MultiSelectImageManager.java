/*
 * Holds one static instance that wraps the SelectedImageAdapter for a multi-pick screen, plus the
 * grid view and strip width that screen stores on it. create builds a fresh instance and replaces
 * any earlier one; getInstance returns null before create and after clear. reset and clear drop
 * the adapter, the grid and the static reference, after which a reference still held reports a
 * count of 0 and an empty selection.
 */
package com.tencent.gallerymanager.gallery.scan;

import android.view.LayoutInflater;
import android.widget.GridView;

import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.app.imp.SelectedImageAdapter;

import java.util.ArrayList;

/**
 * 被选中的图像的单例管理类
 */
public class MultiSelectImageManager {
    private static String     TAG      = "MultiSelectImageManager";
    /**
     * Replaced by each create call and set to null by clear.
     */
    private static MultiSelectImageManager instance = null;
    private SelectedImageAdapter imageAdapter;
    private GridView gridView;
    private int stripWidth;

    public static MultiSelectImageManager create(GalleryApp galleryApp, LayoutInflater inflater, int maxCount, int columnCount) {
        instance = new MultiSelectImageManager(galleryApp, inflater, maxCount, columnCount);
        return instance;
    }

    public static MultiSelectImageManager getInstance() {
        return instance;
    }

    /** Drops the pictures a previous multi-pick left, before a new one starts. */
    public static void reset() {
        if (instance != null) {
            instance.clear();
        }
    }

    private int maxCount;

    private MultiSelectImageManager(GalleryApp galleryApp, LayoutInflater inflater, int maxCount, int columnCount) {
        this.imageAdapter = new SelectedImageAdapter(galleryApp, inflater, columnCount);
        this.maxCount = maxCount;
    }

    public SelectedImageAdapter getAdapter() {
        return this.imageAdapter;
    }

    public int getCount() {
        int count = 0;
        if (this.imageAdapter != null) {
            count = this.imageAdapter.getCount();
        }
        return count;
    }

    /**
     * Builds a new list on each call from the adapter's selected images in index order; it is
     * empty once the adapter is cleared.
     */
    public ArrayList getSelectedItems() {
        ArrayList selectedItems = new ArrayList();
        if (this.imageAdapter != null)
            for (int i = 0; ; i++) {
                if (i >= this.imageAdapter.getSelectedCount())
                    break;
                selectedItems.add(this.imageAdapter.getSelectedImage(i));
            }
        return selectedItems;
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    public GridView getGridView() {
        return this.gridView;
    }

    public void setStripWidth(int stripWidth) {
        this.stripWidth = stripWidth;
    }

    public int getStripWidth() {
        return this.stripWidth;
    }

    /**
     * Also nulls the static instance, so getInstance returns null until the next create.
     */
    public void clear() {
        this.imageAdapter = null;
        this.gridView = null;
        instance = null;
    }
}
