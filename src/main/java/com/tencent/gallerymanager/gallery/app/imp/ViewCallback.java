/*
 * Callbacks a view reports to its host: refresh, selection of an image with a drawable id, a
 * loading query, and dismissal.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.ui.imp.ViewBase;

public interface ViewCallback extends ViewBase {

    public void onRefresh();

    public void onSelect(ImageData item, int drawableid);

    public boolean isLoading();

    public void onDismiss();
}
