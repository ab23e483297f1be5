/*
 * Builds a single shared, tighter variant of the album-grid measurements, read from the same
 * resources as the regular album style. It differs in two ways: the slot padding is 2dp, and that
 * padding is added to the label background height. Callers read the values through public fields
 * after the first `getInstance` call.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.content.Context;
import android.content.res.Resources;

import com.tencent.gallerymanager.gallery.ui.AlbumSetSlotConfig;
import com.tencent.gallerymanager.gallery.ui.imp.AlbumSetLabelStyle;
import com.tencent.gallerymanager.gallery.util.DisplayUtil;
import com.tencent.meitusiyu.R;

public class AlbumSetStyleCompact {

  private static AlbumSetStyleCompact instance;

  /**
   * The first caller's context sets every value; later contexts are ignored.
   */
  public static synchronized AlbumSetStyleCompact getInstance(Context context) {
    if (instance == null) {
      instance = new AlbumSetStyleCompact(context);
    }
    return instance;
  }

  public AlbumSetSlotConfig albumSlotConfig;
  public AlbumSetLabelStyle labelStyle;

  public int paddingTop;
  public int paddingBottom;
  public int placeholderColor;

  private AlbumSetStyleCompact(Context context) {
    Resources r = context.getResources();
    placeholderColor = r.getColor(R.color.albumset_placeholder);
    albumSlotConfig = new AlbumSetSlotConfig();
    albumSlotConfig.panelHeight = r.getInteger(com.tencent.qqdemo.R.dimen.mini_panel_height);
    albumSlotConfig.playbarWidth = r.getInteger(com.tencent.qqdemo.R.dimen.mini_playbar_width);
    albumSlotConfig.slotGap = r.getDimensionPixelSize(R.dimen.albumset_slot_gap);
    // Half the regular style's 4dp padding, converted by `DisplayUtil.dpToPixel`.
    albumSlotConfig.slotPadding = DisplayUtil.dpToPixel(2);
    paddingTop = r.getDimensionPixelSize(R.dimen.albumset_padding_top);
    paddingBottom = r.getDimensionPixelSize(R.dimen.albumset_padding_bottom);
    labelStyle = new AlbumSetLabelStyle();
    // The padding is added so the label background covers it. For example, a 40px background
    // resource and a padding that converts to 6px give 46px.
    labelStyle.labelBackgroundHeight = r.getDimensionPixelSize(R.dimen.albumset_label_background_height) + albumSlotConfig.slotPadding;
    labelStyle.titleOffset = r.getDimensionPixelSize(R.dimen.albumset_title_offset);
    labelStyle.countOffset = r.getDimensionPixelSize(R.dimen.albumset_count_offset);
    labelStyle.titleFontSize = r.getDimensionPixelSize(R.dimen.albumset_title_font_size);
    labelStyle.countFontSize = r.getDimensionPixelSize(R.dimen.albumset_count_font_size);
    labelStyle.leftMargin = r.getDimensionPixelSize(R.dimen.albumset_left_margin);
    labelStyle.titleRightMargin = r.getDimensionPixelSize(R.dimen.albumset_title_right_margin);
    labelStyle.iconSize = r.getDimensionPixelSize(R.dimen.albumset_icon_size);
    // Colours are read as resolved ARGB ints from the app's colour resources.
    labelStyle.backgroundColor = r.getColor(R.color.albumset_label_background);
    labelStyle.titleColor = r.getColor(R.color.albumset_label_title);
    labelStyle.countColor = r.getColor(R.color.albumset_label_count);
  }
}
