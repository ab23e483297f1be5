package com.tencent.gallerymanager.gallery.ui.imp;

import android.location.Address;
import android.os.Handler;
import android.os.Looper;

import com.tencent.gallerymanager.gallery.app.GalleryAppBridge;
import com.tencent.gallerymanager.gallery.util.LoadJob;
import com.tencent.gallerymanager.gallery.util.ResultCallback;

/**
 * Turns a picture's GPS position into an address for its details: resolveAddress gives the
 * coordinates as text at once and looks the address up on the load pool (GeocodeTask); when it is
 * found the sink gets it on the UI thread. cancel() drops a lookup still running.
 */
public class AddressResolver implements ResultCallback {
    final GalleryAppBridge activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoadJob job;
    private DetailTextSink sink;

    public AddressResolver(GalleryAppBridge activity) {
        this.activity = activity;
    }

    public synchronized String resolveAddress(double[] gps, DetailTextSink sink) {
        this.sink = sink;
        job = activity.getTaskExecutor().submit(new GeocodeTask(this, gps), this);
        return String.format("(%f, %f)", gps[0], gps[1]);
    }

    public synchronized void cancel() {
        if (job != null) {
            job.cancel();
            job = null;
            sink = null;
        }
    }

    @Override
    public void onResult(final LoadJob done) {
        final Address address = (Address) done.getResult();
        if (address == null || done.isCancelled()) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                DetailTextSink target;
                synchronized (AddressResolver.this) {
                    if (job != done) return;
                    target = sink;
                    job = null;
                }
                if (target == null) return;
                StringBuilder text = new StringBuilder();
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    if (i > 0) text.append(", ");
                    text.append(address.getAddressLine(i));
                }
                target.accept(text.toString());
            }
        });
    }
}
