/*
 * Gives the details dialog its media details, the item's position and the total count for the
 * title.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

/**
 * 类的描述: 管理detail界面的input  数据源， 比如当前photo 及其位置
 */
public interface DetailsDataSource {


    public com.tencent.gallerymanager.gallery.cluster.MediaDetails getMediaInfo() ;

    public int getPosition() ;

    public int getCount() ;

}
