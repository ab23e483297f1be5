package com.tencent.gallerymanager.gallery.util;

import android.app.Application;

import com.tencent.gallerymanager.gallery.app.GalleryAppBridge;
import com.tencent.gallerymanager.gallery.app.StateManagerImpl;

/**
 * Makes the page stacks. Pages live in a gallery activity, so only an activity's bridge gets one.
 */
public class StateManagerFactory {

    /**
     * The page stack of one gallery activity; its pages read media from the application's data
     * manager.
     */
    public static StateManagerImpl create(GalleryAppBridge bridge) {
        StateManagerImpl stateManager = new StateManagerImpl(bridge);
        stateManager.setDataManager(bridge.getDataManager());
        return stateManager;
    }

    /**
     * The application shows no pages of its own, so it has no page stack: null.
     */
    public static StateManagerImpl create(Application application) {
        return null;
    }
}
