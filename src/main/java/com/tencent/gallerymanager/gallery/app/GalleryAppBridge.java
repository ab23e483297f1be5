package com.tencent.gallerymanager.gallery.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.tencent.gallerymanager.gallery.cluster.MediaCache;
import com.tencent.gallerymanager.gallery.ui.GalleryMessageLooper;
import com.tencent.gallerymanager.gallery.ui.imp.MediaPageCallback;
import com.tencent.gallerymanager.gallery.util.ThreadPool;
import com.tencent.gallerymanager.gallery.util.StateManagerFactory;

import java.util.HashMap;

/**
 * The gallery side of one gallery activity (a GalleryActivityProxy): its GL root view (bound by
 * setRootView once the layout is set), its page stack and the application's services. The activity forwards its
 * lifecycle, back key, results and mission broadcasts here; they go on to the root view and the
 * top page.
 */
public class GalleryAppBridge {
    public final Activity activity;
    private GalleryMessageLooper root;
    private StateManagerImpl stateManager;
    private OrientationManager orientationManager;
    private final HashMap<String, Object> transitionStore = new HashMap<String, Object>();
    private boolean statusBarToggle = true;

    public GalleryAppBridge(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getAndroidContext() {
        return activity;
    }

    public Application getApp() {
        return activity.getApplication();
    }

    public Resources getResources() {
        return activity.getResources();
    }

    public View findViewById(int id) {
        return activity.findViewById(id);
    }

    public synchronized StateManagerImpl getStateManager() {
        if (stateManager == null) {
            stateManager = StateManagerFactory.create(this);
        }
        return stateManager;
    }

    public MediaCache getDataManager() {
        return ((GalleryApp) getApp()).getDataManager();
    }

    /** The load thread pool of the application. */
    public ThreadPool getTaskExecutor() {
        return ((GalleryApp) getApp()).getThreadPool();
    }

    public GalleryMessageLooper getMessageLooper() {
        return root;
    }

    public HashMap<String, Object> getTransitionStore() {
        return transitionStore;
    }

    public synchronized OrientationManager getOrientationManager() {
        if (orientationManager == null) orientationManager = new OrientationManager(activity);
        return orientationManager;
    }

    public void setRootView(int id) {
        root = (GalleryMessageLooper) activity.findViewById(id);
    }

    /** The pages are restored by the activity, through getStateManager().restoreFromState. */
    public void restoreState(Bundle savedState) {
    }

    public void saveState(Bundle outState) {
        if (root != null) root.lockRenderThread();
        try {
            getStateManager().saveState(outState);
        } finally {
            if (root != null) root.unlockRenderThread();
        }
    }

    public void start() {
    }

    public void stop() {
    }

    public void resume() {
        if (root != null) root.lockRenderThread();
        try {
            getStateManager().resume();
        } finally {
            if (root != null) root.unlockRenderThread();
        }
        if (root != null) root.onResume();
    }

    public void pause() {
        if (root != null) root.onPause();
        if (root != null) root.lockRenderThread();
        try {
            getStateManager().pause();
        } finally {
            if (root != null) root.unlockRenderThread();
        }
    }

    public void destroy() {
        if (root != null) root.lockRenderThread();
        try {
            getStateManager().destroy();
        } finally {
            if (root != null) root.unlockRenderThread();
        }
    }

    /** The top page gets the back key; with no page the activity finishes. */
    public void backPressed() {
        if (getStateManager().getStateCount() == 0) {
            activity.finish();
            return;
        }
        if (root != null) root.lockRenderThread();
        try {
            getStateManager().onBackPressed();
        } finally {
            if (root != null) root.unlockRenderThread();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (root != null) root.lockRenderThread();
        try {
            getStateManager().notifyActivityResult(requestCode, resultCode, data);
        } finally {
            if (root != null) root.unlockRenderThread();
        }
    }

    /** A mission result broadcast: the top page hears it when it takes mission results. */
    public void handleIntent(Intent intent) {
        BasePage top = getStateManager().getTopState();
        if (top instanceof MediaPageCallback) {
            ((MediaPageCallback) top).onMissionResult(intent);
        }
    }

    /** Hides the gallery's content, while the password prompt is up; onUnlocked shows it again. */
    public void hideContent() {
        if (root != null) root.setVisibility(View.INVISIBLE);
    }

    public void onUnlocked() {
        if (root != null) {
            root.setVisibility(View.VISIBLE);
            root.requestRender();
        }
        // what the page lists may have been held back while locked
        BasePage top = getStateManager().getTopState();
        if (top instanceof MediaPageCallback) {
            ((MediaPageCallback) top).refreshList();
        }
    }

    public void disableStatusBarToggle() {
        statusBarToggle = false;
    }

    public boolean isStatusBarToggleEnabled() {
        return statusBarToggle;
    }
}
