/*
 * Applies a tapped filter only when it differs from the current one: shows a wait dialog, sets the
 * filter index, highlights the item in the adapter and puts its label on the effect button.
 */
package com.tencent.imageviewer.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.common.util.DialogUtil;
import com.tencent.meitusiyu.R;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoProcessActivity activity;

    FilterItemClickListener(PhotoProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        if (activity.filter.getFilterIndex() != position) {
            // Kept in filterDialog so ViewUpdateHandler can dismiss it on message 200.
            activity.filterDialog = DialogUtil.showProgressDialog(activity, activity.getString(R.string.dialog_pleasewait));
            activity.filterDialog.show();
            activity.filter.setFilterIndex(position);
            activity.filterAdapter.setSelectedIndex(position);
            activity.filterAdapter.notifyDataSetChanged();
            activity.mEffectBtn.setText(activity.filterAdapter.getLabel(position));
        }
    }
}
