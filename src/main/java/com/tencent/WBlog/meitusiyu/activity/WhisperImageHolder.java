/*
 * Plain holder that ties a WhisperImageBean to the GalleryView showing it and to its LoadJob; all
 * fields are public and mutable.
 */
package com.tencent.WBlog.meitusiyu.activity;

import com.tencent.gallerymanager.gallery.ui.GalleryView;
import com.tencent.gallerymanager.gallery.util.LoadJob;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;

public class WhisperImageHolder
{
  public GalleryView galleryPage;
  public WhisperImageBean image;
  public LoadJob loadJob;
  
  /**
   * The argument order (bean, view, job) differs from the field order.
   */
  public WhisperImageHolder(WhisperImageBean paramWhisperImageBean, GalleryView paramGalleryView, LoadJob paramLoadJob)
  {
    this.galleryPage = paramGalleryView;
    this.image = paramWhisperImageBean;
    this.loadJob = paramLoadJob;
  }
}
