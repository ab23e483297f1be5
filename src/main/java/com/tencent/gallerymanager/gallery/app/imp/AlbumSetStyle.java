/*
 * Builds a single shared set of album-grid measurements and label colours from the app resources
 * on first request. The values are then read through public fields by the code that draws album
 * slots and their labels.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.content.Context;
import android.content.res.Resources;

import com.tencent.gallerymanager.gallery.ui.AlbumSetSlotConfig;
import com.tencent.gallerymanager.gallery.ui.imp.AlbumSetLabelStyle;
import com.tencent.gallerymanager.gallery.util.DisplayUtil;
import com.tencent.meitusiyu.R;

public class AlbumSetStyle {

  private static AlbumSetStyle instance;

  /**
   * The context of the first call sets every value; later contexts are ignored, so a configuration
   * change does not refresh the sizes.
   */
  public static synchronized AlbumSetStyle getInstance(Context context) {
    if (instance == null) {
      instance = new AlbumSetStyle(context);
    }
    return instance;
  }

  /**
   * Public and mutable; a caller that changes a field changes it for every user of the shared
   * instance.
   */
  public AlbumSetSlotConfig albumSlotConfig;
  public AlbumSetLabelStyle labelStyle;

  public int paddingTop;
  public int paddingBottom;
  public int placeholderColor;

  private AlbumSetStyle(Context context) {
    Resources r = context.getResources();
    placeholderColor = r.getColor(R.color.albumset_placeholder);
    albumSlotConfig = new AlbumSetSlotConfig();
    // The panel height and playbar width are read with `getInteger`, unlike the sizes below, which
    // `getDimensionPixelSize` rounds to whole pixels for the current density.
    albumSlotConfig.panelHeight = r.getInteger(com.tencent.qqdemo.R.dimen.mini_panel_height);
    albumSlotConfig.playbarWidth = r.getInteger(com.tencent.qqdemo.R.dimen.mini_playbar_width);
    albumSlotConfig.slotGap = r.getDimensionPixelSize(R.dimen.albumset_slot_gap);
    // Fixed 4dp padding converted to pixels, not taken from resources; the compact style uses 2dp.
    albumSlotConfig.slotPadding = DisplayUtil.dpToPixel(4);
    paddingTop = r.getDimensionPixelSize(R.dimen.albumset_padding_top);
    paddingBottom = r.getDimensionPixelSize(R.dimen.albumset_padding_bottom);
    // The label style holds the title and count offsets, font sizes, margins, icon size and
    // colours that are drawn over each album slot.
    labelStyle = new AlbumSetLabelStyle();
    labelStyle.labelBackgroundHeight = r.getDimensionPixelSize(R.dimen.albumset_label_background_height);
    labelStyle.titleOffset = r.getDimensionPixelSize(R.dimen.albumset_title_offset);
    labelStyle.countOffset = r.getDimensionPixelSize(R.dimen.albumset_count_offset);
    labelStyle.titleFontSize = r.getDimensionPixelSize(R.dimen.albumset_title_font_size);
    labelStyle.countFontSize = r.getDimensionPixelSize(R.dimen.albumset_count_font_size);
    labelStyle.leftMargin = r.getDimensionPixelSize(R.dimen.albumset_left_margin);
    labelStyle.titleRightMargin = r.getDimensionPixelSize(R.dimen.albumset_title_right_margin);
    labelStyle.iconSize = r.getDimensionPixelSize(R.dimen.albumset_icon_size);
    labelStyle.backgroundColor = r.getColor(R.color.albumset_label_background);
    labelStyle.titleColor = r.getColor(R.color.albumset_label_title);
    labelStyle.countColor = r.getColor(R.color.albumset_label_count);
  }
}
