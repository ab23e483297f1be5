/*
 * Keeps a selected count and two lists, urls and items, for an ImageListAdapter; the constructor
 * starts both lists empty.
 */
package com.tencent.meitusiyu.activity.adapter;

import java.util.ArrayList;

class ImageListHolder {
    final ImageListAdapter adapter;

    int selectedCount;

    ArrayList urls;
    ArrayList items;

    ImageListHolder(ImageListAdapter adapter) {
        this.adapter = adapter;
        this.urls = new ArrayList();
        this.items = new ArrayList();
    }
}
