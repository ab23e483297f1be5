/*
 * Cancel action for the network prompt. It closes the dialog without opening settings, and the
 * stored LocationView is not touched.
 */
package com.tencent.meitusiyu.activity.view;

import android.content.DialogInterface;

class NegativeNetworkListener implements DialogInterface.OnClickListener {
    final LocationView locationView;

    NegativeNetworkListener(LocationView locationView) {
        this.locationView = locationView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
