package com.tencent.WBlog.meitusiyu.activity;

import com.tencent.gallerymanager.gallery.ui.GalleryView;
import com.tencent.gallerymanager.gallery.util.ImageUtils2;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;

public class WhisperImageHolder
{
  public GalleryView galleryPage;
  public WhisperImageBean image;
  public ImageUtils2 imageUtil;
  
  public WhisperImageHolder(WhisperImageBean paramWhisperImageBean, GalleryView paramGalleryView, ImageUtils2 paramImageUtils2)
  {
    this.galleryPage = paramGalleryView;
    this.image = paramWhisperImageBean;
    this.imageUtil = paramImageUtils2;
  }
}
