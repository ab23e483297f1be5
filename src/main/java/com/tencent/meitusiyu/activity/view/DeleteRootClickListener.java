/*
 * Click handler that moves LocationView through its location states. An opened location asks for
 * confirmation through the given dialog builder, a pending request is cancelled, and any other
 * state starts a new request.
 */
package com.tencent.meitusiyu.activity.view;

import android.app.AlertDialog;
import android.view.View;

class DeleteRootClickListener implements View.OnClickListener {
    final LocationView locationView;
    final AlertDialog.Builder builder;

    DeleteRootClickListener(LocationView locationView, AlertDialog.Builder builder) {
        this.locationView = locationView;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // With a location already open, showing the dialog leaves the reset to the user's choice
        // instead of clearing it at once.
        if (locationView.status == LocationView.LocationStatus.OpenedLocation) {
            builder.show();
        } else if (locationView.status == LocationView.LocationStatus.RequestingLocation) {
            locationView.resetLocation();
        } else {
            locationView.requestLocation();
        }
    }
}
