/*
 * Broadcast receiver that applies the result of a point-of-interest lookup to a LocationView. It
 * writes the view's status, selection, description text and progress and icon visibility directly
 * through its package-visible fields.
 */
package com.tencent.meitusiyu.activity.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.tencent.meitusiyu.R;
import com.tencent.weibo.cannon.GpsInf;

class LocationReceiver extends BroadcastReceiver {
    final LocationView locationView;

    LocationReceiver(LocationView locationView) {
        this.locationView = locationView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("mission_load_poi_list".equals(intent.getAction())) {

            // A result that arrives after the location was closed is ignored, so a late reply
            // cannot reopen it.
            if (locationView.status != LocationView.LocationStatus.ClosedLocation) {
                // ret 0 means success; a missing extra defaults to -1 and takes the failure path.
                int ret = intent.getIntExtra("ret", -1);
                if (ret == 0) {
                    // gpsInf is used without a null check, so a success broadcast must carry it.
                    GpsInf gpsInf = (GpsInf) intent.getSerializableExtra("gpsInf");
                    locationView.rootView.setSelected(true);
                    locationView.descText.setText(String.format(
                            locationView.getResources().getString(
                                    R.string.tw_write_location_desc_from), gpsInf.address));
                    locationView.status = LocationView.LocationStatus.OpenedLocation;
                } else {
                    // On failure the view goes back to the add-location prompt and a vertically
                    // centred toast reports the error.
                    locationView.status = LocationView.LocationStatus.NoLocation;
                    locationView.rootView.setSelected(false);
                    locationView.descText.setText(R.string.tw_write_location_add);
                    Toast toast = Toast.makeText(locationView.getContext(), locationView.getResources().getString(
                            R.string.tw_write_location_request_failed), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
                // Both outcomes end the request: the progress spinner is hidden and the icon is
                // shown again.
                locationView.progressBar.setVisibility(View.GONE);
                locationView.iconView.setVisibility(View.VISIBLE);
            }
        }
    }
}
