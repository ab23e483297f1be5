/*
 * Lets a finished cover or label job apply its result to its slot.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

interface LoadTask {
    void execute();
}
