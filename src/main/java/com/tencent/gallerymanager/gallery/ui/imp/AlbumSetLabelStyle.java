package com.tencent.gallerymanager.gallery.ui.imp;

/**
 * Sizes (px) and colours of an album tile's labels, set by AlbumSetStyle from resources: the
 * strip under the title and count (its height and colour), the title's and the count's font size,
 * colour and offset in the strip, the left margin, the margin right of the title, the spacing
 * between title and count, and the size of the tile's icon.
 */
public class AlbumSetLabelStyle {
    public int labelBackgroundHeight;
    public int titleOffset;
    public int countOffset;
    public int titleFontSize;
    public int countFontSize;
    public int leftMargin;
    public int titleRightMargin;
    public int titleSpacing;
    public int iconSize;
    public int backgroundColor;
    public int titleColor;
    public int countColor;
}
