/*
 * Runs two small BasePage subclasses on the StateManager that GalleryAppBridge provides inside a
 * plain Robolectric activity. Each lifecycle callback writes to one static event list, and the
 * tests compare the order of those events. The App class gives the application a real context and
 * null for every other service, so a page that reached those services would hit null. Because the
 * list is static, each test clears it before building its pages.
 */
package com.tencent.gallerymanager.gallery.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.tencent.gallerymanager.gallery.cluster.DiskCache;
import com.tencent.gallerymanager.gallery.cluster.MediaCache;
import com.tencent.gallerymanager.gallery.cluster.ThumbnailCache;
import com.tencent.gallerymanager.gallery.util.ThreadPool;

import java.util.ArrayList;

/** The page stack the gallery pages run on: push pauses the top page, pop resumes the one under it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StateManagerTest.App.class)
public class StateManagerTest {
    /** The application the gallery runs in gives the data manager the pages load from. */
    public static class App extends android.app.Application implements GalleryApp {
        /**
         * Only the context is real; each of the following getters returns null.
         */
        public android.content.Context getContext() { return this; }
        public MediaCache getDataManager() { return null; }
        public StateManagerImpl getStateManager() { return null; }
        public ThumbnailCache getThumbnailCache() { return null; }
        public ThumbnailCache getBitmapCache() { return null; }
        public ThreadPool getThreadPool() { return null; }
        public DiskCache getDownloadCache() { return null; }
    }

    /**
     * Shared by both page classes and both tests; cleared at the start of each test.
     */
    static final ArrayList<String> events = new ArrayList<String>();

    public static class PageA extends BasePage {
        int resultCode;
        @Override protected void onResume() { events.add("A resume"); }
        @Override protected void onPause() { events.add("A pause"); }
        @Override protected void onStateResult(int request, int result, Intent data) {
            events.add("A result " + request + " " + result);
        }
    }

    public static class PageB extends BasePage {
        /**
         * Logs the value of "k" from the start bundle, so the event list shows which data reached
         * onCreate.
         */
        @Override protected void onCreate(Bundle data, Bundle state) { events.add("B create " + data.getString("k")); }
        @Override protected void onResume() { events.add("B resume"); }
        @Override protected void onPause() { events.add("B pause"); }
        @Override protected void onBackPressed() {
            // RESULT_OK is set before the default back handling, so A receives it; RESULT_OK is
            // -1, as the "A result 7 -1" event shows.
            setStateResult(Activity.RESULT_OK, null);
            super.onBackPressed();
        }
    }

    @Test
    public void pushPausesTopAndPopResumesItWithTheResult() {
        events.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GalleryAppBridge bridge = new GalleryAppBridge(activity);
        StateManager pages = bridge.getStateManager();
        // A is started before resume is called, yet "A resume" is still the first event.
        pages.startPage(PageA.class, new Bundle());
        pages.resume();
        Bundle data = new Bundle();
        data.putString("k", "v");
        // Request code 7 is the value A later receives in onStateResult.
        pages.startStateForResult(PageB.class, 7, data);
        assertEquals(2, pages.getStateCount());
        assertTrue(pages.getTopState() instanceof PageB);
        assertTrue(pages.hasStateClass(PageA.class));

        // Back reaches B's onBackPressed. B pauses, then A gets the result and only after that
        // resumes, as the expected string orders them.
        bridge.backPressed();
        assertEquals(1, pages.getStateCount());
        assertTrue(pages.getTopState() instanceof PageA);
        assertEquals("[A resume, A pause, B create v, B resume, B pause, A result 7 -1, A resume]",
                events.toString());
        assertFalse(activity.isFinishing());

        // the last page finishing finishes the activity
        bridge.backPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchStateReplacesTheTopPage() {
        events.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StateManager pages = new GalleryAppBridge(activity).getStateManager();
        // Here the manager is resumed before any page exists, and A still logs a resume when it is
        // started.
        pages.resume();
        pages.startPage(PageA.class, new Bundle());
        BasePage a = pages.getTopState();
        Bundle data = new Bundle();
        data.putString("k", "w");
        // Replaces A with B: the count stays 1, A's class is gone, and B holds the very same
        // Bundle. No result event is logged, because B was not started for a result.
        pages.switchState(a, PageB.class, data);
        assertEquals(1, pages.getStateCount());
        assertFalse(pages.hasStateClass(PageA.class));
        assertSame(data, pages.getTopState().getData());
        assertEquals("[A resume, A pause, B create w, B resume]", events.toString());
    }
}
