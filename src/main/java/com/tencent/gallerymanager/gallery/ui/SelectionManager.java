package com.tencent.gallerymanager.gallery.ui;

import com.tencent.gallerymanager.gallery.app.GalleryAppBridge;
import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.cluster.MediaSet;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Which items (or, for an album set page, which albums) of the source set are selected. Selecting
 * all is kept as an inverse selection: the clicked paths are then the ones left out, so it needs no
 * list of the whole set. Toggling the first item enters selection mode; with auto leave on,
 * deselecting the last one leaves it. The owner hears mode changes and each toggle.
 */
public class SelectionManager {
    public static final int ENTER_SELECTION_MODE = 1;
    public static final int LEAVE_SELECTION_MODE = 2;
    public static final int SELECT_ALL_MODE = 3;

    protected final GalleryAppBridge activity;
    private final boolean isAlbumSet;
    private final HashSet<ImageData> clickedSet = new HashSet<ImageData>();
    private MediaSet sourceMediaSet;
    private SelectionOwner listener;
    private boolean inverseSelection;
    private boolean inSelectionMode;
    private boolean autoLeave = true;

    public SelectionManager(GalleryAppBridge activity, boolean isAlbumSet) {
        this.activity = activity;
        this.isAlbumSet = isAlbumSet;
    }

    public void setAutoLeaveSelectionMode(boolean enable) {
        autoLeave = enable;
    }

    public void setSelectionListener(SelectionOwner listener) {
        this.listener = listener;
    }

    public void setSourceMediaSet(MediaSet set) {
        sourceMediaSet = set;
    }

    public MediaSet getSourceMediaSet() {
        return sourceMediaSet;
    }

    public void selectAll() {
        inverseSelection = true;
        clickedSet.clear();
        enterSelectionMode();
        if (listener != null) listener.onSelectionModeChange(SELECT_ALL_MODE);
    }

    public void deselectAll() {
        inverseSelection = false;
        clickedSet.clear();
        if (autoLeave) {
            leaveSelectionMode();
        } else if (listener != null) {
            listener.onSelectionModeChange(SELECT_ALL_MODE);
        }
    }

    public boolean inSelectAllMode() {
        return inverseSelection;
    }

    public boolean inSelectionMode() {
        return inSelectionMode;
    }

    public void enterSelectionMode() {
        if (inSelectionMode) return;
        inSelectionMode = true;
        if (listener != null) listener.onSelectionModeChange(ENTER_SELECTION_MODE);
    }

    public void leaveSelectionMode() {
        if (!inSelectionMode) return;
        inSelectionMode = false;
        inverseSelection = false;
        clickedSet.clear();
        if (listener != null) listener.onSelectionModeChange(LEAVE_SELECTION_MODE);
    }

    public boolean isSelected(ImageData path) {
        return inverseSelection ^ clickedSet.contains(path);
    }

    public boolean isSelected(MediaSet set) {
        return set != null && isSelected(set.getPath());
    }

    /** The number of items (albums on an album set page) of the source set. */
    public int getTotalCount() {
        if (sourceMediaSet == null) return 0;
        return isAlbumSet ? sourceMediaSet.getSubMediaSetCount() : sourceMediaSet.getTotalCount();
    }

    public int getSelectedCount() {
        int count = clickedSet.size();
        if (inverseSelection) count = getTotalCount() - count;
        return count;
    }

    /** Selecting all needs the source set's count, which it has once it is loaded. */
    public boolean isBusy() {
        return inverseSelection && sourceMediaSet != null && sourceMediaSet.isLoading();
    }

    public void toggle(ImageData path) {
        if (clickedSet.contains(path)) {
            clickedSet.remove(path);
        } else {
            enterSelectionMode();
            clickedSet.add(path);
        }
        int count = getSelectedCount();
        if (count == getTotalCount() && count > 0) selectAll();
        if (listener != null) listener.onSelectionChange(path, isSelected(path));
        if (count == 0 && autoLeave) leaveSelectionMode();
    }

    /** Toggles path, an item shown in set. */
    public void toggle(ImageData path, MediaSet set) {
        toggle(path);
    }

    /** Selects path, an item shown in set, when it is not selected yet. */
    public void select(ImageData path, MediaSet set) {
        if (!isSelected(path)) toggle(path, set);
    }

    /** The selected paths of the source set, in its order. */
    public ArrayList<ImageData> getSelected() {
        ArrayList<ImageData> selected = new ArrayList<ImageData>();
        if (!inverseSelection) {
            selected.addAll(clickedSet);
            return selected;
        }
        if (sourceMediaSet == null) return selected;
        if (isAlbumSet) {
            for (int i = 0, n = sourceMediaSet.getSubMediaSetCount(); i < n; i++) {
                ImageData p = sourceMediaSet.getSubMediaSet(i).getPath();
                if (!clickedSet.contains(p)) selected.add(p);
            }
        } else {
            for (Object o : sourceMediaSet.getMediaItems(0, sourceMediaSet.getTotalCount())) {
                ImageData p = ((com.tencent.gallerymanager.gallery.cluster.GalleryItem) o).getPath();
                if (!clickedSet.contains(p)) selected.add(p);
            }
        }
        return selected;
    }
}
