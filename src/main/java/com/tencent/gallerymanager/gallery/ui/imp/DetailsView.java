/*
 * Show and hide contract that DialogDetailsView implements and ExifInfoHelper drives.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

public interface DetailsView {
        /*显示details*/

    public abstract void show();

   /*隐藏*/

    public abstract void hide();

}
