/*
 * Deletes the clicked item's entry in the whisper store for the current account user, then reloads
 * the page's list and hides its error view. The item must be a TwisperItem, otherwise the cast
 * throws ClassCastException.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.view.View;

import com.tencent.common.app.CommonApplication;
import com.tencent.gallerymanager.gallery.cluster.MediaItem;
import com.tencent.gallerymanager.gallery.scan.TwisperItem;
import com.tencent.meitusiyu.app.MeitusiyuAppInterface;

class AlbumSelectButtonClickListener implements View.OnClickListener {
   final AlbumPage owner;
   final MediaItem item;

   AlbumSelectButtonClickListener(AlbumPage owner, MediaItem item) {
      this.owner = owner;
      this.item = item;
   }

   @Override
   public void onClick(View view) {
      MeitusiyuAppInterface appInterface = (MeitusiyuAppInterface)((CommonApplication)this.owner.activity.getApp()).getAppInterface();
      appInterface.getWhisperStore().delete(appInterface.getAccountMgr().userId, ((TwisperItem)this.item).getImageBean().imageId);
      this.owner.refreshList();
      this.owner.errorView.setVisibility(8);
   }
}
