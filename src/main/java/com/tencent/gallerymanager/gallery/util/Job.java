package com.tencent.gallerymanager.gallery.util;

/**
 * The gallery's name for a LoadTask.
 */
public interface Job extends LoadTask {
}
