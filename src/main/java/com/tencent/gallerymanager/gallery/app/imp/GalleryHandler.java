/*
 * Page message handler for `Gallery`; it ignores message 200 and treats any other message code as
 * a programming error.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.os.Message;

import com.tencent.gallerymanager.gallery.ui.GalleryMessageLooper;
import com.tencent.gallerymanager.gallery.ui.PageHandler;

class GalleryHandler extends PageHandler {

  final Gallery gallery;

  GalleryHandler(Gallery gallery, GalleryMessageLooper galleryMessageLooper) {
    super(galleryMessageLooper);
    this.gallery = gallery;
  }

  @Override
  public void handleMessage(Message message) {
    // An unknown `what` throws `AssertionError`, so any new message code must get a case here
    // before it is sent.
    switch (message.what) {
      default:
        throw new AssertionError(message.what);

      case 200: 
        break;
    }
  }
}
