/*
 * Handler that applies background results to PhotoProcessActivity by message code: 100 selects
 * filterId when nonzero or shows the decoded picture, 200 shows a newly rendered thumbnail, 300
 * closes progress dialogs and shows the memory dialog, 400 shows a short toast, and 500 returns
 * the chosen filter index.
 */
package com.tencent.imageviewer.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ViewUpdateHandler extends Handler {
    final PhotoProcessActivity activity;

    ViewUpdateHandler(PhotoProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 100:
            // A nonzero filterId only selects that filter and leaves decodeDialog open.
            if (activity.filterId != 0) {
                activity.filter.setFilterIndex(activity.filterId);
                activity.filterAdapter.setSelectedIndex(activity.filterId);
                activity.filterAdapter.notifyDataSetChanged();
            } else {
                if (activity.thumbnail != null) {
                    // Setting the drawable first lets the ImageView give it bounds, so setRotation
                    // pivots on their centre; it is then set again, and with rotation 0 it is set
                    // only once.
                    if (activity.currentDegree != 0) {
                        activity.imageview.setImageDrawable(activity.drawable);
                        activity.drawable.setRotation(activity.currentDegree);
                    }
                    activity.imageview.setImageDrawable(activity.drawable);
                }
                if (activity.decodeDialog != null) {
                    activity.decodeDialog.dismiss();
                }
            }
            break;
        case 200:
            if (activity.filterDialog != null) {
                activity.filterDialog.dismiss();
            }
            if (activity.decodeDialog != null) {
                activity.decodeDialog.dismiss();
            }
            if (activity.thumbnail != null) {
                activity.drawable = null;
                // A new drawable wraps the latest thumbnail and is attached before setRotation for
                // the same bounds reason as in case 100.
                activity.drawable = new RotatableBitmapDrawable(activity.thumbnail);
                activity.imageview.setImageDrawable(activity.drawable);
                activity.drawable.setRotation(activity.currentDegree);
                activity.imageview.setImageDrawable(activity.drawable);
            }
            break;
        case 300:
            if (activity.decodeDialog != null) {
                activity.decodeDialog.dismiss();
            }
            if (activity.uploadDialog != null) {
                activity.uploadDialog.dismiss();
            }
            // UploadPicThread sends 300 on any failure; both progress dialogs are closed before
            // the memory dialog is shown.
            activity.showOOMDialog();
            break;
        case 400:
            Toast.makeText(activity, "\u6ee4\u955c\u6e32\u67d3\u5931\u8d25", Toast.LENGTH_SHORT).show();
            break;
        case 500:
            if (activity.uploadDialog != null) {
                activity.uploadDialog.dismiss();
            }
            // Uses the filter index current when the message is handled.
            activity.returnInput(activity.filter.getFilterIndex());
            break;
        }
    }
}
