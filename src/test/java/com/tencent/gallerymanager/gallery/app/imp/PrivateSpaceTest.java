package com.tencent.gallerymanager.gallery.app.imp;

import static com.tencent.gallerymanager.gallery.app.imp.GalleryPagesTest.await;
import static com.tencent.gallerymanager.gallery.app.imp.GalleryPagesTest.drawnAt;
import static com.tencent.gallerymanager.gallery.app.imp.GalleryPagesTest.picture;
import static com.tencent.gallerymanager.gallery.app.imp.GalleryPagesTest.start;
import static com.tencent.gallerymanager.gallery.app.imp.GalleryPagesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;

import com.tencent.gallerymanager.gallery.app.StateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/**
 * The picker's date tab and the private space with its viewer, started as other
 * apps start them, one after the other in one process, as the folder scan leaves them.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateSpaceTest {

    @Test
    public void dateTabThenPrivateFolderOfTheSameDayAndItsPicture() throws Exception {
        File camera = picture("DCIM/Camera/a.jpg");
        File secret = picture("Secret/s.jpg");
        new File(secret.getParentFile(), ".nomedia").createNewFile();
        Gallery.setCurrentTab(RuntimeEnvironment.getApplication(), Gallery.TAB_DCIM_ALBUM);

        ActivityController<?> picker = start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
        final Gallery gallery = (Gallery) picker.get();
        final PopupOwner dates = (PopupOwner) gallery.getStateManager().getTopState();
        // the first scan is done when it has told the pages
        await(() -> dates.mediaPager.size() == 2 && shadowOf(gallery.getApplication()).getBroadcastIntents()
                .stream().anyMatch(sent -> "com.tencent.bucketdb.update".equals(sent.getAction())));
        assertEquals(Uri.fromFile(camera), dates.mediaPager.getItem(1).getUri());
        // a picture taken while the tab shows: the scan's next check (a page's resume asks for it)
        // tells the pages, and the tab loads again
        picture("DCIM/Camera/b.jpg");
        camera.getParentFile().setLastModified(System.currentTimeMillis() + 5000);
        Thread.sleep(200);
        gallery.mScannerThread.setScanMode(2);
        await(() -> dates.mediaPager.size() == 3);
        picker.pause().stop().destroy();

        final GalleryPrivate space = (GalleryPrivate) start(new Intent(Gallery.ACTION_PRIVATESPACE)).get();
        final StateManager pages = space.getStateManager();
        final AlbumSetPage folders = (AlbumSetPage) pages.getTopState();
        await(() -> folders.mediaSetLoader.size() == 1 && folders.albumGridView.getVisibleEnd() == 1);
        tap(space, folders.albumGridView.getSlotRectRelativeTo(0, folders.layoutView));
        await(() -> pages.getTopState() instanceof PopupOwner
                && ((PopupOwner) pages.getTopState()).mediaPager.getItem(1) != null);
        PopupOwner album = (PopupOwner) pages.getTopState();
        // the folder's own picture, not the date tab's of the same day
        assertEquals(2, album.mediaPager.size());
        assertEquals(Uri.fromFile(secret), album.mediaPager.getItem(1).getUri());

        // the viewer draws it over the page
        tap(space, album.slotRenderer.getSlotRectRelativeTo(1, album.slotViewLayoutListener));
        await(() -> pages.getTopState() instanceof GalleryBase);
        final GalleryBase viewer = (GalleryBase) pages.getTopState();
        final int w = viewer.photoView.getWidth(), h = viewer.photoView.getHeight();
        await(() -> drawnAt(space, new RectF(0, (h - w) / 2, w, (h + w) / 2)));
        assertEquals(Uri.fromFile(secret), viewer.currentItem.getUri());
    }
}
