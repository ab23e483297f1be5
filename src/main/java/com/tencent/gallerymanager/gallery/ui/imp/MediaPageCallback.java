package com.tencent.gallerymanager.gallery.ui.imp;

import android.content.Intent;

/**
 * A page that shows the user's posts in pages of items: it hears the mission results the activity
 * receives, loads the first page and more pages as the grid nears its end.
 */
public interface MediaPageCallback {

    void onMissionResult(Intent intent);

    void loadMyPosts();

    boolean hasMoreItems();

    void loadMoreIfNeeded();

    void onLoadFinished();

    void refreshList();
}
