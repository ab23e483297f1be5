package com.tencent.gallerymanager.gallery.ui.imp;

import android.graphics.Rect;

import com.tencent.gallerymanager.gallery.cluster.ImageData;

/**
 * Where the slots of a grid are (for animations that move items to their slots): the rect of a
 * slot index, and the slot index of an item.
 */
public interface SlotPositionProvider {

    Rect getPosition(int index);

    int getItemIndex(ImageData path);
}
