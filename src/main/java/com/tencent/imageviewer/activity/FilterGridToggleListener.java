/*
 * Shows or hides the filter grid on each click.
 */
package com.tencent.imageviewer.activity;

import android.view.View;

class FilterGridToggleListener implements View.OnClickListener {
    final PhotoProcessActivity activity;

    FilterGridToggleListener(PhotoProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 0 is View.VISIBLE and 8 View.GONE; a hidden or invisible grid becomes visible.
        if (activity.filterGrid.getVisibility() == 0) {
            activity.filterGrid.setVisibility(8);
        } else {
            activity.filterGrid.setVisibility(0);
        }
    }
}
