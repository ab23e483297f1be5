/*
 * A compact row that requests the device location, shows progress and status text, and turns a fix
 * into an encoded LBS packet. The packet is sent as a "mission_load_poi_list" intent to the
 * application's activity host. requestLocation checks connectivity, then registers a listener and
 * enables the provider; resetLocation disables the provider and blanks the row. Tapping the row
 * opens a confirm dialog built in initViews, and a different dialog appears when there is no
 * network. The local broadcast receiver is registered at construction and unregistered in
 * release2, which also releases the location manager.
 */
package com.tencent.meitusiyu.activity.view;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.WBlog.meitusiyu.activity.WhisperActivityHost;
import com.tencent.common.app.CommonApplication;
import com.tencent.mapapi.map.LocationListener;
import com.tencent.mapapi.map.LocationManager;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.lbs.LbsPacketBuilder;
import com.tencent.weibo.cannon.LbsLocation;

/**
 * 写微博地理位置
 */
public class LocationView extends LinearLayout {
    /**
     * Sent as zero for both radius and reqNum.
     */
    private static final int DEFAULT_VALUE = 0;
    /**
     * Starts as NoLocation. requestLocation sets RequestingLocation, and resetLocation sets
     * ClosedLocation.
     */
    LocationStatus status = LocationStatus.NoLocation;
    View rootView;
    ImageView iconView;
    TextView descText;
    ProgressBar progressBar;
    private byte[] lbsData;
    private LbsLocation lbsLocation;

    private LocationListener locationListener = new LocationUpdateListener(this);

    protected BroadcastReceiver locationReceiver = new LocationReceiver(this);

    public LocationView(Context context) {
        super(context);
        initViews();
    }

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.tw_location_view, this, true);
        iconView = (ImageView) findViewById(R.id.tw_location_view_icon);
        progressBar = (ProgressBar) findViewById(R.id.tw_location_view_progressbar);
        rootView = findViewById(R.id.tw_location_view_root_layout);
        descText = (TextView) findViewById(R.id.tw_location_view_desc_txt);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(R.string.tw_write_location_delete_dialog_msg));
        builder.setCancelable(true); // 可取消的。

        builder.setPositiveButton(R.string.tw_write_location_delete_dialog_left_btn,
                new PositiveDeleteListener(LocationView.this));
        builder.setNegativeButton(R.string.tw_write_location_delete_dialog_right_btn,
                new NegativeDeleteListener(LocationView.this));

        // The dialog builder is created once here and handed to the row's click listener.
        rootView.setOnClickListener(new DeleteRootClickListener(LocationView.this, builder));

        IntentFilter filter = new IntentFilter();
        filter.addAction("mission_load_poi_list");
        // Registered on the local broadcast manager; release2 must run to unregister it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(locationReceiver, filter);
    }

    /**
     * 当位置改变时。
     */
    final void onLocationChanged(Location location) {
        LbsPacketBuilder builer = new LbsPacketBuilder();
        lbsLocation = new LbsLocation();

        // Degrees are scaled to micro-degrees and truncated to int. Example: 116.397128 becomes
        // 116397128.
        lbsLocation.longitude = (int) (location.getLongitude() * 1000000);
        lbsLocation.latitude = (int) (location.getLatitude() * 1000000);
        lbsLocation.altitude = (int) location.getAltitude(); // 公尺

        lbsLocation.accuracy = (int) location.getAccuracy(); // 公尺
        // Hundredths of a degree. Example: 45.5 becomes 4550.
        lbsLocation.bearing = (int) (location.getBearing() * 100);
        lbsLocation.speed = (int) location.getSpeed(); // m/s

        // getTime is in milliseconds, so this stores whole seconds.
        lbsLocation.time = location.getTime() / 1000;

        builer.setLocation(lbsLocation);

        // The encoded bytes are kept for getLbsData and also sent in the intent.
        lbsData = builer.encode();
        Intent intent = new Intent("mission_load_poi_list");
        intent.putExtra("lbsData", lbsData);
        intent.putExtra("radius", DEFAULT_VALUE);

        intent.putExtra("reqNum", DEFAULT_VALUE);
        // The application context must be a CommonApplication whose host is a WhisperActivityHost,
        // or the casts that follow throw.
        intent.putExtra("lastPos", false);
        ((WhisperActivityHost) ((CommonApplication) getContext().getApplicationContext()).getActivityHost())
                .handleIntent(intent);
    }

    public LbsLocation getLbsLocation() {
        return lbsLocation;
    }

    public byte[] getLbsData() {
        return lbsData;
    }

    public void release2() {
        LocationManager.getInstance().release();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(locationReceiver);
    }

    final void resetLocation() {
        LocationManager manager = LocationManager.getInstance();
        // Stops and clears the provider, then blanks the stored fix, so getLbsData and
        // getLbsLocation return null.
        manager.disableProvider();
        manager.clear();

        status = LocationStatus.ClosedLocation;
        lbsData = null;
        lbsLocation = null;
        rootView.setSelected(false);
        descText.setText(R.string.tw_write_location_add);
        progressBar.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
    }

    public LocationStatus getStatus() {
        return status;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // A null active network counts as unavailable.
        return manager.getActiveNetworkInfo() != null ? manager.getActiveNetworkInfo().isAvailable() : false;
    }

    public void requestLocation() {
        if (isNetworkAvailable()) {
            status = LocationStatus.RequestingLocation;
            LocationManager manager = LocationManager.getInstance();
            // The listener is registered before the provider is enabled.
            manager.requestLocationUpdates(locationListener);
            manager.enableProvider(getContext());

            progressBar.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
            descText.setText(getResources().getString(R.string.tw_write_location_requesting));
        } else {
            // Offline, status is left as it was and only the dialog is shown.
            showNetworkDialog();
        }
    }

    private void showNetworkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(R.string.tw_write_network_disabled_dialog_msg));
        builder.setCancelable(true); // 可取消的。

        builder.setPositiveButton(R.string.tw_write_network_disabled_dialog_left_btn,
                new PositiveNetworkListener(LocationView.this));
        builder.setNegativeButton(R.string.tw_write_network_disabled_dialog_right_btn,
                new NegativeNetworkListener(LocationView.this));

        builder.show();
    }

    /**
     * 写微博地区
     */
    public enum LocationStatus {
    	/**
    	 * 请求地理位置中
    	 */RequestingLocation,
    	/**
    	 * 已定位
    	 */ OpenedLocation,
    	/**
    	 * 关闭地理位置
    	 */ ClosedLocation,
    	/**
    	 * 没有地理位置。默认状态。
    	 */ NoLocation;
    }
}
