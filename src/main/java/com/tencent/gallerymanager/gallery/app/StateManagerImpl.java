package com.tencent.gallerymanager.gallery.app;

import com.tencent.gallerymanager.gallery.cluster.MediaCache;

/**
 * The page stack as the factory makes it, bound to the data manager its pages load media from.
 */
public class StateManagerImpl extends StateManager {
    private MediaCache dataManager;

    public StateManagerImpl(GalleryAppBridge activity) {
        super(activity);
    }

    public void setDataManager(MediaCache dataManager) {
        this.dataManager = dataManager;
    }

    public MediaCache getDataManager() {
        return dataManager;
    }
}
